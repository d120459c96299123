/*
 * Confirm handler for the login prompt. It opens the login window under the tag "UserLogin" in the
 * launcher found from the stored context, and does nothing if there is no launcher. The dialog
 * itself is not cancelled here.
 */
package com.velraNia.game;

import android.content.Context;
import android.content.DialogInterface;

import com.velraNia.LoginView;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;

final class LoginClickListener implements DialogInterface.OnClickListener {
    final Context context;

    LoginClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Launcher.getLauncher(context) != null) Launcher.getLauncher(context).openWindow(new LoginView(context,
                Launcher.getLauncher(context).getWindowParams()), "UserLogin", context.getString(R.string.WndUserLogin), "");
    }
}
