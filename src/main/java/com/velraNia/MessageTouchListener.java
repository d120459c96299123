/*
 * Touch listener for the message area that, on each press, publishes the raw screen coordinates
 * through the static Setting fields menuAnchorX and menuAnchorY.
 */
package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * On ACTION_DOWN, closes the menu panel and records the raw touch point.
 */
class MessageTouchListener implements View.OnTouchListener {
    final ChatPanel panel;

    MessageTouchListener(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (Launcher.getInstance(this.panel.context5) != null) {
                Launcher.getInstance(this.panel.context5).closeWindow("MenuPanel_1");
            }

            Setting.menuAnchorX = (int) event.getRawX();
            Setting.menuAnchorY = (int) event.getRawY();
        }
        // Returning false leaves the event to the list, so scrolling, clicks and long presses
        // still reach it.
        return false;
    }
}
