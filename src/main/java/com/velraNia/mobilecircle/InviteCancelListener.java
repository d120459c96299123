/*
 * Negative-button handler for the invite-code confirmation dialog; it only cancels the dialog, so
 * no code is submitted.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class InviteCancelListener implements DialogInterface.OnClickListener {

    final InviteCommitClickListener parent;

    InviteCancelListener(InviteCommitClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
