/*
 * Event listener for the start menu that handles three actions from the event payload: pick a
 * start menu photo, reset the default logo, and show TopMenuActions with 1. Any other name is
 * ignored.
 */
package com.velraNia.launcher;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.miraria.control.EventPool;

class StartMenuEventHandler extends EventPool.EventListener {
    final Launcher launcher;

    StartMenuEventHandler(Launcher launcher, EventPool pool) {
        pool.super();
        this.launcher = launcher;
    }

    public void onEvent(EventPool.OperateEvent operation) {
        String action = operation.getData().toString();
        // These three names and actions match the same branches in MenuEventHandler.
        if (action.equals("SetStartMenuPhoto")) {
            this.launcher.pickStartMenuPhoto();
        } else if (action.equals("DefaultStartMenuPhoto")) {
            this.launcher.resetDefaultLogo();
        } else if (action.equals("MyStatus")) {
            TopMenuActions.show(this.launcher, 1);
        }
    }
}
