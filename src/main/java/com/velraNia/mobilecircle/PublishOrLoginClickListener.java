/*
 * Routes a click on the Setting.memberExpireDate() result: true opens the same PublishView window
 * as PublishClickListener, and false opens the LoginView window keyed UserLogin instead of showing
 * login tips. Both branches do nothing when Launcher.getLauncher returns null.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.LoginView;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class PublishOrLoginClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    PublishOrLoginClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        // The publish branch takes its params from casting the context, so that path also needs
        // the context to be the Launcher.
        if (Setting.memberExpireDate()) {
            if (Launcher.getLauncher(this.owner.context) != null) {
                Launcher.getLauncher(this.owner.context).openWindow(new PublishView(this.owner.context, ((Launcher) this.owner.context).getWindowParams(), false), "PublishViewControl", this.owner.context.getString(R.string.publish_dynamic), "");
            }
        } else if (Launcher.getLauncher(this.owner.context) != null) {
            Launcher.getLauncher(this.owner.context).openWindow(new LoginView(this.owner.context, Launcher.getLauncher(this.owner.context).getWindowParams()), "UserLogin", this.owner.context.getString(R.string.WndUserLogin), "");
        }
    }
}
