/*
 * Receives an XML reply and, for each comment element in it, copies that element's ContentText
 * into the ChatPanel's draftInput and sends empty message 20154 to the panel's uiHandler. Failure,
 * network-failure and plain-string results are ignored.
 */
package com.velraNia;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;

import java.util.List;

class CommentLoadCallback implements NetworkUtils.ResultCallback<XmlDom> {
    final ChatPanel owner;

    CommentLoadCallback(ChatPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String s) {
    }

    @Override
    public void onNetworkFail(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
    }

    @Override
    public void onResult(String s) {
    }

    @Override
    public void onXmlReceived(XmlDom dom, String s) {
        // A null dom returns at once, leaving the panel untouched.
        if (dom == null) {
            return;
        }
        List list = dom.tags("comment");
        for (int i = 0; i < list.size(); i++) {
            owner.draftInput = ((XmlDom) list.get(i)).text("ContentText");
            owner.uiHandler.sendEmptyMessage(20154);
        }

    }
}
