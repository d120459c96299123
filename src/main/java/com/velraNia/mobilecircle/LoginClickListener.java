/*
 * Click handler: when Setting.memberExpireDate() returns false it opens a login window through the
 * launcher; otherwise it shows the panel and refreshes the login state.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.LoginView;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class LoginClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    LoginClickListener(MobileCirclePanel owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if(!Setting.memberExpireDate()){
            // The launcher is looked up again for each use; if none is found, nothing is shown.
            if (Launcher.getLauncher(owner.context) != null) {
                Launcher.getLauncher(owner.context).addWindow(new LoginView(owner.context, Launcher.getLauncher(owner.context).getWindowParams()),
                        "UserLogin", owner.context.getString(R.string.WndUserLogin), "");
            }
        } else {
            owner.showPanel(owner.panel);
            MobileCirclePanel.refreshLoginState(owner.context);
        }
    }
}
