/*
 * Handles the directory picker's result. It removes the picker window first, then passes any
 * chosen path to the launcher's onDirSelected; the value "CloseEvent" means no choice and skips
 * that call.
 */
package com.velraNia.launcher;

import com.velraNia.control.SelectDir;
import com.miraria.control.EventPool;

class SelectDirEventHandler extends EventPool.EventListener {
    final SelectDir dir;
    final Launcher launcher;

    SelectDirEventHandler(Launcher launcher, EventPool pool, SelectDir selectDir) {
        pool.super();
        this.launcher = launcher;
        this.dir = selectDir;
    }

    @Override
    public void onEvent(EventPool.OperateEvent arg) {
        String savePath = arg.getValue().toString();
        this.launcher.removeWindow(this.dir, "SelectDir");
        if (!savePath.equals("CloseEvent")) {
            this.launcher.onDirSelected(savePath);
        }
    }
}
