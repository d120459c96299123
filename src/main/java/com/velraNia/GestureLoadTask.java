/*
 * Fills window.gestures from the launcher's gesture manager and draws a thumbnail for each entry
 * from the first stored Gesture of the same name. It then posts GestureLoadDoneTask to the main
 * handler, which builds the adapter.
 */
package com.velraNia;

import android.gesture.Gesture;

import com.velraNia.launcher.Launcher;

import java.util.ArrayList;
import java.util.Iterator;

class GestureLoadTask implements Runnable {
    final GestureListWnd window;

    GestureLoadTask(GestureListWnd wnd) {
        window = wnd;
    }

    @Override
    public void run() {
        this.window.gestures = Launcher.from(this.window.context).getGestureManager().getGestureInfos();
        if (this.window.gestures != null) {
            Iterator<GestureListWnd.GestureInfo> it = this.window.gestures.iterator();
            while (it.hasNext()) {
                GestureListWnd.GestureInfo gestureInfo = it.next();
                ArrayList<Gesture> gestures = Launcher.from(this.window.context).getGestureManager().getLibrary().getGestures(gestureInfo.name);
                // Entries with no stored gesture keep their current bitmap.
                if (gestures != null && gestures.size() > 0) {
                    // Draws a 128 by 128 pixel bitmap with a 10 pixel inset, in the given color
                    // int.
                    gestureInfo.bitmap = gestures.get(0).toBitmap(128, 128, 10, -65536);
                }
            }
        }
        // When no launcher is found, nothing is posted and the list gets no adapter.
        if (Launcher.from(this.window.context) != null) {
            Launcher.from(this.window.context).getMainHandler().post(new GestureLoadDoneTask(this));
        }
    }
}
