/*
 * Touch handler that rotates the falling piece on press and enlarges the rotate button while it is
 * held, restoring the button's size on release or cancel.
 */
package com.velraNia.game.tetris;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class DropTouchListener implements View.OnTouchListener {
	final TetrisWindow panel;

	DropTouchListener(TetrisWindow tetrisPanel) {
		panel = tetrisPanel;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			panel.rotateButton.setScaleX(1.15f);
			panel.rotateButton.setScaleY(1.15f);

			panel.board.softDropping = true;
			// rotate has already changed the shape and row but not the grids, so redraw writes the
			// turned piece and drop(1) recomputes its landing row.
			if (panel.board.rotate() && panel.running) {
				panel.board.redraw();
				panel.board.drop(1);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			panel.rotateButton.setScaleX(1f);
			panel.rotateButton.setScaleY(1f);
			break;
		}
		// Consuming every event keeps the up and cancel events arriving, so the button size is
		// restored.
		return true;
	}
}
