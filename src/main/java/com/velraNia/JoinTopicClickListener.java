package com.velraNia;

import android.content.DialogInterface;

/**
 * Confirms joining the room's topic and hands the outcome to JoinTopicCallback.
 */
class JoinTopicClickListener implements DialogInterface.OnClickListener {
    final ChatThemeEventListener this$1;

    JoinTopicClickListener(ChatThemeEventListener chatthemeeventlistener) {
        this.this$1 = chatthemeeventlistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Requires roomInfo to be loaded already, or this chain throws before any request is sent.
        CloudManager.getInstance().joinTopic(this.this$1.page.roomInfo.getData().getTopicInfo().getTopicId(), new JoinTopicCallback(this));
    }
}
