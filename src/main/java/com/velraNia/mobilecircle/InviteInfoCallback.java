/*
 * Applies the one-time invite info response to InviteApprenticeView. It stores the invite code and
 * money, rebuilds owner.banners from each TopBanner under BannerList, then calls refreshBanners
 * and shows the code. The failure and message handlers do nothing, so a failed request leaves
 * banners null and the code text unset.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Banner;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.List;

class InviteInfoCallback implements MobileApi.ResultCallback {
    final InviteApprenticeView owner;

    InviteInfoCallback(InviteApprenticeView inviteView) {
        owner = inviteView;
    }

    @Override
    public void onObjectResult(Object object) {

        XmlDom root = (XmlDom) object;
        owner.inviteCode = StringUtils2.nullToEmpty(root.text("InviteCode"));

        XmlDom bannerList = root.tag("BannerList");
        owner.money = StringUtils2.nullToEmpty(root.text("Money"));

        // A new list is assigned even when BannerList is missing; refreshBanners then sees zero
        // banners and leaves the pager's existing content in place.
        owner.banners = new ArrayList<>();

        if (bannerList != null) {

            List<XmlDom> listTopBanner = bannerList
                    .tags("TopBanner");

            if (listTopBanner != null) {
                for (XmlDom xb : listTopBanner) {
                    String imgUrl = StringUtils2.nullToEmpty(xb
                            .text("imgUrl"));
                    String url = StringUtils2.nullToEmpty(xb
                            .text("url"));

                    owner.banners.add(new Banner(imgUrl, url));
                }
            }
        }

        owner.refreshBanners();
        owner.tvInviteCode.setText(owner.inviteCode);

    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onFailure(String error) {
    }
}
