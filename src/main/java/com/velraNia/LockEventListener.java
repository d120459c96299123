/*
 * Reacts to the lock-pattern dialog's result: it always closes the dialog, then any operation
 * other than "cancel" marks the pane unlocked and loads its apps, while "cancel" reloads the
 * window's mode setting and rebuilds its content.
 */
package com.velraNia;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

/**
 * 锁事件监听器
 */

class LockEventListener extends EventPool.EventListener
{
    final AppsPane owner;
    final CustomAlertDialog dlg;

    LockEventListener(AppsPane appsPane, EventPool hasEvent, CustomAlertDialog dlg)
    {
        hasEvent.super();
        this.owner=appsPane;
        this.dlg=dlg;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event)
    {
        dlg.cancel();
        if (!event.getOperate().equals("cancel"))
        {
            owner.locked = true;
            owner.loadApps();
        }
        else
        {
            owner.appsWnd.loadModeSetting();
            owner.appsWnd.rebuildContent();
        }
    }
}
