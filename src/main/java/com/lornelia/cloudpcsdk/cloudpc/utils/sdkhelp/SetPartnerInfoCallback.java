/*
 * Handles the profile-update reply from SdkLoginHelper.setPartnerInfo2, the second half of the
 * post-registration join with LoginCallback. Any failure, including a false success flag in the
 * body, dismisses the dialog and reports code 102. On success it sets loginHelper.loginRetried to
 * mark itself done, or, if the login has already finished, starts the final user lookup without
 * logging in again.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.RequestData;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SetPartnerInfoCallback implements Callback<SimpleResult> {
    final SdkLoginHelper loginHelper;
    final SdkCallback callback;
    final RequestData requestData;

    SetPartnerInfoCallback(SdkLoginHelper loginHelper, SdkCallback callback, RequestData requestData) {
        this.loginHelper = loginHelper;
        this.callback = callback;
        this.requestData = requestData;
    }

    @Override
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        LogUtil.info("dev", "setPartnalInfo failed11:" + t.getMessage());
        loginHelper.loadingDialog.dismiss();
        callback.onResult(102, loginHelper.getStringRes(R.string.dl_net_timeOut), null);
    }

    @Override
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        if (!response.isSuccessful() || response.body() == null ||
                !response.body().isSuccess()) {
            LogUtil.info("dev", "setPartnalInfo failed0");
            loginHelper.loadingDialog.dismiss();
            callback.onResult(102, loginHelper.getStringRes(R.string.dl_server_err), null);
            return;
        }
        LogUtil.info("dev", "setPartnalInfo succ");
        // With a null callback, success does nothing further: neither the flag nor the lookup is
        // touched.
        if (null != callback) {
            if (loginHelper.loginRetried) {
                // 登录与资料更新都已完成，再查询用户信息
                loginHelper.checkUserExist2(requestData, callback, false);
            } else {
                loginHelper.loginRetried = true;
            }
        }
    }
}
