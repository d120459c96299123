/*
 * Button handler for the upload-failure prompt's no button; it cancels the dialog and does not
 * resend anything.
 */
package com.velraNia.game.tetris;

import android.content.DialogInterface;

class CommitNoListener implements DialogInterface.OnClickListener {
    final CommitCallback owner;

    CommitNoListener(CommitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
