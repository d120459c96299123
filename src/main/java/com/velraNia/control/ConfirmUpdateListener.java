/*
 * Opens the site from the dialog's confirm button.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

/**
 * Dialog button that opens the fixed website through the controller's context.
 */
class ConfirmUpdateListener implements DialogInterface.OnClickListener {
    final MenuController controller;

    ConfirmUpdateListener(MenuController controller) {
        this.controller = controller;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The address is passed through Setting.hostOf first, and openUrl runs with the context of
        // the controller.
        JsonParser.openUrl(this.controller.context, Setting.hostOf("http://www.vendor.example"));
    }
}
