/*
 * Runs after a member is moved to the blacklist group. It removes the member from the shown list
 * and shifts one from the current group's count to the blacklist group's count.
 */
package com.velraNia.control;

import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.StringUtils2;

class BlacklistAddDoneCallback implements ResultCallback2 {

    final FriendMenuListener parent;

    BlacklistAddDoneCallback(FriendMenuListener parent) {
        this.parent = parent;
    }

    public void onResult(Object result) {
        this.parent.panel.memberAdapter.removeItem(this.parent.item);
        // Counts are held as strings in path; for example "12" becomes "11" here, and the title
        // then reads label  (11).
        this.parent.panel.pendingGroup.path = "" + (StringUtils2.toInt(this.parent.panel.pendingGroup.path) - 1);
        this.parent.panel.currentTitleView.setText(this.parent.panel.pendingGroup.label + "  (" + this.parent.panel.pendingGroup.path + ")");
        this.parent.panel.blacklistGroup.path = "" + (StringUtils2.toInt(this.parent.panel.blacklistGroup.path) + 1);
        this.parent.panel.groupAdapter.notifyDataSetChanged();
    }
}
