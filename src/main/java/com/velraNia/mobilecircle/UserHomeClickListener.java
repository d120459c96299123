/*
 * Click handler on a reply's author that opens the author's personal homepage card in a launcher
 * window, unless the author is the current user.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;

class UserHomeClickListener implements View.OnClickListener {
    final AboutMeListView.ItemHolder holder;
    final Article2ReplyEntity reply;

    @Override
    public void onClick(View v) {
        String userName = Setting.getUserInfo(this.holder.outer.context).UserName;
        // The context is cast to Launcher to read the window params, so it must be the Launcher
        // activity.
        if (!userName.equals(reply.getmUserName()))
            Launcher.getLauncher(this.holder.outer.context).openWindow(new MobileCircleCardView(this.holder.outer.context, reply.getmUserName(), ((Launcher) this.holder.outer.context).getWindowParams()), "FriendViewControl", this.holder.outer.context.getString(R.string.personal_homepage), "");
    }

    UserHomeClickListener(AboutMeListView.ItemHolder holder, Article2ReplyEntity reply) {
        this.holder = holder;
        this.reply = reply;
    }
}
