/*
 * Pull-to-refresh handler that chooses what to reload from the panel's current code: the room list
 * when it is "group", otherwise the group list.
 */
package com.velraNia.control;

import android.support.v4.widget.SwipeRefreshLayout;

class GroupRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GroupListView panel;

    GroupRefreshListener(GroupListView groupListView) {
        this.panel = groupListView;
    }

    @Override
    public void onRefresh() {
        if (this.panel.currentCode.equals("group")) {
            this.panel.reloadRoomList();
        } else {
            this.panel.refreshGroups();
        }

    }
}
