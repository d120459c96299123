package com.velraNia.mobilecircle.view;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;

/** Keeps the tab bar in step with the pager: the indicator follows a swipe, a settled page selects its tab. */
class TabPageListener implements ViewPager.OnPageChangeListener {
    final TabScrollView tabView;

    TabPageListener(TabScrollView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabView.indicator != null) {
            ViewCompat.setTranslationX(tabView.indicator, (position + positionOffset) * tabView.itemWidth);
        }
    }

    @Override
    public void onPageSelected(int position) {
        tabView.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
