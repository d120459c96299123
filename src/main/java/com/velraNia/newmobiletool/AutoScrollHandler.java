/*
 * Moves the ad pager forward one page every 5000 ms by posting message 1001 back to itself, with
 * currentPage wrapped around the ad count.
 */
package com.velraNia.newmobiletool;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final AdBannerView banner;

    AutoScrollHandler(AdBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1001) {
            if (banner.ads != null && banner.ads.size() > 0) {
                // With 3 ads and currentPage 2, the counter becomes 3 and 3 % 3 shows page 0.
                banner.currentPage++;
                banner.viewPager.setCurrentItem(banner.currentPage % banner.ads.size());
            }
            // The message posts itself again for as long as banner.autoScrollHandler is set.
            if (banner.autoScrollHandler != null) {
                banner.autoScrollHandler.sendEmptyMessageDelayed(1001, 5000);
            }
        }
    }
}
