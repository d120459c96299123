/*
 * Opens the app picker on the owning grid when a popup menu reports the "AddRemove" action and
 * ignores every other action.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class AddRemoveEventListener extends EventPool.EventListener {
    final AppGridView context;

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        String result = e.getData().toString();
        if (result.equals("AddRemove")) {
            context.addShortcutView();
        }
    }

    AddRemoveEventListener(AppGridView owner, EventPool eventPool) {
        eventPool.super();

        this.context = owner;
    }
}
