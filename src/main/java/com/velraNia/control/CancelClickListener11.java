/*
 * Cancels the dialog whose button was clicked; WifiPanel's password dialogs use it as the negative
 * button.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class CancelClickListener11 implements
        DialogInterface.OnClickListener {
    final WifiPanel panel;

    CancelClickListener11(WifiPanel wifiPanel) {
        panel = wifiPanel;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
