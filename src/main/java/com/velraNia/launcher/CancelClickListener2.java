/*
 * Dialog button listener whose only action is to cancel the dialog it was clicked in, so the
 * dialog closes and nothing is deleted.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final DeleteZoneView mDeleteZone;

    CancelClickListener2(DeleteZoneView deleteZone) {
        mDeleteZone = deleteZone;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
