/*
 * Button handler for the offline success prompt's no button; it cancels that dialog on any click.
 */
package com.velraNia.game.tetris;

import android.content.DialogInterface;

class CommitCancelListenerB implements DialogInterface.OnClickListener {
    final CommitCallback owner;

    CommitCancelListenerB(CommitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
