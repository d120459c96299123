/*
 * Sends a click on the right avatar to the chat panel's QQ Show dialog, but only while the panel's
 * loadingFlag allows it; otherwise the click has no effect.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

/** 仅在 loadingFlag 为 true 时打开 QQ 秀对话框 */
class RightAvatarClickListener implements OnClickListener
{
    /** 所属的聊天面板，通过 page 访问 loadingFlag */
    final ChatPanel page;

    RightAvatarClickListener(ChatPanel chatPanel)
    {
        this.page = chatPanel;
    }

    public void onClick(View v)
    {
        // The dialog opens only while loadingFlag is true; ToggleClickListener flips that flag.
        if (this.page.loadingFlag)
        {
            this.page.showQQShowDialog();
        }
    }
}
