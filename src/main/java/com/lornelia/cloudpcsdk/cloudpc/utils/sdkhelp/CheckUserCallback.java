/*
 * Interprets the user-existence lookup sent by SdkLoginHelper.checkUserExist2, and ends in a
 * login, a result for the caller, or a toast. Status 100 with a complete record (info, user name
 * and password) builds a Profile. When isPartner is true, that profile is carried into
 * loginWithPassword so that LoginCallback reports it after login; otherwise it is returned at once
 * with code 101. Every response or failure clears loginHelper.loginRetried, so the next
 * registration flow starts its login and profile-update join from scratch.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.text.TextUtils;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.CheckUserData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerLoginData;
import com.lornelia.cloudpcsdk.cloudpc.bean.Profile;
import com.lornelia.cloudpcsdk.cloudpc.bean.RequestData;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CheckUserCallback implements Callback<ApiResponse<CheckUserData>> {
    final SdkLoginHelper loginHelper;
    /**
     * Receives checkUserExist2's hasAssignUser: true when reached from the app-key check, false
     * when reached after registration has already logged in.
     */
    final boolean isPartner;
    final RequestData requestData;
    final SdkCallback callback;

    CheckUserCallback(SdkLoginHelper loginHelper, boolean isPartner, RequestData requestData,
                      SdkCallback callback) {
        this.loginHelper = loginHelper;
        this.isPartner = isPartner;
        this.requestData = requestData;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse<CheckUserData>> call, Throwable t) {
        loginHelper.loadingDialog.dismiss();
        loginHelper.loginRetried = false;
        loginHelper.showToast(loginHelper.getStringRes(R.string.dl_net_timeOut));
    }

    @Override
    public void onResponse(Call<ApiResponse<CheckUserData>> call, Response<ApiResponse<CheckUserData>> response) {
        loginHelper.loginRetried = false;
        if (!response.isSuccessful() || response.body() == null) {
            loginHelper.loadingDialog.dismiss();
            loginHelper.showToast(loginHelper.getStringRes(R.string.dl_server_err));
            return;
        }
        ApiResponse<CheckUserData> checkUserExist = response.body();
        if (checkUserExist.getStatus() == 100) {
            CheckUserData data = checkUserExist.getData();
            // Status 100 alone is not enough: a record missing info, user name or password yields
            // code 103 with the server message.
            if (data != null && data.getInfo() != null && !TextUtils.isEmpty(data.getUname()) &&
                    !TextUtils.isEmpty(data.getPassword())) {
                Profile profile = new Profile();
                CheckUserData.UserDataInfo info = data.getInfo();
                profile.setNickName(info.getNickname());
                profile.setAvator(info.getUseravatar());
                profile.setMoney(info.getExt2());
                profile.setVip(info.getUser_vip());
                // login
                if (isPartner) {
                    PartnerLoginData partnerLoginData = new PartnerLoginData();
                    String phoneNum = data.getInfo().getMobile();
                    // Only a mobile of exactly 11 characters is stored and sent. For example, a
                    // 10-digit value is dropped and login goes ahead with user name and password
                    // alone.
                    if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                        PhoneStorage.setUserPhone(phoneNum);
                        partnerLoginData.setMobile(phoneNum);
                    }
                    partnerLoginData.setUname(data.getUname());
                    partnerLoginData.setPassword(data.getPassword());
                    // The dialog stays open here; LoginCallback dismisses it once the login
                    // finishes.
                    loginHelper.loginWithPassword(requestData, partnerLoginData, profile, callback);
                } else {
                    loginHelper.loadingDialog.dismiss();
                    callback.onResult(101, "", profile);
                }
            } else {
                loginHelper.loadingDialog.dismiss();
                callback.onResult(103, checkUserExist.getMsg(), null);
            }
        } else if (checkUserExist.getStatus() == 101) {
            // Server status 101 and any unrecognised status map to result 102, while status 102
            // maps to result 103, so server codes and result codes do not share one numbering.
            loginHelper.loadingDialog.dismiss();
            callback.onResult(102, checkUserExist.getMsg(), null);
        } else if (checkUserExist.getStatus() == 102) {
            loginHelper.loadingDialog.dismiss();
            callback.onResult(103, checkUserExist.getMsg(), null);
        } else {
            loginHelper.loadingDialog.dismiss();
            callback.onResult(102, checkUserExist.getMsg(), null);
        }
    }
}
