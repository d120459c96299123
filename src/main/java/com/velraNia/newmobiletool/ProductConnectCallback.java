/*
 * Handles the reply of a MobileApi request by connecting to the cloud PC server with a product
 * code chosen from productIndex: 1 gives PRODUCT104, 2 gives PRODUCT105, and any other value gives
 * PRODUCT103. The result object itself is not read. The connection result goes to
 * ProductConnectFailCallback.
 */
package com.velraNia.newmobiletool;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.ToastUtils;

final class ProductConnectCallback implements MobileApi.ResultCallback {
    final int productIndex;
    final Context context;
    final String roomCode;
    final boolean autoReconnect;

    ProductConnectCallback(int productIndex, Context context, String roomCode,
                           boolean autoReconnect) {
        this.productIndex = productIndex;
        this.context = context;
        this.roomCode = roomCode;
        this.autoReconnect = autoReconnect;
    }

    @Override
    public void onObjectResult(Object result) {
        String productCode = "PRODUCT103";
        if (productIndex == 1) {
            productCode = "PRODUCT104";
        } else if (productIndex == 2) {
            productCode = "PRODUCT105";
        }
        // Connects under the current user's name, with the room code and reconnect flag captured
        // at construction.
        CloudpcSdkProvider.connectServer(
                context,
                Setting.getUserInfo(context).getUserName(),
                null,
                productCode,
                roomCode,
                true,
                autoReconnect,
                new ProductConnectFailCallback(this)
        );
    }

    @Override
    public void onResult(String result) {
    }

    /**
     * Only a request failure reaches the user, as a retry toast; onResult and onMessage do
     * nothing.
     */
    @Override
    public void onFailure(String message) {
        ToastUtils.showLong("网络错误，请重试");
    }

    @Override
    public void onMessage(String message) {
    }
}
