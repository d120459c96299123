/*
 * Opens a banner's target url through JsonParser.openUrl when its image is tapped. refreshBanners
 * attaches one instance to each banner image, holding that Banner and the owner view for its
 * context.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.entity.Banner;
import com.velraNia.newmobiletool.JsonParser;

class BannerClickListener2 implements View.OnClickListener {
    private final Banner banner;
    final InviteApprenticeView owner;

    BannerClickListener2(InviteApprenticeView inviteView, Banner banner) {
        owner = inviteView;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        JsonParser.openUrl(owner.context, banner.url);
    }
}
