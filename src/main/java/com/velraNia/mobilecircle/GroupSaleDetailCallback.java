/*
 * Handles a group-sale detail reply for CollageResultWindow: a parsed detail replaces saleDetail
 * and the window redraws through showByStatus. visibleFlag marks the first reply after the window
 * is shown. On that first reply, a non-zero status posts REFRESH_GROUP_SALE_LIST on EventBus, and
 * a viewer who is not the owner gets a toast and the window closes instead of redrawing. A network
 * failure shows the net_error toast.
 */
package com.velraNia.mobilecircle;

import android.util.Log;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.GroupSaleDetail;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class GroupSaleDetailCallback implements NetworkUtils.RequestCallback<String> {
    final CollageResultWindow window;

    GroupSaleDetailCallback(CollageResultWindow windowBinders) {
        this.window = windowBinders;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
    }

    @Override
    public void onSuccess(String data, String url) {
        // Logs the raw response body at error level on every successful reply.
        Log.e("CollageResult", "data" + data);
        // A response that fails to parse is reported as a failed load, and the last detail stays.
        GroupSaleDetail detail = JsonParser.parse(GroupSaleDetail.class, data);
        if (detail == null) {
            onFailure(NetworkUtils.NetworkFialEnum.DATA_NULL, data, url);
            return;
        }
        this.window.saleDetail = detail;
        if (this.window.visibleFlag) {
            // The flag is cleared before the status is checked, so every later reply takes the
            // branches below, whatever this one does.
            this.window.visibleFlag = false;
            if (this.window.saleDetail.getStatus() != 0) {
                EventBus.getDefault().post("REFRESH_GROUP_SALE_LIST");
                if (!this.window.isOwner) {
                    ToastUtils.showLong(this.window.context, "该拼团已失效");
                    this.window.closeWindow();
                    return;
                }
                this.window.showByStatus();
                return;
            }
            this.window.showByStatus();
        } else if (this.window.saleDetail.getStatus() != 0) {
            this.window.showByStatus();
            EventBus.getDefault().post("REFRESH_GROUP_SALE_LIST");
        } else {
            this.window.showByStatus();
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String message, String url) {
        ToastUtils.showLong(this.window.context, this.window.context.getString(R.string.net_error));
    }
}
