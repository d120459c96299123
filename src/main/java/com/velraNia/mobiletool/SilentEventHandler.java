/*
 * An EventPool listener attached to the given pool whose onEvent ignores every event.
 */
package com.velraNia.mobiletool;

import com.miraria.control.EventPool;

final class SilentEventHandler extends EventPool.EventListener {
    SilentEventHandler(EventPool pool) {
        pool.super();
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
    }
}
