/*
 * Ends the partner login chain. After updatePartnerInfo has sent the partner's profile, this
 * closes the loading dialog and reports the final result to the login caller, with a null detail
 * in both outcomes.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that handles partner info update response.
 */
class PartnerInfoCallback implements Callback<SimpleResult> {

    final PartnerUserInfo info;
    final SdkAccountHelper outer;
    final CloudpcSdkProvider.LoginCallBack callback;

    PartnerInfoCallback(SdkAccountHelper outer, PartnerUserInfo info, CloudpcSdkProvider.LoginCallBack callback) {
        this.outer = outer;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        outer.loadingDialog.dismiss();
        callback.onResult(false, outer.getResString(R.string.dl_net_timeOut), null);
    }

    @Override
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        outer.loadingDialog.dismiss();
        // An HTTP error, an empty body and a server-side failure all map to the same server-error
        // message, so the caller cannot tell them apart.
        if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
            callback.onResult(false, outer.getResString(R.string.dl_server_err), null);
        } else {
            UserDetail userDetail = new UserDetail();
            userDetail.setNickName(info.getNickName());
            callback.onResult(true, "", null);
        }
    }
}
