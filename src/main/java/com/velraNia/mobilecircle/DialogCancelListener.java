/*
 * Dialog button listener whose click only cancels the dialog, leaving the friend header and its
 * follow state untouched.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener{
    final FriendHeadView view;

    DialogCancelListener(FriendHeadView owner) {
        this.view = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

    }
}
