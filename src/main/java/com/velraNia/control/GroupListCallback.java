/*
 * Handles the reply to the group list request sent by GroupListView.loadGroupList. A non-null
 * reply is cached in preferences under "GetGroupList" and applied as fresh data. A failure shows a
 * network-error toast. Every finish stops the group list's refresh spinner.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.ixrinix.ConfigPrefs;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class GroupListCallback
        implements NetworkUtils.Callback<XmlDom> {
    final GroupListView owner;

    GroupListCallback(GroupListView owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(String result) {
        owner.contactSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(XmlDom dom, String jobId) {
        if (dom != null) {
            ConfigPrefs.saveString(owner.context, "GetGroupList", dom.toString());
        }
        // Runs even when dom is null; applyGroupList then returns at once, so nothing changes on
        // screen.
        owner.applyGroupList(false, dom);
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum fiale, String packageName, String jobId) {
        ToastUtils.showLong(owner.context, owner.context.getString(R.string.net_error));
    }

    @Override
    public void onStart(String jobId) {
    }
}
