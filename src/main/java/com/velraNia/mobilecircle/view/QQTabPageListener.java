package com.velraNia.mobilecircle.view;

import android.support.v4.view.ViewPager;

/** A page the pager settles on selects its icon tab. */
class QQTabPageListener implements ViewPager.OnPageChangeListener {
    final QQTabScrollView tabView;

    QQTabPageListener(QQTabScrollView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabView.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
