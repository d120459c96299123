/*
 * Receives the outcome of a network send for one message. It maps the reported status string onto
 * the message, saves the message through the owner's message store, and asks the owner's UI
 * handler to refresh the list only when the owner is not a group chat.
 */
package com.velraNia;

import com.androidquery.util.XmlDom;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.QQMsg;

class TextSendResultCallback implements QqNetworkApi.ResultListener {
    final QQMsg msg;
    final RecordStartRunnable parentTask;

    TextSendResultCallback(RecordStartRunnable parent, QQMsg msg) {
        this.parentTask = parent;
        this.msg = msg;
    }

    /**
     * XML responses are ignored; only the object result carries the outcome.
     */
    @Override
    public void onXmlReceived(XmlDom xml) {

    }

    @Override
    public void onObjectReceived(Object object) {
        String status = object.toString();
        // "onSuccess" sets status 3 and "onFail" sets status 2. Any other string leaves the status
        // unchanged, but the message is still saved.
        if (status.equals("onSuccess")) {
            msg.setStatus(3);
        } else if (status.equals("onFail")) {
            msg.setStatus(2);
        }

        parentTask.owner.messageStore.update(msg);
        if (!parentTask.owner.isGroupChat()) {
            parentTask.owner.uiHandler.sendEmptyMessage(ChatPanel.MSG_UPDATE_LIST);
        }
    }
}
