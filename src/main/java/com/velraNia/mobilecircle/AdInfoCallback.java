/*
 * Handles the reply to an ad-info request made through MobileApi. A failure shows a network-error
 * toast. A String result is parsed as ADInfo JSON, and its data list goes into the static
 * VideoWallpaperView.bannerData.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ADInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class AdInfoCallback implements MobileApi.ResultCallback {
    final VideoWallpaperView outer;

    AdInfoCallback(VideoWallpaperView videoview) {
        outer = videoview;
    }

    @Override
    public void onFailure(String s) {
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onMessage(String s) {
    }

    @Override
    public void onObjectResult(Object result) {
        String s = (String) result;
        if (s != null) {
            ADInfo adinfo = JsonParser.fromJson(ADInfo.class, s);
            // An unparsable reply or an empty list keeps the banners stored before.
            if (adinfo != null && adinfo.getData().size() > 0) {
                VideoWallpaperView.bannerData = adinfo.getData();
            }
        }
    }

    @Override
    public void onResult(String s) {
    }
}
