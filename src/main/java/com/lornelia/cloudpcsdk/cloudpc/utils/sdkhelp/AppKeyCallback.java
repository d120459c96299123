/*
 * Handles the reply to the app-key check started by SdkLoginHelper.checkAppKey. A successful check
 * moves straight on to the user lookup with login enabled. Every other outcome dismisses the
 * loading dialog and then either shows a toast or reports code 102 with the server message.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.RequestData;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AppKeyCallback implements Callback<SimpleResult> {
    final SdkLoginHelper loginHelper;
    final RequestData requestData;
    final SdkCallback callback;

    AppKeyCallback(SdkLoginHelper loginHelper, RequestData requestData, SdkCallback callback) {
        this.loginHelper = loginHelper;
        this.requestData = requestData;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        // On a transport failure only a toast is shown; the caller's callback is not invoked on
        // this path.
        loginHelper.loadingDialog.dismiss();
        loginHelper.showToast(loginHelper.getStringRes(R.string.dl_net_timeOut));
    }

    @Override
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        if (!response.isSuccessful() || response.body() == null) {
            loginHelper.loadingDialog.dismiss();
            loginHelper.showToast(loginHelper.getStringRes(R.string.dl_server_err));
            return;
        }
        SimpleResult checkAppkeyResult = response.body();
        // On success the loading dialog stays open, because checkUserExist2 is passed true and
        // CheckUserCallback then logs in with the credentials it gets back.
        if (checkAppkeyResult.isSuccess()) {
            // 请求当前用户是否已经注册
            loginHelper.checkUserExist2(requestData, callback, true);
        } else {
            loginHelper.loadingDialog.dismiss();
            LogUtil.info("dev", "checkAppKey err:" + checkAppkeyResult.getMsg());
            callback.onResult(102, checkAppkeyResult.getMsg(), null);
        }
    }
}
