/*
 * Handler for the online-result prompt's yes button; its onClick is empty and takes no action on
 * the game.
 */
package com.velraNia.game.tetris;

import android.content.DialogInterface;

class CommitNoopListenerB implements DialogInterface.OnClickListener {
    final CommitCallback owner;

    CommitNoopListenerB(CommitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
