/*
 * Switches from registration to the login window when the link is tapped, then notifies the
 * launcher through the register view.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class GoLoginClickListener implements View.OnClickListener {
    final RegisterView owner;
    final Context context;

    GoLoginClickListener(RegisterView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Any exception while opening the window is dropped, so notifyLauncher still runs.
        try {
            if(Launcher.getInstance(context) != null) {
            	Launcher.getInstance(context).openWindow(new LoginView(context, Launcher.getInstance(context).getWindowParams()), "UserLogin", context.getString(R.string.WndUserLogin), "");
            }
        } catch (Exception e) {
        }

        this.owner.notifyLauncher();
    }
}
