package com.velraNia.game.tetris;

import android.content.DialogInterface;

class RestartConfirmListener implements DialogInterface.OnClickListener {
    final RestartTouchListener owner;

    RestartConfirmListener(RestartTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Restarts through restartGame, which resumes running and resets the board.
        owner.window.restartGame();
    }
}
