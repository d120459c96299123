/*
 * Dialog button handler that cancels the dialog it belongs to; the stored window reference is not
 * used by the click.
 */
package com.velraNia.game.tetris;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final TetrisWindow panel;

	CancelDialogListener(TetrisWindow tetrisPanel) {
		panel = tetrisPanel;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
