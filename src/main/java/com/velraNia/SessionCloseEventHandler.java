/*
 * Event-pool listener bound to its pool through pool.super(); after the base handling runs, a
 * Close action marks the activity closing and cancels the pending RDP connection.
 */
package com.velraNia;

import com.freerdp.afreerdp.services.LibFreeRDP;
import com.miraria.control.EventPool;

class SessionCloseEventHandler extends EventPool.EventListener {
    final SessionActivity activity;

    SessionCloseEventHandler(SessionActivity activity, EventPool pool) {
        pool.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        super.onEvent(e);
        if (e.getAction().equals("Close")) {
            this.activity.closing = true;
            LibFreeRDP.cancelConnection(this.activity.session.getInstance());
        }
    }
}
