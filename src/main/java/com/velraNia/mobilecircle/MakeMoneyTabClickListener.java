/*
 * Click handler that stores the tapped view's screen position as the popup anchor, then calls
 * MobileCirclePanel.show with the menu view's context.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class MakeMoneyTabClickListener implements View.OnClickListener {
    final CircleMenuView circleMenuView;

    MakeMoneyTabClickListener(CircleMenuView circleMenuView) {
        this.circleMenuView = circleMenuView;
    }

    @Override
    public void onClick(View view) {
        this.circleMenuView.recordTouchPosition(view);
        MobileCirclePanel.show(this.circleMenuView.mContext);
    }
}
