/*
 * Negative-button handler for the rename-friend dialog; it cancels the dialog, so the member's
 * shown name stays as before.
 */
package com.velraNia.control;

import android.content.DialogInterface;

class RenameFriendCancelListener implements DialogInterface.OnClickListener {

    final FriendMenuListener parent;

    RenameFriendCancelListener(FriendMenuListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
