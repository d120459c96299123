/*
 * Parses a UserList element of UserInfo children into QQUserInfo objects and delivers the list to
 * a MobileApi.ResultCallback. Result, message and error events forward the URL.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.QQUserInfo;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class UserListCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final MobileApi.ResultCallback callback;

    UserListCallback(MobileApi.ResultCallback callback) {
        super();
        this.callback = callback;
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
        // A null document ends processing with no callback.
        if (document != null) {
            // Starts empty, so a response without UserList, or with no UserInfo children, still
            // delivers an empty list.
            List list = new ArrayList();
            XmlDom userDom = document.tag("UserList");
            if (userDom != null) {
                List userInfos = userDom.tags("UserInfo");
                if (userInfos != null) {
                    QQUserInfo userInfo;
                    // Each iteration fills a fresh QQUserInfo and the for-update appends it,
                    // giving one entry per UserInfo element in document order.
                    for (Iterator iterator = userInfos.iterator(); iterator
                            .hasNext(); list.add(userInfo)) {
                        XmlDom xmlUserDom = (XmlDom) iterator.next();
                        userInfo = new QQUserInfo();
                        // All four fields go through StringUtils2.toText; Sex is kept as text
                        // rather than converted to a number.
                        userInfo.setUserName(StringUtils2.toText(xmlUserDom
                                .text("UserName")));
                        userInfo.setNickName(StringUtils2.toText(xmlUserDom
                                .text("NickName")));
                        userInfo.setUserHead(StringUtils2.toText(xmlUserDom
                                .text("UserHead")));
                        userInfo.setSex(StringUtils2.toText(xmlUserDom
                                .text("Sex")));
                    }
                }
            }
            callback.onObjectResult(list);
        }
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum networkfialenum,
                        String descript, String url) {
        if (callback != null) {
            callback.onFailure(url);
        }
    }
}
