/*
 * Opens a login window only when Setting.memberExpireDate() returns false and a Launcher exists
 * for the context. The LoginView is built with the Launcher's window params and opened under the
 * key "UserLogin" with the WndUserLogin string as title. When the flag is true, the same state in
 * which UserView shows user details, the click does nothing.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.view.View;

import com.velraNia.control.BaseTileView;
import com.velraNia.LoginView;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class UserLoginClickListener implements View.OnClickListener {

    final Context context;
    final UserView userView;

    UserLoginClickListener(final UserView userView, Context context) {
        this.userView = userView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!Setting.memberExpireDate()) {
            if (Launcher.getLauncher(context) != null) {
                BaseTileView loginView = new LoginView(context,
                        Launcher.getLauncher(context).getWindowParams());
                Launcher.getLauncher(context).openWindow(loginView, "UserLogin",
                        context.getString(R.string.WndUserLogin), "");
            }
        }
    }
}
