/*
 * Handles a push response: it shows a local notification, or it sends the message to the group
 * named by groupKey.
 */
package com.velraNia.launcher;

import com.androidquery.util.XmlDom;
import com.velraNia.QQGroupListInfo;
import com.velraNia.Setting;
import com.miraria.mobiletool.NetworkUtils;

class PushResultCallback implements NetworkUtils.RequestListener<XmlDom> {

    final Launcher launcher;
    final String groupKey;

    PushResultCallback(Launcher launcher, String groupKey) {
        this.launcher = launcher;
        this.groupKey = groupKey;
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onSuccess(XmlDom xml, String url) {
        if (xml != null) {
            String title = xml.text("Title");
            String ticker = xml.text("Content");
            String imageURL = xml.text("Image");
            String linkURL = xml.text("Href");
            // An empty groupKey means no group, so the message goes straight to the notification.
            if (groupKey.equals("")) {
                launcher.showPushNotification(linkURL, ticker, title, imageURL);
            } else {
                // The four fields are joined with "^_^" between them, so a receiver can split them
                // back in order.
                String content = title + "^_^" + ticker + "^_^" + imageURL + "^_^" + linkURL;
                QQGroupListInfo target = new QQGroupListInfo();
                // groupKey must have the form owner_group; "123_456" gives owner 123 and group id
                // and number 456, and a key with no underscore makes index 1 throw.
                target.setGroupId(groupKey.split("_")[1]);
                target.setOwnerId(groupKey.split("_")[0]);
                target.setGroupNumber(groupKey.split("_")[1]);
                launcher.sendGroupNotification(Setting.qqGroupTarget, target, content);
            }

        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum error, String url, String message) {

    }

    @Override
    public void onFinish(String url) {

    }
}
