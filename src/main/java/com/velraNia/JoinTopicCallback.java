package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of a join request; a null result is treated as a network failure.
 */
class JoinTopicCallback implements ResultCallback2 {
    final JoinTopicClickListener this$2;

    JoinTopicCallback(JoinTopicClickListener jointopicclicklistener) {
        this.this$2 = jointopicclicklistener;
    }

    @Override
    public void onResult(Object o) {
        // Null means failure: show the error toast on the UI thread and skip the refresh.
        if (o == null) {
            Launcher.getInstance(this.this$2.this$1.page.context5).runOnUiThread(new JoinTopicNetErrorTask(this));
            return;
        }
        // The event key must match the "getRoomList_" + topicId string subscribers listen for.
        EventBus.getDefault().post("getRoomList_" + this.this$2.this$1.page.roomInfo.getData().getTopicInfo().getTopicId());
        // The callback may run off the UI thread, so the panel update is posted.
        Launcher.getInstance(this.this$2.this$1.page.context5).runOnUiThread(new JoinTopicRefreshTask(this));
    }
}
