/*
 * Click handler for a bar entry: it stores the tapped view's screen position as the popup anchor,
 * then opens the home popup menu.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class HomeTabClickListener implements View.OnClickListener {
    final CircleMenuView circleMenuView;

    HomeTabClickListener(CircleMenuView circleMenuView) {
        this.circleMenuView = circleMenuView;
    }

    @Override
    public void onClick(View view) {
        this.circleMenuView.recordTouchPosition(view);
        this.circleMenuView.showHomeMenu();
    }
}
