/*
 * Handles taps on the underlined income-detail text: a logged-in user opens the income detail
 * screen through TopMenuActions, and anyone else gets the login prompt.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class VipClickListener implements View.OnClickListener {
    final CloudComputerView outer;

    VipClickListener(CloudComputerView testCloudComputerView) {
        outer = testCloudComputerView;
    }

    @Override
    public void onClick(View view) {
        if (Setting.isLoggedIn()) {
            TopMenuActions.openIncomeDetail(outer.context);
        } else {
            ToolHelper.requestLogin(outer.context);
        }
    }
}
