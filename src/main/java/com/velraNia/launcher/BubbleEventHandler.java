/*
 * Event listener that stores each event payload, as a string, in launcher.pendingUrl, where
 * QQBubbleConfirmListener later reads the chosen bubble.
 */
package com.velraNia.launcher;

import com.miraria.control.EventPool;

class BubbleEventHandler extends EventPool.EventListener {
    final Launcher launcher;

    BubbleEventHandler(Launcher launcher, EventPool pool) {
        pool.super();
        this.launcher = launcher;
    }

    public void onEvent(EventPool.OperateEvent operation) {
        this.launcher.pendingUrl = operation.getData().toString();
    }
}
