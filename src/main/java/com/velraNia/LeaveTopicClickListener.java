package com.velraNia;

import android.content.DialogInterface;

/**
 * Confirms leaving the room's topic and hands the outcome to LeaveTopicCallback.
 */
class LeaveTopicClickListener implements DialogInterface.OnClickListener {
    final ChatThemeEventListener this$1;

    LeaveTopicClickListener(ChatThemeEventListener chatthemeeventlistener) {
        this.this$1 = chatthemeeventlistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Requires roomInfo to be loaded already, or this chain throws before any request is sent.
        CloudManager.getInstance().leaveTopic(this.this$1.page.roomInfo.getData().getTopicInfo().getTopicId(), new LeaveTopicCallback(this));
    }
}
