/*
 * Dialog button handler that asks CloudManager to join the topic of the page's room, passing a
 * JoinTopicCallback to handle the outcome.
 */
package com.velraNia;

import android.content.DialogInterface;

class JoinTopicClickListener implements DialogInterface.OnClickListener {
    final ChatThemeEventListener listener;

    JoinTopicClickListener(ChatThemeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudManager.getInstance().joinTopic(this.listener.page.roomInfo.getData().getTopicInfo().getTopicId(), new JoinTopicCallback(this));
    }
}
