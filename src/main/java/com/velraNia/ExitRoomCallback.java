/*
 * Finishes leaving a group once the network request answers. The group is removed from locally
 * stored data, dropped from the panel's room list, and the group adapter redraws. The result's
 * content is not checked, and XML replies do nothing.
 */
package com.velraNia;

import com.androidquery.util.XmlDom;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.newmobiletool.JsonParser;

class ExitRoomCallback implements QqNetworkApi.ResultListener {
    final GroupRoomEvent handler;

    ExitRoomCallback(GroupRoomEvent groupRoomEvent) {
        handler = groupRoomEvent;
    }

    @Override
    public void onObjectReceived(Object result) {
        JsonParser.removeGroup(handler.panel.context5, handler.groupInfo.getGroupId());
        handler.panel.roomList.remove(handler.groupInfo);
        handler.panel.groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onXmlReceived(XmlDom xmlDom) {
    }
}
