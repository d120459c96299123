/*
 * Receives path events from the explorer path bar and tells the parent MyComputer to change to
 * that directory.
 */
package com.velraNia.control;

import com.velraNia.MyComputer;
import com.miraria.control.EventPool;

class NavEventListener extends EventPool.EventListener {
    final ExplorerNavBar owner;

    NavEventListener(ExplorerNavBar navigationBar, EventPool eventPool) {
        // EventListener is an inner class of EventPool, so an enclosing pool instance has to be
        // supplied this way.
        eventPool.super();
        this.owner = navigationBar;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String path = event.getData().toString();

        ((MyComputer) this.owner.getParent()).changeDir(path);
    }
}
