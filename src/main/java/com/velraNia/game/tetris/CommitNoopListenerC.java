/*
 * Handler for the offline success prompt's yes button; its onClick is empty and changes nothing.
 */
package com.velraNia.game.tetris;

import android.content.DialogInterface;

class CommitNoopListenerC implements DialogInterface.OnClickListener {
    final CommitCallback owner;

    CommitNoopListenerC(CommitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
