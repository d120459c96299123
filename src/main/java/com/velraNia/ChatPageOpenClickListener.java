/*
 * Forwards a click to the owning panel's showPlusMenu and holds no state beyond the panel
 * reference.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

/** 点击后打开聊天面板的“更多”菜单 */
class ChatPageOpenClickListener implements OnClickListener
{
    /** 所属的聊天面板 */
    final ChatPanel page;

    ChatPageOpenClickListener(ChatPanel chatPanel)
    {
        this.page = chatPanel;
    }

    public void onClick(View v)
    {
        this.page.showPlusMenu();
    }
}
