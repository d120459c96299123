/*
 * Drives rightward movement from rightButton: on press, if input is allowed, it sets
 * dropRepeating, posts 0x104 so GameHandler moves the piece at once and again every 150 ms, and
 * enlarges the button. Release or cancel stops the repeat and restores the scale; every action
 * returns true so the gesture stays with this view.
 */
package com.velraNia.game.tetris;

import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.View;

class DownTouchListener implements View.OnTouchListener {
    final TetrisWindow window;

    DownTouchListener(TetrisWindow window) {
        this.window = window;
    }

    @TargetApi(11)
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!this.window.isInputEnabled()) {
                    return true;
                }

                // Set before the first post so the handler finds the flag true when it decides
                // whether to repost.
                this.window.dropRepeating = true;
                this.window.handler.sendEmptyMessage(0x104);
                this.window.rightButton.setScaleX(1.15f);
                this.window.rightButton.setScaleY(1.15f);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without removeMessages, a 0x104 already queued would still move the piece once
                // more after release.
                this.window.handler.removeMessages(0x104);
                this.window.rightButton.setScaleX(1.0f);
                this.window.rightButton.setScaleY(1.0f);
                this.window.dropRepeating = false;
                return true;
            default:
                return true;
        }
    }
}
