/*
 * Starts Twitter sign-in. It disables the button until a cancel or error message restores it, sets
 * platformType to Twitter, and requests the user profile without SSO.
 */
package com.velraNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;

class TwitterClickListener implements View.OnClickListener {
    final RegisterView owner;

    TwitterClickListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.twitterButton.setClickable(false);
        Platform platform = ShareSDK.getPlatform(Twitter.NAME);
        this.owner.platformType = "Twitter";
        this.owner.authorize(platform);
    }
}
