/*
 * Bridges the XML reply of InstallRedPacketView.fetchRedPackets to a MobileApi.ResultCallback.
 * Start, finish and failure are forwarded as onResult, onMessage and onFailure. On success it
 * first sets up the owner's moreText link, then passes the apps parsed by CircleXmlParser to
 * onObjectResult.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.CircleXmlParser;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.NetworkUtils;

class RedPacketTipsCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final InstallRedPacketView owner;
    final MobileApi.ResultCallback callback;
    final Context context;

    RedPacketTipsCallback(InstallRedPacketView owner, MobileApi.ResultCallback callback, Context context) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onStart(String errorCode) {

        if (callback != null) {
            callback.onResult(errorCode);
        }
    }

    @Override
    public void onFinish(String message) {

        if (callback != null) {
            callback.onMessage(message);
        }
    }

    @Override
    public void onSuccess(XmlDom result, String dataStr) {

        try {
            // With no callback the whole reply is ignored, including the moreText update.
            if (result != null && callback != null) {
                String moreTips = result.text("MoreTips");
                final String moreUrl = result.text("MoreUrl");

                // Both fields must be non-empty to show the link; otherwise moreText is hidden,
                // even if an earlier reply had shown it.
                if (!TextUtils.isEmpty(moreTips) && !TextUtils.isEmpty(moreUrl)) {
                    owner.moreText.setVisibility(View.VISIBLE);
                    owner.moreText.setText(moreTips);
                    owner.moreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    owner.moreText.setOnClickListener(new MoreTipsClickListener(this, moreUrl));
                } else {
                    owner.moreText.setVisibility(View.INVISIBLE);
                }

                callback.onObjectResult(CircleXmlParser.parseTaskApps(context, result));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum error, String errorCode, String op) {
        if (callback != null) {
            // Only the third argument reaches the callback; the error kind and the error code are
            // dropped.
            callback.onFailure(op);
        }
    }
}
