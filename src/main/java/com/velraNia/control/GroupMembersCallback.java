/*
 * Network callback for one page of a group's member list. A response is used only if its group is
 * still the one shown. Page 0 is then cached in ConfigPrefs under getGroupMemberListData plus the
 * group id, and the page is handed to applyMemberList. onFinish stops the swipe-refresh spinner,
 * and onFail shows a net_error toast.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.ixrinix.ConfigPrefs;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class GroupMembersCallback implements NetworkUtils.Callback<XmlDom> {

    final GroupListView panel;
    final String groupId;
    final int page;

    GroupMembersCallback(GroupListView panel, String groupId, int page) {
        this.panel = panel;
        this.groupId = groupId;
        this.page = page;
    }

    public void onFinish(String message) {
        this.panel.swipeLayout.setRefreshing(false);
    }

    public void onSuccess(XmlDom dom, String message) {
        // ignore responses for a group that is no longer shown
        if(this.groupId.equals(this.panel.currentGroupId)) {
            // Only the first page is written, so the cache holds the opening page of the list.
            if(dom != null && this.page == 0) {
                ConfigPrefs.saveString(this.panel.context, "getGroupMemberListData" + this.groupId, dom.toString());
            }

            // A null dom is still passed on; applyMemberList receives it together with the page.
            this.panel.applyMemberList(false, dom, this.page);
        }

    }

    public void onStart(String message) {
    }

    public void onFail(NetworkUtils.NetworkFialEnum failure, String message, String detail) {
        ToastUtils.show(this.panel.context, this.panel.context.getString(R.string.net_error));
    }
}
