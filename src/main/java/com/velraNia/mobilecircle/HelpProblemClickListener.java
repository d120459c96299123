/*
 * Opens the help problem page through JsonParser.openUrl when the header's help row is tapped.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class HelpProblemClickListener implements View.OnClickListener {
    final WithdrawalsHeader header;

    HelpProblemClickListener(WithdrawalsHeader header) {
        this.header = header;
    }

    // 处理问题区域点击
    @Override
    public void onClick(View v) {
        // The page path is appended straight to the base that Setting.hostOf returns, with no
        // separator added here.
        JsonParser.openUrl(header.context, Setting.hostOf("http://www.site.example/") + "api/makemoney/help/problem.aspx");
    }
}
