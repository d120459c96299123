/*
 * Listener on the lock-hint pattern layout: any event, whatever its data, cancels the dialog first
 * and then calls the window's onLockHintConfirmed.
 */
package com.velraNia;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

class LockHintEventListener extends EventPool.EventListener {
    final CustomAlertDialog dialog;
    final LockHintClickListener owner;

    LockHintEventListener(LockHintClickListener listener, EventPool eventPool, CustomAlertDialog customAlertDialog) {
        eventPool.super();
        this.owner = listener;
        this.dialog = customAlertDialog;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        this.dialog.cancel();
        this.owner.window.onLockHintConfirmed();
    }
}
