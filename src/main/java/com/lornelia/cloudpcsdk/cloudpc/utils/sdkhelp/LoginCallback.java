/*
 * Finishes the password login started by SdkLoginHelper.loginWithPassword. On success it saves the
 * token and user name through SpUtils, marks the user type as member and opens the WebSocket
 * connection. If a profile is already in hand, it reports code 101 at once. With a null profile it
 * is one half of a join with SetPartnerInfoCallback: the two share loginHelper.loginRetried, so
 * whichever of them finishes second triggers a fresh user lookup.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.LoginBean;
import com.lornelia.cloudpcsdk.cloudpc.bean.Profile;
import com.lornelia.cloudpcsdk.cloudpc.bean.RequestData;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.websocket.WebSocketUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginCallback implements Callback<ApiResponse<LoginBean>> {
    final SdkLoginHelper loginHelper;
    final String userName;
    final String password;
    /**
     * This is null when the login is started from PartnerRegisterCallback after registration, and
     * non-null when it is started from CheckUserCallback with a profile already built.
     */
    final Profile profile;
    final RequestData requestData;
    final SdkCallback callback;

    LoginCallback(SdkLoginHelper loginHelper, String userName, String password, Profile profile, RequestData requestData, SdkCallback callback) {
        this.loginHelper = loginHelper;
        this.userName = userName;
        this.password = password;
        this.profile = profile;
        this.requestData = requestData;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse<LoginBean>> call, Throwable t) {
        // On a transport failure only a toast is shown; the caller's callback is not invoked.
        loginHelper.loadingDialog.dismiss();
        loginHelper.showToast(loginHelper.getStringRes(R.string.dl_net_timeOut));
    }

    @Override
    public void onResponse(Call<ApiResponse<LoginBean>> call, Response<ApiResponse<LoginBean>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            loginHelper.loadingDialog.dismiss();
            loginHelper.showToast(loginHelper.getStringRes(R.string.dl_server_err));
            return;
        }
        ApiResponse<LoginBean> loginResponse = response.body();
        LogUtil.debug("", "loginRes-->isSuccess = "+loginResponse.isSuccess()+" , msg = "+loginResponse.getMsg() + " ,status = "+loginResponse.getStatus());
        if (loginResponse.isSuccess() && loginResponse.getData() != null) {
            LogUtil.debug("", "loginRes-->data = "+loginResponse.getData());
            SpUtils.put(loginHelper.activity, "UserToken", loginResponse.getData().getToken());
            SpUtils.put(loginHelper.activity, "UserPhoneNum", userName);
            SpUtils.put(loginHelper.activity, "", password);
            PhoneStorage.setUserType("member");
            LogUtil.debug("", "--- DDD GET = "+PhoneStorage.getUserType());
            WebSocketUtil.startConnect(loginHelper.activity.getApplicationContext());
            if (profile == null) {
                // Suppose the profile update succeeded first: it set the flag to true, so this
                // branch runs the lookup. If login finishes first instead, it sets the flag and
                // leaves the lookup to SetPartnerInfoCallback. The loading dialog stays open in
                // both cases.
                if (loginHelper.loginRetried) {
                    // 登录与资料更新都已完成，再查询用户信息
                    loginHelper.checkUserExist2(requestData, callback, false);
                } else {
                    loginHelper.loginRetried = true;
                }
            } else {
                loginHelper.loadingDialog.dismiss();
                callback.onResult(101, "", profile);
            }
        } else {
            loginHelper.loadingDialog.dismiss();
            callback.onResult(102, loginResponse.getMsg(), null);
        }
    }
}
