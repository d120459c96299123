/*
 * Installed when the ads come from a parsed reply. The selected page checks the dot whose id is
 * the page index modulo the dot count, so page 5 with 2 dots checks dot 1.
 */
package com.velraNia.newmobiletool;

import android.support.v4.view.ViewPager;

class SecondAdPageListener implements ViewPager.OnPageChangeListener {
    final AdListCallback callback;

    SecondAdPageListener(AdListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        callback.banner.indicatorGroup.check(callback.banner.indicators[position
                % callback.banner.indicators.length].getId());
    }
}
