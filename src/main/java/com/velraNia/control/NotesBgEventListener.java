/*
 * Listens to commands posted by the style web panel and keeps the text after the cmd:setnotesbg:
 * prefix in the view's pendingBgData, where the confirm button later reads it.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

// Receives the background selected in the style panel
class NotesBgEventListener extends EventPool.EventListener {
    final SidebarNotesView outer;

    NotesBgEventListener(SidebarNotesView outer, EventPool eventPool) {
        eventPool.super();
        this.outer = outer;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String command = event.getData().toString();
        if (command.startsWith("cmd:setnotesbg:")) {
            outer.pendingBgData = command.substring("cmd:setnotesbg:".length());
        }
    }
}
