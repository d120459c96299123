/*
 * Handles picks from the category popup built by showScenicPanel. The string form of the event
 * data is matched against the keys after the colon in that panel's entries, and each match sets a
 * fixed category string on the bar's parent. The bar must be a direct child of a ThemeListView2,
 * or the cast fails, and a key with no branch is ignored.
 */
package com.velraNia.mobilecircle.topmenubar;

import com.velraNia.mobilecircle.ThemeListView2;
import com.miraria.control.EventPool;

class RecommendFirstPanelEventListener extends EventPool.EventListener {
    final RecommendTopMenuBar recommendMenu;

    RecommendFirstPanelEventListener(RecommendTopMenuBar recommendMenu, EventPool eventPool) {
        // EventListener is an inner class of EventPool, so this qualified super call binds the
        // listener to the given pool.
        eventPool.super();
        this.recommendMenu = recommendMenu;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        // Each of the twelve keys in showScenicPanel has exactly one branch here, and comparison
        // is exact and case-sensitive, so renaming a key in one place needs the same change in the
        // other.
        String appPath = operateEvent.getData().toString();
        if (appPath.equals("Scenic")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("a风景");
        } else if (appPath.equals("Art")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("b艺术");
        } else if (appPath.equals("Pet")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("g宠物");
        } else if (appPath.equals("BeautifulGirl")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("i美女");
        } else if (appPath.equals("Womenfaso")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("j型男");
        } else if (appPath.equals("Car")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("k汽车");
        } else if (appPath.equals("Movie")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("l影视");
        } else if (appPath.equals("Cartoon")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("f卡通");
        } else if (appPath.equals("Fresh")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("e清新");
        } else if (appPath.equals("Love")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("d爱情");
        } else if (appPath.equals("Classic")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("h经典");
        } else if (appPath.equals("Personality")) {
            ((ThemeListView2) recommendMenu.getParent()).setCategory("c个性");
        }
    }
}
