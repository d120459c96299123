/*
 * Confirm button of the membership dialog: it calls partnerOpenVipStatus for the current user.
 * When the server answers, success is recorded locally and a failure shows the server's message.
 * In both cases the success flag is then handed to the optional callback.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.content.DialogInterface;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.miraria.mobiletool.ToastUtils;

/**
 * Confirming opens the membership on the cloud PC server, which takes the coins; only the server's
 * success marks the user as a member.
 */
class VipOpenDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final ResultCallback2 callback;

    VipOpenDialogClickListener(Context context, ResultCallback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The user name is read once at click time, so the async answer is stored under that same
        // user even if the current user changes meanwhile.
        final String userName = Setting.getCurrentUser().getUserName();
        CloudpcSdkProvider.partnerOpenVipStatus(context, userName, "", true, new CloudpcSdkProvider.OpenPartnerVipCallBack() {
            @Override
            public void onResult(boolean isSuccess, String msg, int state) {
                if (isSuccess) {
                    // Stored per user under getUserGradeStatus plus the user name, with 1 marking
                    // the user as a member.
                    Setting.putValue(context, "getUserGradeStatus" + userName, "1");
                } else {
                    ToastUtils.showLong(context, msg);
                }
                // The callback is optional and gets a Boolean for both success and failure.
                if (callback != null) {
                    callback.onResult(isSuccess);
                }
            }
        });
    }
}
