/*
 * Handles the user-info reply for SdkLoginHelper.fetch. Status 0 copies nickname, avatar and
 * openid into a new RequestData and starts channel registration; any other status reports code 102
 * with the server message.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.RequestData;
import com.lornelia.cloudpcsdk.cloudpc.bean.WifiRepsonse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserInfoCallback implements Callback<WifiRepsonse> {
    final SdkLoginHelper loginHelper;
    final SdkCallback callback;

    UserInfoCallback(SdkLoginHelper loginHelper, SdkCallback callback) {
        this.loginHelper = loginHelper;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<WifiRepsonse> call, Throwable t) {
        loginHelper.loadingDialog.dismiss();
        // Unlike most callbacks here, a transport failure reaches the caller, with code 102 and
        // the exception message.
        callback.onResult(102, t.getMessage(), null);
    }

    @Override
    public void onResponse(Call<WifiRepsonse> call, Response<WifiRepsonse> response) {
        // The dialog is dismissed up front, so the registration chain that follows runs without
        // it.
        loginHelper.loadingDialog.dismiss();
        if (!response.isSuccessful() || response.body() == null) {
            loginHelper.loadingDialog.dismiss();
            callback.onResult(102, loginHelper.getStringRes(R.string.dl_server_err), null);
            return;
        }
        WifiRepsonse res = response.body();
        if (res.getStatus() == 0) {
            RequestData requestData = new RequestData("", "");
            // With no data, registration still goes ahead using the bare RequestData.
            if (res.getData() != null) {
                WifiRepsonse.WifiData data = res.getData();
                requestData.setNickName(data.getNickname());
                requestData.setUserImgUrl(data.getAvator());
                requestData.setUserName(data.getOpenid());
            }
            loginHelper.registerPartner(requestData, callback);
        } else {
            loginHelper.loadingDialog.dismiss();
            callback.onResult(102, res.getMessage(), null);
        }
    }
}
