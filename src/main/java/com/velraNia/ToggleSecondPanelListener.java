/*
 * Toggles the font panel, with flagT standing for its open state. If flagT is false, it calls
 * showFontPanel and sets the flag; if true, it calls removeView(fontPanel) and clears the flag.
 * MenuListTouchListener closes the panel the same way, so flagT must always match whether
 * fontPanel is attached.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

/** 字体面板开关的点击监听器，打开/关闭字体面板 */
class ToggleSecondPanelListener implements OnClickListener {
    /** 所属的聊天面板，通过 page 访问 flagT、fontPanel */
    final ChatPanel page;

    ToggleSecondPanelListener(ChatPanel chatPanel) {
        this.page = chatPanel;
    }

    public void onClick(View v) {
        if (!this.page.flagT) {
            // 显示字体面板
            this.page.showFontPanel();
            this.page.flagT = true;
        } else {
            // 隐藏字体面板
            this.page.removeView(this.page.fontPanel);
            this.page.flagT = false;
        }
    }
}
