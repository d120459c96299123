package com.velraNia.game.tetris;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final TetrisWindow window;

    ExitConfirmListener(TetrisWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saves the score quietly, then clears gameOver. Left at 1, the loop would report game
        // end again at once.
        this.window.commitScore(false);
        this.window.gameOver = 0;
        this.window.running = true;
        this.window.board.reset();
    }
}
