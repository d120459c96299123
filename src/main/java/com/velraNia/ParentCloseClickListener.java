/*
 * Click handler that calls removeInfo(false) on the panel's parent QQChatPanel, the same call as
 * the close-one dialog choice.
 */
package com.velraNia;

import android.view.View;
import android.view.View.OnClickListener;

class ParentCloseClickListener implements OnClickListener {
    final ChatPanel page;

    ParentCloseClickListener(ChatPanel chatPanel) {
        this.page = chatPanel;
    }

    public void onClick(View v) {
        ((QQChatPanel) this.page.getParent()).removeInfo(false);
    }
}
