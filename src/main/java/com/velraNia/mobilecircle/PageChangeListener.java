/*
 * Checks the radio button whose id equals the new page position. RadioGroup.check takes a view id,
 * so the buttons need ids 0, 1, 2 and so on, in page order.
 */
package com.velraNia.mobilecircle;

import android.support.v4.view.ViewPager;

/** Checks the dot of the channel page that comes into view. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ChannelSquareView owner;

    PageChangeListener(ChannelSquareView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.radioGroup.check(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
