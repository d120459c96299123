/*
 * Dialog button handler that commits the score without the loading dialog and then cancels the
 * dialog, leaving running as it was.
 */
package com.velraNia.game.tetris;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
    final TetrisWindow window;

    ExitCancelListener(TetrisWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.window.commitScore(false);
        dialog.cancel();
    }
}
