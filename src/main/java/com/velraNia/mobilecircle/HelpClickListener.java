/*
 * Opens the app help page, built from the host that Setting.hostOf returns plus a fixed path,
 * through JsonParser.openUrl, with no login check.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class HelpClickListener implements View.OnClickListener {
    final CloudComputerView outer;

    HelpClickListener(CloudComputerView testCloudComputerView) {
        outer = testCloudComputerView;
    }

    @Override
    public void onClick(View view) {
        JsonParser.openUrl(outer.context,Setting.hostOf("http://www.vendor.example/") + "api/game/apphelp.html");
    }
}
