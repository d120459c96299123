/*
 * Decides, on each avatar click, which window the launcher opens. It checks the login state at
 * click time, not when the listener was built.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * The chat panel's own avatar: opens the user's profile, or the login window when nobody is
 * logged in.
 */
class AvatarClickListener implements View.OnClickListener {
    final QqMainPanel panel;
    final Context context;

    AvatarClickListener(QqMainPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Launcher launcher = Launcher.getLauncher(context);
        // No launcher can be found for this context, so the click does nothing.
        if (launcher == null) {
            return;
        }
        // Both branches size the new view with the launcher's window parameters; the second
        // argument names the window and the third is its title text.
        if (Setting.isLoggedIn()) {
            launcher.openWindow(new UserInfoView(context, launcher.getWindowParams()), "UserInfo", context.getString(R.string.WndUserInfo), "");
        } else {
            launcher.openWindow(new LoginView(context, launcher.getWindowParams()), "UserLogin", context.getString(R.string.WndUserLogin), "");
        }
    }
}
