/*
 * Removes every gesture by repeatedly deleting the first entry of window.gestures through the
 * gesture manager, then pushes the emptied list to the adapter; a null list does nothing.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;

class GestureClearAllListener implements DialogInterface.OnClickListener {
    final GestureListWnd window;

    GestureClearAllListener(GestureListWnd gestureLockListWnd) {
        this.window = gestureLockListWnd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.window.gestures != null) {
            // This loop ends only if removeGesture also drops the entry from window.gestures,
            // because the list is never shrunk here.
            while (this.window.gestures.size() > 0) {
                GestureListWnd.GestureInfo gestureInfo = this.window.gestures.get(0);
                Launcher.from(this.window.context).getGestureManager().removeGesture(gestureInfo.name);
            }
            this.window.helper.replaceItems(this.window.gestures);
        }
    }
}
