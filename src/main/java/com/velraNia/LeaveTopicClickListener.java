/*
 * Dialog button handler that asks CloudManager to leave the topic of the page's room, with a
 * LeaveTopicCallback handling the result.
 */
package com.velraNia;

import android.content.DialogInterface;

class LeaveTopicClickListener implements DialogInterface.OnClickListener {
    final ChatThemeEventListener listener;

    LeaveTopicClickListener(ChatThemeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudManager.getInstance().leaveTopic(this.listener.page.roomInfo.getData().getTopicInfo().getTopicId(), new LeaveTopicCallback(this));
    }
}
