/*
 * Handles a click on the menu bar's third button by storing its position as the popup anchor, then
 * opening the background-music menu.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 背景音乐菜单按钮点击监听器
 */
class BgMusicMenuListener implements View.OnClickListener {
    final MenuLayout menu;

    BgMusicMenuListener(MenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.savePosition(v);
        menu.showBgMusicMenu();
    }
}
