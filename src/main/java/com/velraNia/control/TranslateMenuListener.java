/*
 * Click listener for the menu bar's first button: it stores the popup anchor, then opens the mode
 * menu.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 模式菜单按钮点击监听器
 */
class TranslateMenuListener implements View.OnClickListener {
    final MenuLayout menu;

    TranslateMenuListener(MenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.savePosition(v);
        menu.showTranslateMenu();
    }
}
