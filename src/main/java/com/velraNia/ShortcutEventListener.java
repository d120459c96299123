/*
 * Handles the app picker's result, and removeViewByTag("SettingShortCut") runs for every event.
 * "CloseEvent" keeps the old list; any other data is saved as the new list, then re-parsed and
 * shown.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class ShortcutEventListener extends EventPool.EventListener {
    final AppGridView context;

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        String result = e.getData().toString();

        context.removeViewByTag("SettingShortCut");

        if (result.equals("CloseEvent")) {
            return;
        }

        Setting.setConfig(context.context, context.shortcutKey, result);

        // Re-parsing before refreshGrid puts the new list in the cache, which refreshGrid reads
        // first.
        context.parseAppList(Setting.getConfig(context.context, context.shortcutKey, ""));

        context.refreshGrid();
    }

    ShortcutEventListener(AppGridView owner, EventPool eventPool) {
        eventPool.super();

        this.context = owner;
    }
}
