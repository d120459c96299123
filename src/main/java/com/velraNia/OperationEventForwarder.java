/*
 * Bridges an EventPool to the icon dialog by handing each OperateEvent's data, as a string, to
 * saveIcon.
 */
package com.velraNia;

import com.miraria.control.EventPool;

/**
 * Passes the path of the downloaded icon to the dialog, which turns it into the app's icon.
 */
class OperationEventForwarder extends EventPool.EventListener {
    final IconSearchDialog dialog;

    OperationEventForwarder(IconSearchDialog dialog, EventPool pool) {
        // EventListener is an inner class of EventPool, so the pool instance must be given as its
        // enclosing object.
        pool.super();
        this.dialog = dialog;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        dialog.saveIcon(event.getData().toString());
    }
}
