/*
 * Handler for the upload-failure prompt's yes button; onClick is empty, so no retry is started
 * here.
 */
package com.velraNia.game.tetris;

import android.content.DialogInterface;

class CommitNoopListener implements DialogInterface.OnClickListener {
    final CommitCallback owner;

    CommitNoopListener(CommitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
