/*
 * Handles taps on the Google+ button: it disables the button so a repeated tap cannot start a
 * second authorization, then has LoginView authorize through the ShareSDK GooglePlus platform.
 */
package com.velraNia;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;

class GooglePlusLoginListener implements View.OnClickListener {
    final LoginView owner;

    GooglePlusLoginListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // LoginView.onCancel and onError make the button clickable again after a failed or
        // cancelled request.
        owner.googleButton.setClickable(false);
        Platform googlePlatform = ShareSDK.getPlatform(GooglePlus.NAME);
        owner.authorize(googlePlatform);
    }
}
