/*
 * On click, opens through JsonParser.openBrowser a geturl page with type=taobao on the tools host
 * that Setting.hostOf returns for its default host.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class TaobaoUrlClickListener implements View.OnClickListener {

    final CircleMenuView owner;

    TaobaoUrlClickListener(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        JsonParser.openBrowser(owner.context, Setting.hostOf("http://tools.launcher.example/") + "tools/geturl.aspx?type=taobao");
    }
}
