/*
 * Event listener that ignores every operate event; its constructor binds it to the given pool as
 * the enclosing instance of the inner superclass.
 */
package com.velraNia.launcher;

import com.miraria.control.EventPool;

final class NoopOperateListener extends EventPool.EventListener
{

    @Override
    public void onEvent(EventPool.OperateEvent event)
    {
    }

    NoopOperateListener(EventPool eventPool)
    {
        eventPool.super();
    }
}
