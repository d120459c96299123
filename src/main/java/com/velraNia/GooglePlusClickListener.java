/*
 * Starts Google+ sign-in. The button stays unclickable until a cancel or error message re-enables
 * it, and the platform type recorded here is sent along with the login.
 */
package com.velraNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;

class GooglePlusClickListener implements View.OnClickListener {
    final RegisterView owner;

    GooglePlusClickListener(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.googlePlusButton.setClickable(false);
        Platform platform = ShareSDK.getPlatform(GooglePlus.NAME);
        this.owner.platformType = "GooglePlus";
        this.owner.authorize(platform);
    }
}
