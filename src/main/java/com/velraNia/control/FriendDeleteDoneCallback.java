/*
 * Runs after a delete-friend request returns. It drops the member from the list, lowers the
 * current group's count (a string in path) by one, rewrites the title as label plus count, and
 * reloads the groups. For example, path "5" becomes "4".
 */
package com.velraNia.control;

import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.StringUtils2;

class FriendDeleteDoneCallback implements ResultCallback2 {

    final FriendDeleteConfirmListener parent;

    FriendDeleteDoneCallback(FriendDeleteConfirmListener parent) {
        this.parent = parent;
    }

    public void onResult(Object result) {
        this.parent.parent.panel.memberAdapter.removeItem(this.parent.parent.item);
        this.parent.parent.panel.pendingGroup.path = "" + (StringUtils2.toInt(this.parent.parent.panel.pendingGroup.path) - 1);
        this.parent.parent.panel.currentTitleView.setText(this.parent.parent.panel.pendingGroup.label + "  (" + this.parent.parent.panel.pendingGroup.path + ")");
        this.parent.parent.panel.refreshGroups();
    }
}
