/*
 * Handles the Yes button of the close-panel dialog by turning off the HasCustomContentToLeft
 * setting and having the launcher rebuild its custom content.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final MenuEventHandler handler;

    DialogConfirmListener(MenuEventHandler handler) {

        this.handler = handler;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is stored before refreshCustomContent is called, so the refresh runs after the
        // setting has changed.
        Setting.setBooleanConfig(this.handler.panel.context, "HasCustomContentToLeft",
                false);
        Launcher.getLauncher(this.handler.panel.context).refreshCustomContent();
    }
}
