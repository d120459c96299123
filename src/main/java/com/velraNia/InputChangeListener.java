/*
 * Listens to the account dropdown. When the event data's text does not contain Setting.imHost, it
 * asks the owning window to notify the launcher.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class InputChangeListener extends EventPool.EventListener {
    final QqFriendSearchWnd owner;

    InputChangeListener(QqFriendSearchWnd owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        if (!event.getData().toString().contains(Setting.imHost)) {
            owner.notifyLauncher();
        }
    }
}
