/*
 * Starts Facebook sign-in. It disables the button against repeat taps until a cancel or error
 * re-enables it, records the platform type on the view, then requests authorization without SSO.
 */
package com.velraNia;

import android.view.View;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

class FacebookClickListener implements View.OnClickListener {
    final RegisterView owner;

    FacebookClickListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.facebookButton.setClickable(false);
        Platform platform = ShareSDK.getPlatform(Facebook.NAME);
        this.owner.platformType = "Facebook";
        this.owner.authorize(platform);
    }
}
