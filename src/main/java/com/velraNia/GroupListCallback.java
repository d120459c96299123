/*
 * Fills the friend adapter from a loaded group list.
 */
package com.velraNia;

import com.androidquery.util.XmlDom;
import com.velraNia.control.QqNetworkApi;

import java.util.ArrayList;
import java.util.List;

class GroupListCallback implements QqNetworkApi.ResultListener {
    final AddMemberView host;

    GroupListCallback(AddMemberView memberView) {
        this.host = memberView;
    }

    @Override
    public void onObjectReceived(Object result) {
        // Null and String results are ignored, so the old groups stay on screen.
        if(result != null && !(result instanceof String)) {
            if(this.host.groupList != null) {
                this.host.groupList.clear();
            }

            // Clears the old groups first so the loop below does not add to stale items.
            this.host.friendAdapter.clear();
            this.host.groupList = (ArrayList)result;
            List groups = this.host.friendAdapter.getGroups();

            // Wraps each group in a GroupItem and keeps the server's order.
            for(int index = 0; index < this.host.groupList.size(); ++index) {
                FriendListAdapter.GroupItem item = new FriendListAdapter.GroupItem();
                item.group = this.host.groupList.get(index);
                groups.add(item);
            }

            this.host.friendAdapter.setGroups(groups);
            this.host.friendAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onXmlReceived(XmlDom dom) {
    }
}
