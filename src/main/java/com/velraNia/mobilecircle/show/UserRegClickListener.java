/*
 * Opens a registration window only when Setting.memberExpireDate() returns false and a Launcher
 * exists for the context. The RegisterView is built with the Launcher's window params and opened
 * under the key "UserReg" with the RegistTips string as title. When the flag is true, the same
 * state in which UserView shows user details, the click does nothing.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.view.View;

import com.velraNia.control.BaseTileView;
import com.velraNia.R;
import com.velraNia.RegisterView;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class UserRegClickListener implements View.OnClickListener {
    final Context context;
    final UserView userView;

    UserRegClickListener(final UserView userView ,Context context) {
        this.userView = userView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!Setting.memberExpireDate()) {
            if (Launcher.getLauncher(context) != null) {
                BaseTileView loginView = new RegisterView(context,
                        Launcher.getLauncher(context).getWindowParams());
                Launcher.getLauncher(context).openWindow(loginView, "UserReg",
                        context.getString(R.string.RegistTips), "");
            }
        }
    }
}
