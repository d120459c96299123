/*
 * Event listener that stores each event payload string in launcher.lastIntent, with any leading
 * "cmd:" removed.
 */
package com.velraNia.launcher;

import com.miraria.control.EventPool;

class CmdEventHandler extends EventPool.EventListener {
    final Launcher launcher;

    CmdEventHandler(Launcher launcher, EventPool pool) {
        pool.super();
        this.launcher = launcher;
    }

    public void onEvent(EventPool.OperateEvent operation) {
        this.launcher.lastIntent = operation.getData().toString();
        String prefix = "cmd:";
        // Only a leading prefix is stripped. For example, "cmd:abc" becomes "abc", and "xcmd:abc"
        // is stored unchanged.
        if (this.launcher.lastIntent.startsWith(prefix)) {
            this.launcher.lastIntent = this.launcher.lastIntent.substring(prefix.length());
        }
    }
}
