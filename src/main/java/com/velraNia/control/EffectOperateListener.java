/*
 * Filters commands coming from the effect web panel. It keeps only those that start with
 * "cmd:effects:" and stores the rest of the text as the owner's chosen effect path.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

final class EffectOperateListener extends EventPool.EventListener {

    final EffectSelectDialog owner;

    EffectOperateListener(EffectSelectDialog owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String command = event.getData().toString();
        String selCmd = "cmd:effects:";
        if (!command.startsWith(selCmd)) {
            return;
        }
        // For example, "cmd:effects:icons/a.png" stores "icons/a.png"; any other command leaves
        // effectPath unchanged.
        this.owner.effectPath = command.substring(selCmd.length());
    }

}
