/*
 * Keeps the banner's dots in step with the pager. Each newly selected page checks the dot whose id
 * is the page index modulo the dot count, so page 4 with 3 dots checks dot 1.
 */
package com.velraNia.newmobiletool;

import android.support.v4.view.ViewPager;

class FirstAdPageListener implements ViewPager.OnPageChangeListener {
    final AdListCallback callback;

    FirstAdPageListener(AdListCallback callback) {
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
