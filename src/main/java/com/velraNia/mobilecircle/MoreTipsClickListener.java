/*
 * When moreText is tapped, opens the url from the server's MoreUrl field, using the context held
 * by the RedPacketTipsCallback that created this listener.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class MoreTipsClickListener implements  View.OnClickListener{
    final  RedPacketTipsCallback owner;
    final String url;

    MoreTipsClickListener(RedPacketTipsCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        JsonParser.openUrl(owner.context, url);
    }
}
