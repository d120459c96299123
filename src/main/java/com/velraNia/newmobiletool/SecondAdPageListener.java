package com.velraNia.newmobiletool;

import android.support.v4.view.ViewPager;

class SecondAdPageListener implements ViewPager.OnPageChangeListener {
    final AdListCallback callback;

    SecondAdPageListener(AdListCallback callback) {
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
        // Same rule as FirstAdPageListener; this one is installed when parsed ads create the
        // adapter.
        callback.banner.indicatorGroup.check(callback.banner.indicators[arg0
                % callback.banner.indicators.length].getId());
    }
}
