/*
 * Watches touches on the result grid. On a press it closes any open launcher popups and saves the
 * finger's screen position for later menu placement.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class ListTouchListener implements View.OnTouchListener {
    final QqFriendSearchWnd owner;
    final Context context;

    ListTouchListener(QqFriendSearchWnd owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                try {
                    if (Launcher.getLauncher(context) != null) {
                        // Exceptions from closing popups are swallowed, so the touch position
                        // below is still recorded.
                        Launcher.getLauncher(context).closePopups();
                    }
                } catch (Exception ex) {
                }
                // Raw coordinates are screen-relative rather than grid-relative, so a menu
                // anchored here lands where the finger is.
                Setting.menuAnchorX = (int) e.getRawX();
                Setting.menuAnchorY = (int) e.getRawY();
                break;
            }
            default: {
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the GridView still scrolls and handles
        // item taps.
        return false;
    }
}
