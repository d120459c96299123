/*
 * Continues the partner login after the credential login. On success it saves the partner account
 * name, and the partner token when one is given, to SpUtils and then calls updatePartnerInfo. On
 * failure it dismisses the dialog and passes the message on to the login caller.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.text.TextUtils;
import android.util.Log;

import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;

/**
 * Inner callback that chains login result to info update.
 */
class PartnerLoginResultCallback implements CloudpcSdkProvider.SimpleCallback {

    final PartnerUserInfo info;
    final CloudpcSdkProvider.LoginCallBack callback;
    final SdkAccountHelper outer;

    PartnerLoginResultCallback(SdkAccountHelper outer, PartnerUserInfo info,
                                CloudpcSdkProvider.LoginCallBack callback) {
        this.outer = outer;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String msg) {
        if (success) {
            // Saving this name lets a later login with the same account skip registration and
            // reuse the saved credentials in SdkAccountHelper.login.
            SpUtils.put(outer.context, "SDK_PartnerUserName", info.getUserName());
            Log.e("TAG:::", "login success account:" + info.getUserName());
            if (!TextUtils.isEmpty(info.getUserToken())) {
                SpUtils.put(outer.context, "SDK_PARTNER_TOKEN", info.getUserToken());
            }
            outer.updatePartnerInfo(info, callback);
        } else {
            outer.loadingDialog.dismiss();
            callback.onResult(false, msg, null);
        }
    }
}
