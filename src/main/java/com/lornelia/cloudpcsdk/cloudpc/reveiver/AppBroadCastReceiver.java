/*
 * Turns the recharge broadcast action into a callback: when the action matches, the static
 * callback held by CloudpcSdkProvider receives result code 100 with an empty message.
 */
package com.lornelia.cloudpcsdk.cloudpc.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;

public class AppBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent leaves nothing to act on, so the broadcast is ignored.
        if (context == null || intent == null) {
            return;
        }
        if ("AppReceiver_Action_ReCharge".equals(intent.getAction())) {
            if (CloudpcSdkProvider.mCommonCallBack != null) {
                CloudpcSdkProvider.mCommonCallBack.onResult(100, "");
            }
        } else if ("com.lornelia.gamestream.core.ui.dialog.ACTIION_OPEN_AD_PAGE".equals(intent.getAction())) {
        }
    }
}
