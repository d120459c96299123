/*
 * Ends the detail chain started by detailReady. When the reply carries them, it adds today's and
 * total used time to the UserDetail already built. It then dismisses the loading dialog and
 * reports success to the caller.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.cloudpc.bean.UsedTimeLen;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that handles used time response.
 */
class UsedTimeCallback implements Callback<UsedTimeLen> {

    final UserDetail detail;
    final CloudpcSdkProvider.CallBack callback;
    final SdkAccountHelper outer;

    UsedTimeCallback(SdkAccountHelper outer, UserDetail detail, CloudpcSdkProvider.CallBack callback) {
        this.outer = outer;
        this.detail = detail;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<UsedTimeLen> call, Throwable t) {
        outer.loadingDialog.dismiss();
        if (callback != null) {
            // A failed used-time request still reports success with the detail unchanged, so the
            // caller gets the profile data without usage figures.
            callback.onResult(true, "", detail);
        }
        LogUtil.log("dev", "getUsedTimeLen err:" + t.getMessage());
    }

    @Override
    public void onResponse(Call<UsedTimeLen> call, Response<UsedTimeLen> response) {
        outer.loadingDialog.dismiss();
        // The usage fields are set only when every check passes. Otherwise the detail keeps
        // whatever it already held, and the result is still reported as success.
        if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
            detail.setTodayUsedTime(response.body().getData().getTodayUseTime() + "");
            detail.setAllUsedTime(response.body().getData().getUseTime() + "");
        }
        if (callback != null) {
            callback.onResult(true, "", detail);
        }
    }
}
