/*
 * Reports the result of the remote request that clears stored browser favourites. A failure shows
 * a network-error toast, and an object result shows a confirmation; plain results and messages are
 * ignored. The context is reached through the clear listener's window.
 */
package com.velraNia;

import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.ToastUtils;

class IEFavClearCallback implements MobileApi.ResultCallback {
    final IEFavClearListener owner;
    IEFavClearCallback(IEFavClearListener owner) { this.owner = owner; }

    public void onResult(String result) {}
    public void onFailure(String msg) {
        ToastUtils.show(owner.owner.context, owner.owner.context.getString(R.string.net_error));
    }
    public void onMessage(String msg) {}
    public void onObjectResult(Object object) {
        com.miraria.mobiletool.Setting.showMessage(owner.owner.context, owner.owner.context.getString(R.string.clear_iefav_tips));
    }
}
