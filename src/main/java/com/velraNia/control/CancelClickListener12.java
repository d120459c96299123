/*
 * Dialog button handler for the Wi-Fi panel that only cancels the dialog, which also fires any
 * cancel listener set on it.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class CancelClickListener12 implements DialogInterface.OnClickListener {
    final WifiPanel owner;

    CancelClickListener12(WifiPanel owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
