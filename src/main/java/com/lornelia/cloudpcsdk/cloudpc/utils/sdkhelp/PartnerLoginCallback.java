/*
 * Handles the partner register reply from SdkAccountHelper.registerPartner. On success the server
 * returns an account name and password, which are used at once to log in through
 * loginWithCredentials. A balance transfer is also started and a phone number is stored. The
 * loading dialog stays open on that path because later steps in the chain dismiss it; each failure
 * path dismisses it here and reports to the caller.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.text.TextUtils;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerLoginData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that handles partner login API response.
 */
class PartnerLoginCallback implements Callback<ApiResponse<PartnerLoginData>> {

    final PartnerUserInfo info;
    final CloudpcSdkProvider.LoginCallBack callback;
    final SdkAccountHelper outer;

    PartnerLoginCallback(SdkAccountHelper outer, PartnerUserInfo info, CloudpcSdkProvider.LoginCallBack callback) {
        this.outer = outer;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse<PartnerLoginData>> call, Throwable t) {
        outer.loadingDialog.dismiss();
        callback.onResult(false, outer.getResString(R.string.dl_net_timeOut), null);
    }

    @Override
    public void onResponse(Call<ApiResponse<PartnerLoginData>> call, Response<ApiResponse<PartnerLoginData>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            outer.loadingDialog.dismiss();
            callback.onResult(false, outer.getResString(R.string.dl_server_err), null);
        } else {
            ApiResponse<PartnerLoginData> apiResponse = response.body();
            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                outer.loginWithCredentials(info, apiResponse.getData().getUname(), apiResponse.getData().getPassword(), callback);
                // The transfer is started whatever the credential login turns out to be, since
                // nothing here waits for that result.
                outer.transferUserMoney(info.getUserName());
                String mobile = apiResponse.getData().getMobile();
                // The server's mobile is kept only when it is non-empty and exactly 11 characters
                // long; otherwise the partner-supplied number is stored. For example, a
                // 10-character value falls back to info.getUserPhoneNum().
                PhoneStorage.setUserPhone(!TextUtils.isEmpty(mobile) && mobile.length() == 11
                        ? mobile : info.getUserPhoneNum());
            } else {
                outer.loadingDialog.dismiss();
                callback.onResult(false, apiResponse.getMsg(), null);
            }
        }
    }
}
