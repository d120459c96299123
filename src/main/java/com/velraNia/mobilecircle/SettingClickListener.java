/*
 * Sends a logged-out user to the login prompt and a logged-in user to the cloud-PC SDK's settings
 * page; the SDK login itself is not checked here.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;

class SettingClickListener implements View.OnClickListener {
    final CloudComputerView outer;

    SettingClickListener(CloudComputerView testCloudComputerView) {
        outer = testCloudComputerView;
    }

    @Override
    public void onClick(View view) {
        if (!Setting.isLoggedIn()) {
            ToolHelper.requestLogin(outer.context);
        }else {
            CloudpcSdkProvider.toNewSettingPage(outer.context, true);
        }
    }
}
