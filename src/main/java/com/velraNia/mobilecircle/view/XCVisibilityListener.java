package com.velraNia.mobilecircle.view;

import android.view.View;
import android.view.animation.Animation;

// Shows the danmu view when its fade-in starts and hides it when its fade-out ends.
class XCVisibilityListener implements Animation.AnimationListener {
    final XCDanmuView danmu;
    final XCDanmuView.XCAction action;

    XCVisibilityListener(XCDanmuView danmu, XCDanmuView.XCAction action) {
        this.danmu = danmu;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (action == XCDanmuView.XCAction.SHOW) danmu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (action == XCDanmuView.XCAction.HIDE) danmu.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
