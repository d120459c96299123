/*
 * Routes theme, wallpaper and font menu events by key, mostly to TopMenuActions. Five personal
 * theme keys go instead to owner.openThemeItem with the key itself. Only ThemeMake checks login
 * and shows the login tip when the user is logged out. Unmatched keys are ignored.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.miraria.control.EventPool;

class ThemeMenuEventHandler extends EventPool.EventListener {

    final CircleMenuView owner;

    ThemeMenuEventHandler(CircleMenuView owner, EventPool eventPool) {
        // EventListener is an inner class of EventPool, so this qualified super call binds the
        // listener to the given pool instance.
        eventPool.super();
        this.owner = owner;
    }


    @Override
    public void onEvent(EventPool.OperateEvent event) {

        String key = event.getKey().toString();

        if (key.equals("ThemeCenter")) {


            TopMenuActions.openThemeCenter(owner.context);

        } else if (key.equals("ThemeOfme")
                || key.equals("ThemeOfcollection")
                || key.equals("ThemeOfbuy")
                || key.equals("ThemeOflocal")
                || key.equals("ThemeOffriends")) {

            // The raw key string is passed on, so openThemeItem must recognise these five exact
            // strings.
            owner.openThemeItem(key);

        } else if (key.equals("WallpaperCenter")) {

            TopMenuActions.openWallpaperCenter(owner.context);

        } else if (key.equals("wallpaper_vedio")) {

            TopMenuActions.openVideoWallpaperCenter(owner.context);

        } else if (key.equals("WordsCenter")) {

            TopMenuActions.openFontCenter(owner.context);

        } else if (key.equals("ThemeMake")) {

            if (Setting.isLoggedIn()) {

                TopMenuActions.openMakeThemeWindow(owner.context);

            } else {

                ToolHelper.showLoginTips(owner.context);
            }
        }


    }
}
