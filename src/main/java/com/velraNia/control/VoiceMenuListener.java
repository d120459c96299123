/*
 * Click listener for the menu bar's second button: it stores the popup anchor, then opens the
 * voice menu.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 语音菜单按钮点击监听器
 */
class VoiceMenuListener implements View.OnClickListener {
    final MenuLayout menu;

    VoiceMenuListener(MenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.savePosition(v);
        menu.showVoiceMenu();
    }
}
