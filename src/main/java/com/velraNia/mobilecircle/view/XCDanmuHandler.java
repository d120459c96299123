package com.velraNia.mobilecircle.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

// Message i slides item i across the screen; at the end it is replaced by a random message and sent again.
class XCDanmuHandler extends Handler {
    final XCDanmuView danmu;

    XCDanmuHandler(XCDanmuView danmu) {
        this.danmu = danmu;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final int pos = msg.what;
        if (pos >= danmu.itemViews.size()) return;
        View item = danmu.itemViews.get(pos);
        float distance = danmu.screenWidth + item.getWidth();
        ViewPropertyAnimator animator = item.animate().translationXBy(
                danmu.direction == XCDanmuView.XCDirection.FROM_RIGHT_TO_LEFT ? -distance : distance);
        animator.setDuration(danmu.durations[danmu.random.nextInt(danmu.durations.length)]);
        animator.setInterpolator(new LinearInterpolator());
        animator.setListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                danmu.removeView(danmu.itemViews.get(pos));
                danmu.addItem(pos, danmu.messages.get(danmu.random.nextInt(danmu.messages.size())), true);
                sendEmptyMessageDelayed(pos, danmu.interval);
            }
        });
        animator.start();
    }
}
