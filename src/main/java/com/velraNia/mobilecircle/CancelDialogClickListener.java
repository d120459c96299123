/*
 * Cancels the dialog for whichever button index arrives and does nothing else.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

/** Declines opening the membership. */
class CancelDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
