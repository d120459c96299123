/*
 * Handles a tap on an apprentice row. Without a login it calls ToolHelper.showLoginTips and stops;
 * otherwise it opens a MobileCircleCardView window for the apprentice's account name, unless that
 * name is the logged-in user's own.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;
import com.velraNia.mobilecircle.entity.Apprentice;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ApprenticeClickListener implements View.OnClickListener {
    final ApprenticeAdapter adapter;
    final Apprentice apprentice;

    ApprenticeClickListener(ApprenticeAdapter adapter, Apprentice apprentice) {
        this.adapter = adapter;
        this.apprentice = apprentice;
    }

    @Override
    public void onClick(View v) {
        if (!Setting.isLoggedIn()) {
            ToolHelper.showLoginTips(adapter.context);
            return;
        }

        // Because account names are compared, tapping your own row does nothing; the cast below
        // requires the adapter's context to be a Launcher.
        if (!Setting.getUserInfo(adapter.context).UserName.equals(apprentice.getUserName())) {
            Launcher.getLauncher(adapter.context).openWindow(
                    new MobileCircleCardView(adapter.context, apprentice.getUserName(), ((Launcher)adapter.context).getWindowLayoutParams()),
                    "FriendViewControl", adapter.context.getString(R.string.personal_homepage), "");
        }
    }
}
