/*
 * Handles picks from the popup built by showSecondPanel, including its nested sort entries. Keys
 * come from the string form of the event data. Most keys switch the parent ThemeListView's
 * category, while ThemeMake, ThemeSearch and ThemePerson open windows through TopMenuActions with
 * the bar's context. The parent cast runs only in the category branches, so the window keys work
 * even when the bar is not inside a ThemeListView.
 */
package com.velraNia.mobilecircle.topmenubar;

import com.velraNia.mobilecircle.ThemeListView;
import com.miraria.control.EventPool;

class ThemeSecondPanelEventListener extends EventPool.EventListener {
    final ThemeTopMenuBar themeMenu;

    ThemeSecondPanelEventListener(ThemeTopMenuBar themeMenu, EventPool eventPool) {
        // EventListener is an inner class of EventPool, so this qualified super call supplies its
        // enclosing pool.
        eventPool.super();
        this.themeMenu = themeMenu;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent) {
        String appPath = operateEvent.getData().toString();
        // Keys must stay equal to those after the colon in showSecondPanel. The ten nested sort
        // keys map to fixed numeric category strings, which are passed on unchanged.
        if (appPath.equals("ThemeNew")) {
            ((ThemeListView) themeMenu.getParent()).switchCategory("new");
        } else if (appPath.equals("ThemeHot")) {
            ((ThemeListView) themeMenu.getParent()).switchCategory("hot");
        } else if (appPath.equals("ThemeFine")) {
            ((ThemeListView) themeMenu.getParent()).switchCategory("best");
        } else if (appPath.equals("ThemeMake")) {
            TopMenuActions.openMakeThemeWindow(themeMenu.context);
        } else if (appPath.equals("Emotion")) {
            //情绪
            ((ThemeListView) themeMenu.getParent()).switchCategory("259");
        } else if (appPath.equals("Cartoon")) {
            //卡通
            ((ThemeListView) themeMenu.getParent()).switchCategory("260");
        } else if (appPath.equals("Individuality")) {
            //个性
            ((ThemeListView) themeMenu.getParent()).switchCategory("261");
        } else if (appPath.equals("Scenery")) {
            //风景
            ((ThemeListView) themeMenu.getParent()).switchCategory("262");
        } else if (appPath.equals("ArtDesign")) {
            //艺术设计
            ((ThemeListView) themeMenu.getParent()).switchCategory("263");
        } else if (appPath.equals("SportyCars")) {
            //汽车
            ((ThemeListView) themeMenu.getParent()).switchCategory("264");
        } else if (appPath.equals("Games")) {
            //游戏
            ((ThemeListView) themeMenu.getParent()).switchCategory("265");
        } else if (appPath.equals("AudioVideo")) {
            //影视
            ((ThemeListView) themeMenu.getParent()).switchCategory("266");
        } else if (appPath.equals("HandsomeGuys")) {
            //帅哥
            ((ThemeListView) themeMenu.getParent()).switchCategory("267");
        } else if (appPath.equals("Animals")) {
            //动物
            ((ThemeListView) themeMenu.getParent()).switchCategory("268");
        } else if (appPath.equals("ThemeSearch")) {
            TopMenuActions.openThemeSearch(themeMenu.context);
        } else if (appPath.equals("ThemePerson")) {
            TopMenuActions.openRankWindow(themeMenu.context);
        }
    }
}
