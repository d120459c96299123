/*
 * Callback from the cloud PC SDK that opens the cloud PC menu on the launcher only when the result
 * code is 100; every other code is ignored.
 */
package com.velraNia;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.CloudPcHelper;

class CloudpcResultCallback implements CloudpcSdkProvider.CommonCallBack {
    final Launcher launcher;
    final Setting setting;

    CloudpcResultCallback(Setting setting, Launcher launcher) {
        this.setting = setting;
        this.launcher = launcher;
    }

    @Override
    public void onResult(int result, String msg) {
        if (result == 100) {
            CloudPcHelper.openCloudPcMenu(this.launcher);
        }
    }
}
