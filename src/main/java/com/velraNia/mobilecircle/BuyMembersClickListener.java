/*
 * Confirm-button handler for the non-member prompt in loadLocalVideos: opens the launcher's member
 * purchase screen for the owner's context, then logs an analytics event.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.launcher.Launcher;
import com.umeng.analytics.MobclickAgent;

class BuyMembersClickListener implements DialogInterface.OnClickListener {
    final VideoWallpaperSearchView owner;

    BuyMembersClickListener(VideoWallpaperSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Launcher.getInstance(owner.context).openMemberPurchase(true, "");
        MobclickAgent.onEvent(owner.context, "Buying_Members_need");
    }
}
