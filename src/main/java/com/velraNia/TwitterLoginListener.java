/*
 * Handles taps on the Twitter button: it disables the button so a repeated tap cannot start a
 * second authorization, then has LoginView authorize through the ShareSDK Twitter platform.
 */
package com.velraNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;

class TwitterLoginListener implements View.OnClickListener {
    final LoginView owner;

    TwitterLoginListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // LoginView.onCancel and onError make the button clickable again after a failed or
        // cancelled request.
        owner.twitterButton.setClickable(false);
        Platform twitterPlatform = ShareSDK.getPlatform(Twitter.NAME);
        owner.authorize(twitterPlatform);
    }
}
