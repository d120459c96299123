/*
 * Touch handler for the down button. On press it sets fast falling and repeat mode, enlarges the
 * button and posts a repeat message to the window's handler. On release or cancel it removes
 * pending repeat messages and ends repeat mode.
 */
package com.velraNia.game.tetris;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class RepeatTouchListener implements View.OnTouchListener {
	final TetrisWindow panel;

	RepeatTouchListener(TetrisWindow tetrisPanel) {
		this.panel = tetrisPanel;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// With input disabled the press is ignored, but true is still returned below.
			if (!panel.isInputEnabled()) {
				break;
			}
			panel.board.fastFalling = true;
			panel.downButton.setScaleX(1.15f);
			panel.downButton.setScaleY(1.15f);
			panel.moveRepeating = true;
			panel.handler.sendEmptyMessage(256 + 2);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Removing queued messages with the same what-code stops any repeat that is already
			// scheduled.
			panel.handler.removeMessages(256 + 2);

			panel.downButton.setScaleX(1f);
			panel.downButton.setScaleY(1f);

			panel.moveRepeating = false;
			break;
		}
		}
		return true;
	}

}
