/*
 * Touch handler for the ChatPanel: every event stores its raw screen coordinates as the global
 * menu anchor in Setting, and DOWN also closes the MenuPanel_1 window when a Launcher exists for
 * the panel's context. The event is then handed to the parent tile's move listener, whose return
 * value decides whether the gesture is consumed.
 */
package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;

/**
 * Records the last touch point for Setting, then passes every event to the parent tile's move
 * listener.
 */
class PanelTouchListener implements View.OnTouchListener {
    /**
     * The last DOWN, MOVE or UP position, kept between events so other actions reuse it.
     */
    int touchX;
    int touchY;
    final ChatPanel panel;

    PanelTouchListener(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only DOWN also closes the menu panel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so the anchor does not depend on
                // where the panel sits.
                this.touchX = (int) event.getRawX();
                this.touchY = (int) event.getRawY();
                // The null check covers the case where no Launcher exists for this context.
                if (Launcher.getInstance(this.panel.context5) != null) {
                    Launcher.getInstance(this.panel.context5).closeWindow("MenuPanel_1");
                }
                break;
            case MotionEvent.ACTION_UP:
                this.touchX = (int) event.getRawX();
                this.touchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.touchX = (int) event.getRawX();
                this.touchY = (int) event.getRawY();
                break;
            default:
                break;
        }
        // For other actions, such as CANCEL, the values stored from the previous event are written
        // again.
        Setting.menuAnchorX = this.touchX;
        Setting.menuAnchorY = this.touchY;
        // The parent must be a BaseTileView, or this cast throws on every touch.
        return ((BaseTileView) this.panel.getParent()).moveTouchListener.onTouch(view, event);
    }
}
