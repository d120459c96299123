/*
 * Takes the result of the group-list load and places it into the panel's group list and its
 * adapter. A null result changes nothing. The string "Stop" only clears the refreshing flag. Any
 * other result is treated as an ArrayList of groups. The groups are copied in order into the
 * adapter as GroupItem entries, and then a redraw is posted to the UI handler.
 */
package com.velraNia;

import com.androidquery.util.XmlDom;
import com.velraNia.control.QqNetworkApi;

import java.util.ArrayList;
import java.util.List;

class RoomListCallback implements QqNetworkApi.ResultListener {
    final RoomLoadRunnable loader;

    RoomListCallback(RoomLoadRunnable roomLoadRunnable) {
        loader = roomLoadRunnable;
    }

    @Override
    public void onObjectReceived(Object result) {
        // A null result leaves isRefreshing as it was.
        if (result != null) {
            int i = 0;
            if (result instanceof String) {
                String status = (String) result;
                if (status.equals("Stop")) {
                    loader.panel.isRefreshing = false;
                    return;
                }
            }
            // The flag is cleared before the lists are rebuilt.
            loader.panel.isRefreshing = false;
            if (loader.panel.groupList != null) {
                loader.panel.groupList.clear();
            }
            loader.panel.groupListAdapter.clear();
            loader.panel.setGroupList((ArrayList) result);
            List<FriendListAdapter.GroupItem> groups = loader.panel.groupListAdapter.getGroups();
            // Each group becomes one GroupItem, in list order, added to the adapter's groups list.
            while (i < loader.panel.getGroupList().size()) {
                FriendListAdapter.GroupItem groupItem = new FriendListAdapter.GroupItem();
                groupItem.group = loader.panel.getGroupList().get(i);
                groups.add(groupItem);
                i++;
            }
            loader.panel.groupListAdapter.setGroups(groups);
            // The loader runs on the UI handler, where the data is swapped in; the adapter is
            // notified in a later post to that handler.
            loader.panel.uiHandler.post(new RoomListRefresher(this));
        }
    }

    @Override
    public void onXmlReceived(XmlDom xmlDom) {
    }
}
