/*
 * Handles the channel-registration reply sent by SdkLoginHelper.registerPartner. On success it
 * fires two requests side by side, the profile update and a password login with no profile, whose
 * callbacks meet through loginHelper.loginRetried. It then records a phone number. A failed
 * registration reports code 102, while transport or HTTP errors only show a toast.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.text.TextUtils;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerLoginData;
import com.lornelia.cloudpcsdk.cloudpc.bean.RequestData;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PartnerRegisterCallback implements Callback<ApiResponse<PartnerLoginData>> {
    final SdkLoginHelper loginHelper;
    final RequestData requestData;
    final SdkCallback callback;

    PartnerRegisterCallback(SdkLoginHelper loginHelper, RequestData requestData, SdkCallback callback) {
        this.loginHelper = loginHelper;
        this.requestData = requestData;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse<PartnerLoginData>> call, Throwable t) {
        loginHelper.loadingDialog.dismiss();
        loginHelper.showToast(loginHelper.getStringRes(R.string.dl_net_timeOut));
    }

    @Override
    public void onResponse(Call<ApiResponse<PartnerLoginData>> call, Response<ApiResponse<PartnerLoginData>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            loginHelper.loadingDialog.dismiss();
            loginHelper.showToast(loginHelper.getStringRes(R.string.dl_server_err));
            return;
        }
        ApiResponse<PartnerLoginData> partnerRegisterResult = response.body();
        if (partnerRegisterResult.isSuccess()) {
            // Both requests are enqueued without waiting on each other, so the order in which they
            // complete is not fixed. The loading dialog stays open until the later of the two
            // chains into checkUserExist2.
            loginHelper.setPartnerInfo2(requestData, callback);
            loginHelper.loginWithPassword(requestData, partnerRegisterResult.getData(), null, callback);
            // The server's mobile takes priority, and the request's own phone number is only a
            // fallback. Each must be exactly 11 characters, so a 12-character server value falls
            // through to the fallback.
            boolean usePhoneNumFromServer = false;
            if (partnerRegisterResult.getData() != null) {
                String phoneNum = partnerRegisterResult.getData().getMobile();
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                    PhoneStorage.setUserPhone(phoneNum);
                    usePhoneNumFromServer = true;
                }
            }
            if (!usePhoneNumFromServer) {
                String phoneNum = requestData.getUserPhoneNum();
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                    PhoneStorage.setUserPhone(phoneNum);
                }
            }
        } else {
            loginHelper.loadingDialog.dismiss();
            callback.onResult(102, partnerRegisterResult.getMsg(), null);
        }
    }
}
