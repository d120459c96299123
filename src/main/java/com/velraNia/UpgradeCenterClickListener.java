package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;

/**
 * Button handler that reopens the title bar captioned with the upgrade-centre string.
 */
class UpgradeCenterClickListener implements DialogInterface.OnClickListener {
    final ChatThemeEventListener this$1;

    UpgradeCenterClickListener(ChatThemeEventListener chatthemeeventlistener) {
        this.this$1 = chatthemeeventlistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Assumes the launcher instance exists; unlike the menu-panel listeners, there is no null
        // check here.
        Launcher.getInstance(this.this$1.page.context5).showTitleBar(true, this.this$1.page.context5.getString(R.string.UpgradeCenter));
    }
}
