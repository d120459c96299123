/*
 * Passes an event's data, as a string, to the listener of the popup panel that owns the given
 * click listener. Each event uses a new EventPool and dispatcher.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

final class MenuOperateListener extends EventPool.EventListener {

    final MenuButtonClickListener clickListener;

    MenuOperateListener(MenuButtonClickListener clickListener, EventPool pool) {
        pool.super();
        this.clickListener = clickListener;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        EventPool pool = new EventPool();
        EventPool.EventDispatcher dispatcher = pool.new EventDispatcher();
        // The panel's listener is read when the event arrives, so a listener set after the menu
        // was built still receives the command.
        dispatcher.setListener(this.clickListener.panel.listener);
        dispatcher.dispatch(event.getData().toString());
    }

}
