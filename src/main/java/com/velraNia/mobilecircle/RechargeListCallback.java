/*
 * Handles the response listing recharge packs: the JSON is parsed into RechargeInfo, the packs are
 * added to the window's adapter, and the first pack is posted on the default EventBus so a
 * subscriber can show its price.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.entity.RechargeInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/** The coin packs on offer: listed in the window, the first one's price shown as the amount to pay. */
class RechargeListCallback implements NetworkUtils.Callback2<String> {
    final RechargeMBWindow window;

    RechargeListCallback(RechargeMBWindow window) {
        this.window = window;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
    }

    @Override
    public void onSuccess(String json, String url) {
        // A null body gives a null info, so nothing is added or posted.
        RechargeInfo info = json == null ? null : JsonParser.fromJson(RechargeInfo.class, json);
        // A missing or empty list is skipped entirely, which also keeps get(0) from running on an
        // empty list.
        if (info != null && info.getRechargeList() != null && !info.getRechargeList().isEmpty()) {
            window.rechargeAdapter.addItems(info.getRechargeList());
            EventBus.getDefault().post(info.getRechargeList().get(0));
        }
    }
}
