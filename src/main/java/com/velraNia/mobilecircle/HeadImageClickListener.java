/*
 * Opens the header's head image full size through the launcher, reading HeadIMG from userInfo at
 * click time, so it uses the latest loaded profile.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.launcher.Launcher;

class HeadImageClickListener implements View.OnClickListener {
    final FriendHeadView view;

    HeadImageClickListener(FriendHeadView friendHeadView) {
        this.view = friendHeadView;
    }

    @Override
    public void onClick(View v) {
        Launcher.getLauncher(this.view.context).showImage(this.view.userInfo.HeadIMG);
    }
}
