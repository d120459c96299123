/*
 * Flips the panel's loadingFlag on each click and passes the new value to
 * ChatPanel.updateAvatarsOf. Two clicks therefore restore the original state.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

/** 点击后切换聊天面板的 loadingFlag 并通知面板 */
class ToggleClickListener implements OnClickListener
{
    /** 所属的聊天面板，通过 page 访问 loadingFlag */
    final ChatPanel page;

    ToggleClickListener(ChatPanel chatPanel)
    {
        this.page = chatPanel;
    }

    public void onClick(View v)
    {
        this.page.loadingFlag = this.page.loadingFlag == true ? false : true;
        ChatPanel.updateAvatarsOf(this.page, this.page.loadingFlag);
    }
}
