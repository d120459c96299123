/*
 * Drives leftward movement from leftButton: a press enlarges the button and, if input is allowed,
 * sets rotateRepeating and posts 0x103 for an immediate move that GameHandler repeats every 150
 * ms. Release or cancel clears the flag, drops any queued 0x103 and restores the scale.
 */
package com.velraNia.game.tetris;

import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.View;

class LeftTouchListener implements View.OnTouchListener {
    final TetrisWindow window;

    LeftTouchListener(TetrisWindow window) {
        this.window = window;
    }

    @TargetApi(11)
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true keeps the up event coming.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Scaling happens before the input check, so the button shows as pressed even when
                // input is refused.
                this.window.leftButton.setScaleX(1.15f);
                this.window.leftButton.setScaleY(1.15f);
                if (!this.window.isInputEnabled()) {
                    return true;
                }

                this.window.rotateRepeating = true;
                this.window.handler.sendEmptyMessage(0x103);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.window.rotateRepeating = false;
                this.window.handler.removeMessages(0x103);
                this.window.leftButton.setScaleX(1.0f);
                this.window.leftButton.setScaleY(1.0f);
                return true;
            default:
                return true;
        }
    }
}
