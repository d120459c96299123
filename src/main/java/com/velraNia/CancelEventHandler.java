/*
 * Event-pool listener that cancels a given custom alert dialog whenever any event is delivered to
 * it, whatever the event's action.
 */
package com.velraNia;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

final class CancelEventHandler extends EventPool.EventListener {
    final CustomAlertDialog dialog;

    CancelEventHandler(EventPool pool, CustomAlertDialog customAlertDialog) {
        pool.super();
        this.dialog = customAlertDialog;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        this.dialog.cancel();
    }
}
