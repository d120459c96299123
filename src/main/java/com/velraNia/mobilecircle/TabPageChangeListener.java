/*
 * Loads a tab's goods lazily, the first time its pager page is selected.
 */
package com.velraNia.mobilecircle;

import android.support.v4.view.ViewPager;

import com.velraNia.model.PageItem;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TaobaoTabView tabView;

    TabPageChangeListener(TaobaoTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // tabs has the same order as the pager adapter built in populateTabs, so position indexes
        // it directly.
        PageItem page = this.tabView.tabs.get(position);
        // A failed load leaves the counter at 0, so reselecting the tab retries it.
        if(page.getPage() == 0) {
            this.tabView.loadTabItems(page);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
