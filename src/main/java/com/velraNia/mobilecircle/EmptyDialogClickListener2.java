/*
 * Dialog button listener whose onClick does nothing, for buttons that need a listener but no
 * action.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    final MobileCirclePanel owner;

    EmptyDialogClickListener2(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
