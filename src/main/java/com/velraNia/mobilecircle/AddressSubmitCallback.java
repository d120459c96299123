/*
 * Handles the network reply to an address submission made from AddressManagerWindow. A loading
 * dialog held in the window's helper field is shown when the request starts and dismissed when it
 * finishes. A success reply posts "SUBMIT_ADDRESS" on the default EventBus and closes the window;
 * any other reply or a failure only shows a toast.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.Common;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.mobilecircle.tool.LoadingDialog2;

import org.greenrobot.eventbus.EventBus;

class AddressSubmitCallback implements NetworkUtils.RequestCallback<String> {
    final AddressManagerWindow owner;

    AddressSubmitCallback(AddressManagerWindow addressManagerWindow) {
        this.owner = addressManagerWindow;
    }

    @Override
    public void onStart(String url) {
        // The dialog is created lazily and then reused, because onFinish dismisses it and sets the
        // field back to null.
        if (this.owner.helper == null) {
            this.owner.helper = new LoadingDialog2();
        }
        this.owner.helper.show(this.owner.context, true);
    }

    @Override
    public void onFinish(String url) {
        if (this.owner.helper != null) {
            this.owner.helper.dismiss();
            this.owner.helper = null;
        }
    }

    @Override
    public void onSuccess(String json, String url) {
        Common common = JsonParser.fromJson(Common.class, json);
        // Only a success value of exactly 1 counts. failed is cleared before close(), so the
        // owner's flag is already false when closing runs.
        if (common.getSuccess() == 1) {
            EventBus.getDefault().post("SUBMIT_ADDRESS");
            this.owner.failed = false;
            this.owner.close();
            return;
        }
        // Any other success value shows the server's message and leaves the window open.
        ToastUtils.showLong(common.getMessage());
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
