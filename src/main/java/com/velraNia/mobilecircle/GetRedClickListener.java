/*
 * For a logged-in user, opens the red packet install window, logs a Get_red analytics event, hides
 * the owner's hint and clears the UI handler's queue. Logged-out users get the login tip instead.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.umeng.analytics.MobclickAgent;

class GetRedClickListener implements View.OnClickListener {

    final CircleMenuView owner;
    final Context context;

    GetRedClickListener(CircleMenuView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void onClick(View view) {


        if (Setting.isLoggedIn()) {
            // The analytics event is logged before the launcher lookup, so it is counted even when
            // no launcher is found.
            MobclickAgent.onEvent(context, "Get_red");
            if (Launcher.getLauncher(context) != null) {

                ((Launcher) context).openWindow(new InstallRedPacketView(context, ((Launcher) context).getWindowParams()), "InstallGetRedControl", context.getString(R.string.loop_get_red), "");
                // The hint is hidden first. Then the null token removes every pending callback and
                // message on the UI handler, which also ends any queued hintRunnable repost.
                owner.hongbaoHint.setVisibility(View.GONE);
                ((Launcher) context).getUiHandler().removeCallbacksAndMessages(null);
            }

        } else {
            ToolHelper.showLoginTips(context);
        }

    }
}
