/*
 * Forwards each tab change from the TabScrollView to CircleMenuView.selectPage, which switches the
 * bar entries and the active page.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.view.TabScrollView;

class PageSelectListener implements TabScrollView.TabSelectListener {
    final CircleMenuView circleMenuView;

    PageSelectListener(CircleMenuView circleMenuView) {
        this.circleMenuView = circleMenuView;
    }

    @Override
    public void onTabChanged(int position) {
        this.circleMenuView.selectPage(position);
    }
}
