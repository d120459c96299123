/*
 * Handles the icon stored as trialIcon: logged-out users get the login prompt, and logged-in users
 * start the cloud PC through CloudPcHelper.launchCloudPcForProduct with the fixed arguments 2 and
 * an empty string.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.CloudPcHelper;

class TrialClickListener implements View.OnClickListener {
    final CloudComputerView outer;

    TrialClickListener(CloudComputerView testCloudComputerView) {
        outer = testCloudComputerView;
    }

    @Override
    public void onClick(View view) {
        if (!Setting.isLoggedIn()) {
            ToolHelper.requestLogin(outer.context);
        } else {
            CloudPcHelper.launchCloudPcForProduct(outer.context, 2, "");
        }
    }
}
