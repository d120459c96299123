/*
 * Turns a menu choice on a message into a delete call on the panel.
 */
package com.velraNia;

import com.velraNia.launcher.QQMsg;
import com.miraria.control.EventPool;

class DeleteMessageEvent extends EventPool.EventListener {
    final QQMessagePanel host;
    final QQMsg msg;

    DeleteMessageEvent(QQMessagePanel panel, EventPool pool, QQMsg message) {
        // EventListener is an inner class of EventPool, so it needs the pool as its enclosing
        // instance.
        pool.super();
        this.host = panel;
        this.msg = message;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String value = event.getValue().toString();

        // Maps "DeleteSelected" to mode 0 and "DeleteAll" to mode 1. Any other value is ignored.
        if (value.equals("DeleteSelected")) {
            QQMessagePanel.deleteMessages(host, 0, this.msg);
        } else if (value.equals("DeleteAll")) {
            QQMessagePanel.deleteMessages(host, 1, this.msg);
        }
    }
}
