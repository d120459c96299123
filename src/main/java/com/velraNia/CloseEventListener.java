/*
 * Listens on the lock dialog and, when it reports a "Close" operation, reloads the apps window's
 * mode setting and rebuilds its content; other operations are ignored.
 */
package com.velraNia;

import com.miraria.control.EventPool;

/**
 * 锁事件关闭
 */

class CloseEventListener extends   EventPool.EventListener
{
    final AppsPane owner;
    CloseEventListener(AppsPane appsPane, EventPool hasEvent)
    {
        // EventListener is an inner class of EventPool, so the pool instance has to qualify the
        // super constructor call.
        hasEvent.super();
        owner=appsPane;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event)
    {
        if ("Close".equals(event.getOperate()))
        {
            owner.appsWnd.loadModeSetting();
            owner.appsWnd.rebuildContent();
        }
    }
}
