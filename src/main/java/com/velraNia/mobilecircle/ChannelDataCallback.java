/*
 * Receives the shortcut-menu reply requested by ChannelSquareView.loadChannels. An object result
 * is cast to XmlDom and passed to parseChannels, while the text, failure and message callbacks do
 * nothing.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;

class ChannelDataCallback implements MobileApi.ResultCallback {
    final ChannelSquareView owner;

    ChannelDataCallback(ChannelSquareView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String json) {

    }

    @Override
    public void onObjectResult(Object object) {
        owner.parseChannels(owner.context, (XmlDom) object);
    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onMessage(String message) {

    }
}
