package com.velraNia.newmobiletool;

import android.support.v4.view.ViewPager;

class FirstAdPageListener implements ViewPager.OnPageChangeListener {
    final AdListCallback callback;

    FirstAdPageListener(AdListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Checks the indicator for the selected page. The modulo keeps the index inside indicators
        // when it has fewer entries than pages.
        callback.banner.indicatorGroup.check(callback.banner.indicators[arg0
                % callback.banner.indicators.length].getId());
    }
}
