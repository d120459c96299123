/*
 * Cancel handler for the coin-input dialog that ShareOrChallengeListener opens; every click
 * cancels that dialog, whichever button index arrives.
 */
package com.velraNia.game;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ShareOrChallengeListener owner;

    CancelDialogListener(ShareOrChallengeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
