/*
 * Restart button handler: it records the score, stops the game, clears the board and notifies the
 * launcher.
 */
package com.velraNia.game.tetris;

import android.content.DialogInterface;

class RestartDialogListener implements DialogInterface.OnClickListener {
	final TetrisWindow panel;
	RestartDialogListener(TetrisWindow tetrisPanel) {
		panel = tetrisPanel;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		// Online games call commitScore(true) whatever the score. Offline scores are committed
		// only above 1000, so exactly 1000 is not committed.
		if (panel.isOnlineGame()) {
			panel.commitScore(true);
		} else if (panel.board.score > 1000) {
			panel.commitScore(false);
		}
		panel.running = false;
		panel.board.reset();
		panel.notifyLauncher();
	}
}
