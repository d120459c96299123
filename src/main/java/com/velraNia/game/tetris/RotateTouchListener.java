/*
 * Acts as the pause switch on stopButton: press enlarges it, and release or cancel restores the
 * scale and, if input is enabled, flips window.running and swaps the icon to match. While running
 * is false the loop stops stepping and GameHandler's move messages do not move the piece, so
 * pausing freezes both gravity and held buttons.
 */
package com.velraNia.game.tetris;

import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.R;

class RotateTouchListener implements View.OnTouchListener {
    final TetrisWindow window;

    RotateTouchListener(TetrisWindow window) {
        this.window = window;
    }

    @TargetApi(11)
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.window.stopButton.setScaleX(1.15f);
                this.window.stopButton.setScaleY(1.15f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.window.stopButton.setScaleX(1f);
                this.window.stopButton.setScaleY(1f);
                if (this.window.isInputEnabled()) {
                    this.window.running = !this.window.running;
                    if (this.window.running) {
                        this.window.stopButton.setImageResource(R.drawable.ico_stop);
                    } else {
                        this.window.stopButton.setImageResource(R.drawable.ico_alive_no);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
