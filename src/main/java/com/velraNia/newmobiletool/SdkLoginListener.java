package com.velraNia.newmobiletool;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;

// Cloud PC SDK login: a success is remembered, so later starts skip the login, and reported to the callback.
final class SdkLoginListener implements CloudpcSdkProvider.LoginCallBack {
    final Context context;
    final MobileApi.ResultCallback callback;

    SdkLoginListener(Context context, MobileApi.ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isSuccess, String msg, UserDetail data) {
        if (isSuccess) {
            Setting.saveFlag(context, "loginDL_hasInitCloudComputer", true);
        }
        if (callback == null) {
            return;
        }
        if (isSuccess) {
            callback.onObjectResult(data);
        } else {
            callback.onFailure(msg);
        }
    }
}
