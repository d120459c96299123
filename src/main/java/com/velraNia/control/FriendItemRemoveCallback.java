/*
 * Runs after a member is moved into another group. It takes the member out of the shown list,
 * lowers the current group's count by one and raises the target group's count by one, both stored
 * as strings in path.
 */
package com.velraNia.control;

import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.StringUtils2;

class FriendItemRemoveCallback implements ResultCallback2 {

    final FriendMenuListener parent;
    /**
     * The target group entry whose count goes up, not the moved member.
     */
    final AppInfo2 item;

    FriendItemRemoveCallback(FriendMenuListener parent, AppInfo2 item) {
        this.parent = parent;
        this.item = item;
    }

    public void onResult(Object result) {
        this.parent.panel.memberAdapter.removeItem(this.parent.item);
        this.parent.panel.pendingGroup.path = "" + (StringUtils2.toInt(this.parent.panel.pendingGroup.path) - 1);
        this.parent.panel.currentTitleView.setText(this.parent.panel.pendingGroup.label + "  (" + this.parent.panel.pendingGroup.path + ")");
        this.item.path = "" + (StringUtils2.toInt(this.item.path) + 1);
        this.parent.panel.groupAdapter.notifyDataSetChanged();
    }
}
