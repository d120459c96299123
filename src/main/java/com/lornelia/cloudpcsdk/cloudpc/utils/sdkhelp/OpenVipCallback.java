package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that handles open VIP status response.
 */
class OpenVipCallback implements Callback<SimpleResult> {

    /**
     * 100 marks success and 101 failure. May be null, in which case no result is reported.
     */
    final CloudpcSdkProvider.OpenPartnerVipCallBack callback;
    final SdkAccountHelper outer;

    OpenVipCallback(SdkAccountHelper outer, CloudpcSdkProvider.OpenPartnerVipCallBack callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        if (callback != null) {
            // Transport failure is reported with code 101.
            callback.onResult(false, outer.context.getResources().getString(R.string.dl_net_timeOut), 101);
        }
    }

    @Override
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        if (callback == null) {
            return;
        }
        // An HTTP error or empty body is reported as a failure with code 101, and no dialog is
        // dismissed.
        if (!response.isSuccessful() || response.body() == null) {
            callback.onResult(false, outer.context.getResources().getString(R.string.dl_net_timeOut), 101);
            return;
        }
        SimpleResult result = response.body();
        if (result.isSuccess()) {
            callback.onResult(true, result.getMsg(), 100);
        } else {
            callback.onResult(false, result.getMsg(), 101);
        }
    }
}
