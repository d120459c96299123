/*
 * Event listener that converts each event's data to a string and hands it to the launcher found
 * from the panel's context, dropping the event when no launcher is found.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class EventForwarder extends EventPool.EventListener {
    final QuickSettingsPanel panel;

    EventForwarder(QuickSettingsPanel panel, EventPool pool) {
        // EventListener is an inner class of EventPool, so the enclosing pool is bound through
        // this qualified super call.
        pool.super();
        this.panel = panel;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        if(Launcher.getLauncher(panel.context) != null) {
            Launcher.getLauncher(panel.context).handleEvent(event.getData().toString());
        }

    }
}
