/*
 * Receives the parsed red-packet apps from RedPacketTipsCallback. A non-empty list is handed to
 * the owner's danmu view, which then starts scrolling. A null or empty list leaves the danmu idle,
 * and the other callbacks do nothing.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;

import java.util.ArrayList;

class RedPacketListCallback implements MobileApi.ResultCallback {
    final InstallRedPacketView owner;

    RedPacketListCallback(InstallRedPacketView owner) {
        this.owner = owner;
    }

    @Override
    public void onObjectResult(Object rlt) {
        ArrayList rlts =
                (ArrayList) rlt;
        if (rlts != null && rlts.size() > 0) {
            owner.danmuView.setItems(rlts);
            owner.danmuView.start();
        }
    }

    @Override
    public void onResult(String rlt) {

    }

    @Override
    public void onFailure(String errorInfo) {
    }

    @Override
    public void onMessage(String errorCode) {
    }
}
