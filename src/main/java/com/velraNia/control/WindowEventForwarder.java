/*
 * Forwards operate events fired by a window's content to that window's dispatchOperate(), passing
 * only the event parameters.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class WindowEventForwarder extends  EventPool.EventListener {
    final BaseWindow window;

    WindowEventForwarder(BaseWindow win, EventPool pool) {
        // EventPool.EventListener is an inner class, so it needs an enclosing EventPool instance,
        // supplied through this qualified super call.
        pool.super();
        window=win;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {

        window.dispatchOperate(event.getParams());
    }
}
