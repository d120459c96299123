/*
 * Dialog button handler that asks the Launcher for the page's context to show its title bar,
 * titled with the UpgradeCenter string; the pressed button is ignored.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;

class UpgradeCenterClickListener implements DialogInterface.OnClickListener {
    final ChatThemeEventListener listener;

    UpgradeCenterClickListener(ChatThemeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Launcher.getInstance(this.listener.page.context5).showTitleBar(true, this.listener.page.context5.getString(R.string.UpgradeCenter));
    }
}
