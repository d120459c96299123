/*
 * Runs on the background executor for MsgUrlCallback. It caches the response text in preferences,
 * then parses it into QQUserInfo objects for the owner's listener.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.QQUserInfo;
import com.ixrinix.ConfigPrefs;

import java.util.List;

class MsgUrlTask implements Runnable {

    final XmlDom dom;
    final MsgUrlCallback owner;

    MsgUrlTask(MsgUrlCallback ownerCallback, XmlDom xmlDomDoc) {
        super();
        owner = ownerCallback;
        dom = xmlDomDoc;
    }

    @Override
    public void run() {
        // The response text is stored first, under the key sURLMsgManagement, so it is cached
        // whether or not a listener is attached.
        ConfigPrefs.saveString(owner.context, "sURLMsgManagement", dom
                .toString());

        List<QQUserInfo> list = QqNetworkApi.parseUserList(dom);
        if (owner.callback != null) {
            owner.callback.onObjectResult(list);
        }
    }
}
