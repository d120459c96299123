/*
 * Handles the help button: it builds the remote-desktop help URL from the configured server
 * address and opens it with JsonParser.openUrl.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

/**
 * Help button: opens the remote-desktop help page in the browser without its address bar.
 */
class LaunchNoBarListener implements View.OnClickListener {
    final RemoteDesktopView owner;
    final Context context;

    LaunchNoBarListener(RemoteDesktopView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        JsonParser.openUrl(context, Setting.getServerUrl(context, "help/remotedesktop.aspx?browsetype=nobar"));
    }
}
