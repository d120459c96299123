/*
 * Dismisses the launcher's popups and hides its menu whenever a touch starts on the panel's root
 * layout.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class PanelTouchListener implements View.OnTouchListener {
    final ShortcutPanel panel;
    final Context context;

    PanelTouchListener(ShortcutPanel panel, Context context) {

        this.panel = panel;
        this.context = context;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                Launcher.getLauncher(this.context)
                                        .closePopups();
                                Launcher.getLauncher(this.context)
                                        .setMenuVisible(false);
                            }
                            // Returns false for every action, including ACTION_DOWN, so the touch
                            // is not consumed here.
                            return false;
                        }
}
