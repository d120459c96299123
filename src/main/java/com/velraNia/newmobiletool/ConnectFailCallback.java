/*
 * Reacts to the result code of a server connection started by ConnectStatusCallback: 101 shows the
 * cloud PC panel, 102 and 103 show server-busy and network-timeout toasts, and 200 sets
 * CloudPcHelper.initialized; any other code is ignored.
 */
package com.velraNia.newmobiletool;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.miraria.mobiletool.ToastUtils;

class ConnectFailCallback implements CloudpcSdkProvider.CommonFailCallback {
    final ConnectStatusCallback parent;

    ConnectFailCallback(ConnectStatusCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int type, String message) {
        if (type == 101) {
            CloudPcHelper.showCloudPcPanel(parent.context);
        } else if (type == 102) {
            ToastUtils.showLong("服务器繁忙");
        } else if (type == 103) {
            ToastUtils.showLong("网络连接超时");
        } else if (type == 200) {
            CloudPcHelper.initialized = true;
        }
    }
}
