/*
 * Forwards a click to the owning panel's showMenu and keeps only the panel reference.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

/** 点击后显示聊天面板的菜单 */
class SettingButtonClickListener implements OnClickListener
{
    /** 所属的聊天面板 */
    final ChatPanel page;

    SettingButtonClickListener(ChatPanel chatPanel)
    {
        this.page = chatPanel;
    }

    public void onClick(View v)
    {
        this.page.showMenu();
    }
}
