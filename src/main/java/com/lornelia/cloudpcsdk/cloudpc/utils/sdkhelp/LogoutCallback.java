/*
 * Closes the loading dialog for a logout request and passes the reply to
 * SdkAccountHelper.handleLogoutResponse, which decides success and clears the stored session data.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that handles logout response.
 */
class LogoutCallback implements Callback<SimpleResult> {

    final CloudpcSdkProvider.SimpleCallback callback;
    final SdkAccountHelper outer;

    LogoutCallback(SdkAccountHelper outer, CloudpcSdkProvider.SimpleCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        outer.loadingDialog.dismiss();
        // There is no null check here; SdkAccountHelper.logout returns before enqueuing when its
        // callback is null, so the callback it passes in is non-null.
        callback.onResult(false, outer.getResString(R.string.dl_net_timeOut));
    }

    @Override
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        outer.loadingDialog.dismiss();
        outer.handleLogoutResponse(response, callback);
    }
}
