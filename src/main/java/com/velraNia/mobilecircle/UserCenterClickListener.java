/*
 * Handles taps on the underlined find text under the balance: a logged-in user goes to the
 * find-account screen through TopMenuActions, and anyone else to the login prompt.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class UserCenterClickListener implements View.OnClickListener {
    final CloudComputerView outer;

    UserCenterClickListener(CloudComputerView testCloudComputerView) {
        outer = testCloudComputerView;
    }

    @Override
    public void onClick(View view) {
        if (Setting.isLoggedIn()) {
            TopMenuActions.openFindAccount(outer.context);
        } else {
            ToolHelper.requestLogin(outer.context);
        }
    }
}
