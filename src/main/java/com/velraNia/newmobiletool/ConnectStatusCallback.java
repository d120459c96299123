/*
 * Carries the launch parameters of a cloud PC session through an asynchronous connection-status
 * query. On code 100 it connects to the server under the current user's name with the stored
 * product and room codes, and hands the connection result to ConnectFailCallback. Any other code
 * goes back to CloudPcHelper.checkBalanceAndLaunch with every saved value.
 */
package com.velraNia.newmobiletool;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.Setting;

final class ConnectStatusCallback implements CloudpcSdkProvider.GetConnectStatusCallback {
    final Context context;
    final String productCode;
    final String roomCode;
    final boolean autoReconnect;
    final int retryType;
    /**
     * width and height are used only when passing the launch on to checkBalanceAndLaunch.
     */
    final int width;
    final int height;

    ConnectStatusCallback(Context context, String productCode, String roomCode,
                          boolean autoReconnect, int retryType, int width, int height) {
        this.context = context;
        this.productCode = productCode;
        this.roomCode = roomCode;
        this.autoReconnect = autoReconnect;
        this.retryType = retryType;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onResult(int code, String message) {
        if (code == 100) {
            // The user name is read when the status arrives, not when the query was started.
            CloudpcSdkProvider.connectServer(
                    context,
                    Setting.getUserInfo(context).getUserName(),
                    null,
                    productCode,
                    roomCode,
                    true,
                    autoReconnect,
                    new ConnectFailCallback(this)
            );
        } else {
            CloudPcHelper.checkBalanceAndLaunch(context, retryType, roomCode, productCode,
                    autoReconnect, width, height);
        }
    }
}
