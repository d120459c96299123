/*
 * Opens the header's cover image full size through the launcher, reading CoverIMG from userInfo at
 * click time, which is the placeholder's value until a profile loads.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.launcher.Launcher;

class CoverImageClickListener implements View.OnClickListener {
    final FriendHeadView view;

    CoverImageClickListener(FriendHeadView friendHeadView) {
        this.view = friendHeadView;
    }

    @Override
    public void onClick(View v) {
        Launcher.getLauncher(this.view.context).showImage(this.view.userInfo.CoverIMG);
    }
}
