/*
 * Handles a tap on the header's "want more" text. A logged-in user gets the help page opened in
 * the head's context, and anyone else gets the login prompt.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.mobilecircle.tool.ToolHelper;

class HeadClickListener implements  View.OnClickListener{
    final UserHeadView head;

    HeadClickListener(UserHeadView head) {
        this.head = head;
    }

    @Override
    public void onClick(View v) {
        if (Setting.isLoggedIn()) {
            JsonParser.openUrl(head.context, Setting.hostOf("http://www.app-server.example/") + "api/makemoney/help/problem.aspx");
        } else {
            ToolHelper.showLoginTips(head.context);
        }
    }
}
