/*
 * Button handler for the restart prompt's no button: it only cancels the dialog, leaving the board
 * and running untouched.
 */
package com.velraNia.game.tetris;

import android.content.DialogInterface;

class RestartCancelListener implements DialogInterface.OnClickListener {
    final RestartTouchListener owner;

    RestartCancelListener(RestartTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
