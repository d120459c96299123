/*
 * Positive-button handler of the invite-code confirmation dialog, which submits whatever the input
 * field holds at the moment the button is pressed.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class InviteConfirmListener  implements DialogInterface.OnClickListener{
    final InviteCommitClickListener parent;
    InviteConfirmListener(InviteCommitClickListener parent){
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.inviteView.commitInviteCode();
    }
}
