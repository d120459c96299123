/*
 * Gives restartButton press feedback and, on release or cancel, restores its scale and opens a
 * restart confirmation dialog when isInputEnabled allows it. A cancelled gesture opens the dialog
 * just as a release does. Nothing here changes running, so the game state stays as it was while
 * the dialog is shown.
 */
package com.velraNia.game.tetris;

import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.R;
import com.miraria.control.CustomAlertDialog;

class RestartTouchListener implements View.OnTouchListener {
    final TetrisWindow window;

    RestartTouchListener(TetrisWindow window) {
        this.window = window;
    }

    @TargetApi(11)
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.window.restartButton.setScaleX(1.15f);
                this.window.restartButton.setScaleY(1.15f);
                // Returning true for the down event keeps the gesture, so the up or cancel that
                // opens the dialog is delivered here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.window.restartButton.setScaleX(1f);
                this.window.restartButton.setScaleY(1f);
                if (!this.window.isInputEnabled()) {
                    return true;
                }

                // Choosing yes resets the board through restartGame; choosing no only closes.
                new CustomAlertDialog(this.window.context5).setTitle(this.window.context5.getString(R.string.Tips))
                        .setMessage(this.window.context5.getString(R.string.tetris_restart_tips))
                        .setConfirm(this.window.context5.getString(R.string.yes), new RestartConfirmListener(this))
                        .setCancel(this.window.context5.getString(R.string.no), new RestartCancelListener(this))
                        .show();
                return true;
            default:
                return true;
        }
    }
}
