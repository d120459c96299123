/*
 * Handles the over-night icon. Without a cloud-PC SDK login it only calls ensureCloudPcReady and
 * stops; with one it asks the view for over-night data, and that callback opens the page. Only the
 * SDK login is checked here, not Setting.isLoggedIn.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.newmobiletool.CloudPcHelper;

class OverNightClickListener implements View.OnClickListener {
    final CloudComputerView outer;

    OverNightClickListener(CloudComputerView testCloudComputerView) {
        outer = testCloudComputerView;
    }

    @Override
    public void onClick(View view) {
        if (!CloudpcSdkProvider.isLogin()) {
            CloudPcHelper.ensureCloudPcReady(outer.context);
            return;
        }
        outer.fetchOverNightData();
    }
}
