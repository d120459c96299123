/*
 * Handles picks from the popup built by showNewestPanel. It matches the string form of the event
 * data against that panel's keys and acts on the bar's parent, which must be a ThemeListView2.
 */
package com.velraNia.mobilecircle.topmenubar;

import com.velraNia.mobilecircle.ThemeListView2;
import com.miraria.control.EventPool;

class RecommendSecondPanelEventListener extends EventPool.EventListener {
    final RecommendTopMenuBar recommendMenu;

    RecommendSecondPanelEventListener(RecommendTopMenuBar recommendMenu, EventPool eventPool) {
        // Qualified super call that binds this inner EventPool.EventListener to the given pool.
        eventPool.super();
        this.recommendMenu = recommendMenu;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        String appPath = operateEvent.getData().toString();
        // Newest and Hot switch the category. The other four keys call view methods on the parent
        // instead of setCategory.
        if (appPath.equals("Newest")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("new");
        } else if (appPath.equals("Hot")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("hot");
        } else if (appPath.equals("Album")) {
            //从专辑图片
            ((ThemeListView2) recommendMenu.getParent()).showEmptyState();
        } else if (appPath.equals("Local")) {
            //从本地图片
            ((ThemeListView2) recommendMenu.getParent()).showLoadingState();
        } else if (appPath.equals("PhotoAlbum")) {
            ((ThemeListView2) recommendMenu.getParent()).openTopPage();
        } else if (appPath.equals("UpdatePhoto")) {
            ((ThemeListView2) recommendMenu.getParent()).openBottomPage();
        }
    }
}
