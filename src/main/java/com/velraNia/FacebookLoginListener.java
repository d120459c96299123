/*
 * Handles taps on the Facebook button: it disables the button so a second tap cannot start another
 * authorization, then has LoginView authorize through the ShareSDK Facebook platform.
 */
package com.velraNia;

import android.view.View;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

class FacebookLoginListener implements View.OnClickListener {
    final LoginView owner;

    FacebookLoginListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // LoginView.onCancel and onError make the button clickable again when the user-info
        // request fails or is cancelled.
        owner.facebookButton.setClickable(false);
        Platform facebookPlatform = ShareSDK.getPlatform(Facebook.NAME);
        owner.authorize(facebookPlatform);

    }
}
