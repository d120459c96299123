/*
 * Handles the network reply for the collage detail. On success it parses the JSON into a
 * GroupSaleDetail on the window, derives the window's moBi value from it and asks the window to
 * show the detail. On failure it shows a long network-error toast. The start and end notifications
 * do nothing.
 */
package com.velraNia;

import android.util.Log;

import com.velraNia.mobilecircle.entity.GroupSaleDetail;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class CollageDataCallback implements NetworkUtils.RequestCallback<String> {
    final MyCollageDetailWindow window;

    CollageDataCallback(MyCollageDetailWindow window) {
        this.window = window;
    }

    @Override
    public void onStart(String data) {

    }

    @Override
    public void onSuccess(String data, String tag) {
        Log.e("MyCollageDetailWindow", "data" + data);
        window.saleDetail = JsonParser.parseObject(GroupSaleDetail.class, data);
        try {
            // moBi is the detail's moBi scaled by ratio as a percentage, e.g. 500 with ratio 20
            // gives 100. If this throws, moBi keeps its earlier value and showDetail still runs.
            window.moBi = window.saleDetail.getMoBi() * window.saleDetail.getRatio() / 100;
        } catch (Exception e) {
        }
        window.showDetail();
    }

    @Override
    public void onEnd(String msg) {
    }

    @Override
    public void onFail(NetworkUtils.NetworkFialEnum failEnum, String data, String tag) {
        ToastUtils.showLong(window.context, window.context.getString(R.string.net_error));
    }
}
