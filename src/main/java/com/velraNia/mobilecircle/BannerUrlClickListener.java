/*
 * Handles taps on the header's second banner image by opening the URL of the header's headerBanner
 * through JsonParser.openUrl.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class BannerUrlClickListener implements View.OnClickListener {
    final WithdrawalsHeader header;

    BannerUrlClickListener(WithdrawalsHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // 跳转广告链接
        if (header.headerBanner != null) {
            // Only reached when headerBanner is set, so a tap before any data arrives does
            // nothing.
            JsonParser.openUrl(header.context, header.headerBanner.url);
        }
    }
}
