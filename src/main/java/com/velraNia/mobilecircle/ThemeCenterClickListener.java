/*
 * Opens the theme list window for the viewed user, passing "self" and userId to ThemeListView
 * under the his_themes title; view.context must be a Launcher, because it is cast to fetch the
 * window layout params.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;

class ThemeCenterClickListener implements View.OnClickListener {
    final FriendHeadView view;

    ThemeCenterClickListener(FriendHeadView friendHeadView) {
        this.view = friendHeadView;
    }

    @Override
    public void onClick(View v) {
        Launcher.getLauncher(view.context).openWindow(new ThemeListView(view.context, ((Launcher) view.context).getWindowLayoutParams(), "self", view.userId), "MobileThemeCenter", view.context.getString(R.string.his_themes), "");
    }
}
