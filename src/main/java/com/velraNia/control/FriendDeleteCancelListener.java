/*
 * Negative-button handler for the delete-friend confirmation; it cancels the dialog and leaves the
 * member list unchanged.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class FriendDeleteCancelListener implements DialogInterface.OnClickListener {

    final FriendMenuListener parent;

    FriendDeleteCancelListener(FriendMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
