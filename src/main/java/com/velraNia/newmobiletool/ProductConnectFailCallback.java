/*
 * Reacts to the result code of a product connection: 101 shows CloudPcHelper's not-enough dialog,
 * 102 and 103 show server-busy and timeout toasts, and 200 sets CloudPcHelper.initialized; other
 * codes do nothing. It differs from ConnectFailCallback only in the 101 branch.
 */
package com.velraNia.newmobiletool;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.miraria.mobiletool.ToastUtils;

class ProductConnectFailCallback implements CloudpcSdkProvider.CommonFailCallback {
    final ProductConnectCallback parent;

    ProductConnectFailCallback(ProductConnectCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int type, String message) {
        if (type == 101) {
            CloudPcHelper.showNotEnoughDialog(parent.context);
        } else if (type == 102) {
            ToastUtils.showLong("服务器繁忙");
        } else if (type == 103) {
            ToastUtils.showLong("网络连接超时");
        } else if (type == 200) {
            CloudPcHelper.initialized = true;
        }
    }
}
