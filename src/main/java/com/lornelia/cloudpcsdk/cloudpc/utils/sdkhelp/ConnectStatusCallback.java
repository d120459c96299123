/*
 * Turns the reply to a connect-status query into a numeric result code for the caller and closes
 * the loading dialog that SdkAccountHelper.queryConnectStatus may have shown. The codes are 103
 * for a transport failure, 102 for an HTTP error or empty body, 100 for server success and 101 for
 * a failure the server reported.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that handles connect status query response.
 */
class ConnectStatusCallback implements Callback<SimpleResult> {

    final CloudpcSdkProvider.GetConnectStatusCallback callback;
    final SdkAccountHelper outer;

    ConnectStatusCallback(SdkAccountHelper outer, CloudpcSdkProvider.GetConnectStatusCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        // Dismissed before the null check, so the dialog closes even when no one listens for the
        // result.
        outer.loadingDialog.dismiss();
        if (callback != null) {
            // Reads the string through outer.context directly rather than getResString, so this
            // path needs a non-null context.
            callback.onResult(103, outer.context.getResources().getString(R.string.dl_net_timeOut));
        }
    }

    @Override
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        outer.loadingDialog.dismiss();
        if (callback == null) {
            return;
        }
        if (!response.isSuccessful() || response.body() == null) {
            callback.onResult(102, outer.getResString(R.string.dl_the_server_is_busy));
        } else {
            SimpleResult result = response.body();
            if (result.isSuccess()) {
                callback.onResult(100, result.getMsg());
            } else {
                callback.onResult(101, result.getMsg());
            }
        }
    }
}
