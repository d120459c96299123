/*
 * Completes a leave-topic request. A null result shows the network error toast on the UI thread.
 * Otherwise it posts "getRoomList_" plus the topic id on the default EventBus and then calls
 * removeInfo(false) on the page's parent panel on the UI thread.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;

import org.greenrobot.eventbus.EventBus;

class LeaveTopicCallback implements ResultCallback2 {
    final LeaveTopicClickListener clickListener;

    LeaveTopicCallback(LeaveTopicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Object o) {
        if (o == null) {
            Launcher.getInstance(this.clickListener.listener.page.context5).runOnUiThread(new LeaveTopicNetErrorTask(this));
            return;
        }
        EventBus.getDefault().post("getRoomList_" + this.clickListener.listener.page.roomInfo.getData().getTopicInfo().getTopicId());
        Launcher.getInstance(this.clickListener.listener.page.context5).runOnUiThread(new LeaveTopicRefreshTask(this));
    }
}
