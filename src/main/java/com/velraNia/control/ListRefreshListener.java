/*
 * Pull-to-refresh handler for the member list: in "group" mode it reloads rooms, otherwise it
 * restarts paging at page 0 for the current group id.
 */
package com.velraNia.control;

import android.support.v4.widget.SwipeRefreshLayout;

class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GroupListView panel;

    ListRefreshListener(GroupListView groupListView) {
        this.panel = groupListView;
    }

    @Override
    public void onRefresh() {
        if (this.panel.currentCode.equals("group")) {
            this.panel.reloadRoomList();
        } else {
            this.panel.page = 0;
            this.panel.loadGroupMembers(this.panel.currentGroupId, this.panel.page);
        }

    }
}
