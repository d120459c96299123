/*
 * Opens the help problem page in a web view with the nobar option. The host comes from
 * Setting.hostOf, given a default host, and the page path is appended to it.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class HelpProblemClickListener2 implements View.OnClickListener {

    final CircleMenuView owner;

    HelpProblemClickListener2(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        JsonParser.openWebView(owner.context, Setting.hostOf("http://www.launcher.example/") + "api/makemoney/help/problem.aspx", "nobar");
    }
}
