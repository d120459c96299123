/*
 * Serves two pagers. Built with one of two owners, it reads that owner's indicators array on each
 * page change and checks the button at the new position.
 */
package com.velraNia.mobilecircle;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/** Checks the dot of the banner page that comes into view (make-money header or invite page). */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final WithdrawalsHeader header;
    final InviteApprenticeView inviteView;

    BannerPageChangeListener(WithdrawalsHeader header) {
        this.header = header;
        // Exactly one owner is non-null, because each constructor sets the other to null.
        this.inviteView = null;
    }

    BannerPageChangeListener(InviteApprenticeView inviteView) {
        this.header = null;
        this.inviteView = inviteView;
    }

    @Override
    public void onPageSelected(int position) {
        RadioButton[] indicators = header != null ? header.indicators : inviteView.indicators;
        // Indicators may be missing or fewer than the pages. For example, position 3 with 3 dots
        // is skipped instead of throwing.
        if (indicators != null && position < indicators.length) {
            indicators[position].setChecked(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
