/*
 * Turns an XmlDom list of MessageInfo elements into QQMsg objects and hands the list to a
 * MobileApi.ResultCallback. The messageType given at construction changes how server message type
 * 3 is mapped. The other event methods forward the URL to the listener when one is set.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MessageListCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final MobileApi.ResultCallback callback;
    /**
     * Request-side type used only to choose the mapping of MessType 3; in onSuccess only the value
     * 3 makes a difference.
     */
    final int messageType;

    MessageListCallback(MobileApi.ResultCallback callback, int messageType) {
        super();
        this.callback = callback;
        this.messageType = messageType;
    }

    @Override
    public void onResult(String url) {
        if (callback != null) {
            callback.onResult(url);
        }
    }

    @Override
    public void onMessage(String url) {
        if (callback != null) {
            callback.onMessage(url);
        }
    }

    @Override
    public void onSuccess(XmlDom document, String url) {
        // Like the other list callbacks, this one checks for a null listener before delivering
        // the result.
        if (document != null) {
            // Created before the lookup, so a response without MessageInfo elements still gives
            // the listener an empty list.
            List list = new ArrayList();
            List listService = document.tags("MessageInfo");
            if (listService != null) {
                QQMsg mQQMsg;
                // The for-update adds each QQMsg after the body has filled it, so every
                // MessageInfo element yields exactly one entry, in document order.
                for (Iterator iterator = listService.iterator(); iterator.hasNext(); list
                        .add(mQQMsg)) {
                    mQQMsg = new QQMsg();
                    XmlDom xmlMesService = (XmlDom) iterator.next();
                    mQQMsg.setMessage(StringUtils2.toText(xmlMesService
                            .text("Message")));
                    mQQMsg.setNickName(StringUtils2.toText(xmlMesService
                            .text("NickName")));
                    mQQMsg.setSendTime(StringUtils2.toText(xmlMesService
                            .text("SendTime")));
                    mQQMsg.setUserName(StringUtils2.toText(xmlMesService
                            .text("UserName")));
                    mQQMsg.setFileName(StringUtils2.toText(xmlMesService
                            .text("FileName")));
                    // ID goes through StringUtils2.parseId rather than toText, so the id setter
                    // receives that parsed form.
                    mQQMsg.setId(StringUtils2.parseId(xmlMesService
                            .text("ID")));
                    // Maps the server MessType to the client message type: 0, 1 and 5 become 10, 2
                    // becomes 11, 4 becomes 7, and 3 depends on messageType. Any other code skips
                    // setMsgType, so the QQMsg keeps the type it was created with.
                    switch (StringUtils2.toInt(xmlMesService
                            .text("MessType"))) {
                        case 0:
                            mQQMsg.setMsgType(10);
                            break;
                        case 1:
                            mQQMsg.setMsgType(10);
                            break;
                        case 2:
                            mQQMsg.setMsgType(11);
                            break;
                        case 3:
                            // Example: MessType 3 with messageType 3 gives 12; the same MessType
                            // with messageType 1 falls through to 10.
                            if (messageType == 3) {
                                mQQMsg.setMsgType(12);
                                break;
                            }
                            mQQMsg.setMsgType(10);
                            break;
                        case 4:
                            mQQMsg.setMsgType(7);
                            break;
                        case 5:
                            mQQMsg.setMsgType(10);
                            break;
                        default:
                            break;
                    }
                }
            }
            // This is reached only when document was non-null; a null document produces no
            // callback at all.
            if (callback != null) {
                callback.onObjectResult(list);
            }
        }
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum networkfialenum, String descript, String url) {
        if (callback != null) {
            callback.onFailure(url);
        }
    }
}
