/*
 * Filters commands from the cursor web panel. It keeps only those starting with "cmd:mouse:" and
 * stores the rest of the text as the owner's chosen cursor path.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

final class MouseCursorOperateListener extends EventPool.EventListener {
    final MouseCursorSelectDialog owner;

    MouseCursorOperateListener(MouseCursorSelectDialog owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String command = event.getData().toString();
        String selCmd = "cmd:mouse:";
        if (!command.startsWith(selCmd)) {
            return;
        }
        // For example, "cmd:mouse:icons/b.png" stores "icons/b.png"; any other command leaves
        // mousePath unchanged.
        this.owner.mousePath = command.substring(selCmd.length());
    }
}
