/*
 * Button handler for the online-result prompt's no button; it cancels the dialog whatever button
 * index is reported.
 */
package com.velraNia.game.tetris;

import android.content.DialogInterface;

class CommitCancelListener implements DialogInterface.OnClickListener {
    final CommitCallback owner;

    CommitCancelListener(CommitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
