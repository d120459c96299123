/*
 * Opens the LoginView window when Setting.memberExpireDate() returns false and a Launcher is
 * found; otherwise it binds the panel's userView and shows the user menu.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.LoginView;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class UserLoginClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    UserLoginClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (!Setting.memberExpireDate()) {
            if (Launcher.getLauncher(this.owner.context) != null) {
                Launcher.getLauncher(this.owner.context).openWindow(new LoginView(this.owner.context, Launcher.getLauncher(this.owner.context).getWindowParams()), "UserLogin", this.owner.context.getString(R.string.WndUserLogin), "");
            }
        } else {
            // bindUser on the panel's userView runs before the static showUserMenu call, which
            // takes only the context.
            this.owner.bindUser(this.owner.userView);
            MobileCirclePanel.showUserMenu(this.owner.context);
        }
    }
}
