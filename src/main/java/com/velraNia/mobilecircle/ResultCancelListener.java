/*
 * Negative-button handler for the Success 2 dialog of InviteCodeResultCallback; it only cancels
 * the dialog and skips the launcher confirmation.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class ResultCancelListener implements DialogInterface.OnClickListener {
    final InviteCodeResultCallback parent;
    ResultCancelListener(InviteCodeResultCallback inviteCodeView){
        this.parent = inviteCodeView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
