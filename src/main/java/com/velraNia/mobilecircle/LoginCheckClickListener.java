/*
 * Handles taps on the header title by showing the login tips when Setting.memberExpireDate returns
 * false; otherwise the tap does nothing.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;

class LoginCheckClickListener implements View.OnClickListener {
    final WithdrawalsHeader header;

    LoginCheckClickListener(WithdrawalsHeader header) {
        this.header = header;
    }

    // For 登录区域
    @Override
    public void onClick(View v) {
        if (!Setting.memberExpireDate()) {
            ToolHelper.showLoginTips(header.context);
        }
    }
}
