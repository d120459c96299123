/*
 * Resumes the game by setting the window's package-visible running flag to true, then cancels the
 * dialog so it closes.
 */
package com.velraNia.game.tetris;

import android.content.DialogInterface;

// "No" on the exit question: the paused game goes on.
class CloseCancelListener implements DialogInterface.OnClickListener {
    final TetrisWindow window;

    CloseCancelListener(TetrisWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        window.running = true;
        dialog.cancel();
    }
}
