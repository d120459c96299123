/*
 * User-centre click handler: logged-in users get the upgrade overlay and others get the login
 * view.
 */
package com.velraNia.launcher;

import android.view.View;

import com.velraNia.LoginView;
import com.velraNia.R;
import com.velraNia.Setting;

class UserCenterClickListener implements View.OnClickListener {

    final Launcher launcher;

    UserCenterClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View view) {
        if (Setting.isLoggedIn()) {
            launcher.showOverlay(true, launcher.getString(R.string.UpgradeCenter));
        } else {
            // The login view is created for the current page and pushed under the key "UserLogin".
            launcher.pushView(new LoginView(launcher, launcher.currentPage()), "UserLogin",
                    launcher.getString(R.string.WndUserLogin), "");
        }
    }
}
