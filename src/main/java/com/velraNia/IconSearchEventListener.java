/*
 * Receives commands from the icon search web page and stores each command's data as the current
 * selection, so the latest one wins.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class IconSearchEventListener extends EventPool.EventListener {
    final IconSearchDialog context;

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        context.selectedIcon = e.getData().toString();
    }

    IconSearchEventListener(IconSearchDialog owner, EventPool eventPool) {
        eventPool.super();

        this.context = owner;
    }
}
