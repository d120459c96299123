/*
 * Click handler that opens the problem-help page, with the user's parameters appended, through
 * JsonParser.openUrl.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class ProblemHelpListener implements View.OnClickListener {
    final InviteApprenticeView panel;

    ProblemHelpListener(InviteApprenticeView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // Builds the address the same way as CopyHelpLinkListener, but with the problem path in
        // place of the help index.
        final String url = JsonParser.appendUserParams(panel.context, Setting.hostOf("http://www.themesite.example/") + "api/makemoney/help/problem.aspx");
        JsonParser.openUrl(panel.context, url, "nobar");
    }
}
