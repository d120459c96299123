/*
 * Opens, as a new launcher window, the personal homepage card of the reply author named in an
 * AboutMe entry.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.AboutMe;

class ReplyUserClickListener implements View.OnClickListener {
    final AboutMeListView.AboutMeAdapter parentListener;
    final AboutMe aboutMe;

    ReplyUserClickListener(AboutMeListView.AboutMeAdapter listener, AboutMe aboutMe) {
        parentListener = listener;
        this.aboutMe = aboutMe;
    }

    @Override
    public void onClick(View v) {
        // Tapping your own name does nothing, because the window opens only when the reply user
        // name differs from the logged-in UserName. A null reply name also passes this check.
        if (!Setting.getUserInfo(parentListener.outer.context).UserName.equals(aboutMe.getReplyUserName())) {
            Launcher.getInstance(parentListener.outer.context).addWindow(
                    new MobileCircleCardView(parentListener.outer.context,
                            aboutMe.getReplyUserName(), ((Launcher) parentListener.outer.context).getLauncherLayout()), "FriendViewControl",
                    parentListener.outer.context.getString(R.string.personal_homepage), "");
        }
    }
}
