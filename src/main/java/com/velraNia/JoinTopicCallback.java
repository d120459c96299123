/*
 * Completes a join-topic request. A null result shows the network error toast on the UI thread.
 * Any other result posts "getRoomList_" plus the topic id on the default EventBus, then calls
 * removeInfo(false) on the page's parent panel on the UI thread.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;

import org.greenrobot.eventbus.EventBus;

class JoinTopicCallback implements ResultCallback2 {
    final JoinTopicClickListener clickListener;

    JoinTopicCallback(JoinTopicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Object o) {
        if (o == null) {
            Launcher.getInstance(this.clickListener.listener.page.context5).runOnUiThread(new JoinTopicNetErrorTask(this));
            return;
        }
        EventBus.getDefault().post("getRoomList_" + this.clickListener.listener.page.roomInfo.getData().getTopicInfo().getTopicId());
        Launcher.getInstance(this.clickListener.listener.page.context5).runOnUiThread(new JoinTopicRefreshTask(this));
    }
}
