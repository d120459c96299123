/*
 * Receives the rooms reply of a QqNetworkApi request and copies it into the QqMainPanel.
 */
package com.velraNia;

import com.androidquery.util.XmlDom;
import com.velraNia.control.QqNetworkApi;

import java.util.List;

/**
 * Shows the rooms the server lists in the buddy panel's rooms page; "Stop" and "Fail" leave the
 * page as it is.
 */
class PanelRoomsCallback implements QqNetworkApi.ResultListener {
    final QqMainPanel panel;

    PanelRoomsCallback(QqMainPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onObjectReceived(Object result) {
        // A non-list result leaves roomList untouched; a list replaces its whole content, cleared
        // first so no old rooms remain.
        if (result instanceof List) {
            panel.roomList.clear();
            panel.roomList.addAll((List<QQGroupListInfo>) result);
            panel.refreshGroupList();
        }
    }

    /**
     * XML replies are ignored.
     */
    @Override
    public void onXmlReceived(XmlDom xmlDom) {
    }
}
