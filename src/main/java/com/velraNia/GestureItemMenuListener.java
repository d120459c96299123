/*
 * Handles a choice from one gesture's item menu by substring match on the event data. Text
 * containing delete removes the gesture and refreshes the list. Text containing modify opens the
 * app picker so GestureModifyCallback can rebind the gesture.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class GestureItemMenuListener extends EventPool.EventListener {
    final GestureListWnd.GestureInfo info;
    final GestureListWnd window;

    GestureItemMenuListener(GestureListWnd gestureLockListWnd, EventPool eventPool, GestureListWnd.GestureInfo gestureInfo) {
        // Qualified super call, needed because EventListener is an inner class of EventPool.
        eventPool.super();
        this.window = gestureLockListWnd;
        this.info = gestureInfo;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String command = event.getData().toString();
        // delete is tested first, so data holding both words deletes.
        if (command.contains("delete")) {
            Launcher.from(this.window.context).getGestureManager().removeGesture(this.info.name);
            this.window.helper.replaceItems(this.window.gestures);
        } else if (command.contains("modify")) {
            Setting.pickApp(this.window.context, new GestureModifyCallback(this), true);
        }
    }
}
