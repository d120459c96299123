/*
 * Handles picks from the popup built by showFirstPanel by matching the string form of the event
 * data against its five keys. Four of the keys switch the parent ThemeListView's category, and
 * ThemeLocal switches it to local themes.
 */
package com.velraNia.mobilecircle.topmenubar;

import com.velraNia.mobilecircle.ThemeListView;
import com.miraria.control.EventPool;

class ThemeFirstPanelEventListener extends EventPool.EventListener {
    final ThemeTopMenuBar themeMenu;

    ThemeFirstPanelEventListener(ThemeTopMenuBar themeMenu, EventPool eventPool) {
        // Qualified super call that binds this inner EventPool.EventListener to the given pool.
        eventPool.super();
        this.themeMenu = themeMenu;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        // A key with no branch leaves the list unchanged.
        String appPath = operateEvent.getData().toString();
        if (appPath.equals("ThemeMine")) {
            ((ThemeListView) themeMenu.getParent()).switchCategory("self");
        } else if (appPath.equals("ThemeCollection")) {
            ((ThemeListView) themeMenu.getParent()).switchCategory("save");
        } else if (appPath.equals("ThemeBuy")) {
            ((ThemeListView) themeMenu.getParent()).switchCategory("buy");
        } else if (appPath.equals("ThemeLocal")) {
            ((ThemeListView) themeMenu.getParent()).switchToLocal();
        } else if (appPath.equals("ThemeFriends")) {
            ((ThemeListView) themeMenu.getParent()).switchCategory("friends");
        }
    }
}
