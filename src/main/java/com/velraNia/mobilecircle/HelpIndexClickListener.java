/*
 * Opens the help index page under Setting.serverUrl through JsonParser.openBrowser, passing the
 * current user's ID as the id query value.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class HelpIndexClickListener implements View.OnClickListener {

    final CircleMenuView owner;
    final Context context;

    HelpIndexClickListener(CircleMenuView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void onClick(View view) {
        // The path is appended directly, so serverUrl must already end with a slash.
        JsonParser.openBrowser(context, Setting.serverUrl + "help/index.aspx?id=" + Setting.getUserInfo(context).ID);
    }
}
