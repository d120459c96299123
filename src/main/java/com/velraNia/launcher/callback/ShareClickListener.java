/*
 * The message content is used as the article address and opened through the Launcher of the
 * adapter's context; with no Launcher the tap does nothing.
 */
package com.velraNia.launcher.callback;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;

// Opens the article a shared-article message points to.
class ShareClickListener implements View.OnClickListener {
    final ChatMsgAdapter owner;
    final QQMsg msg;

    ShareClickListener(ChatMsgAdapter owner, QQMsg msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        if (Launcher.getLauncher(owner.context) != null) {
            Launcher.getLauncher(owner.context).openArticleUrl(msg.getContent());
        }
    }
}
