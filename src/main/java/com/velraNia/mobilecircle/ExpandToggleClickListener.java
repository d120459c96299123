/*
 * Click handler that collapses or expands the panel's video player by flipping firstOpen, swapping
 * the arrow icon and running a 200 ms linear animation whose frames ExpandAnimatorUpdateListener
 * applies.
 */
package com.velraNia.mobilecircle;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velraNia.R;

class ExpandToggleClickListener implements View.OnClickListener {
    final CloudComputerView panel;
    ExpandToggleClickListener(CloudComputerView holder){
        this.panel = holder;
    }
    @Override
    public void onClick(View view) {
        // animationStarted only ever moves from false to true here, marking that the toggle has
        // been used at least once.
        if(!panel.animationStarted){
            panel.animationStarted=!panel.animationStarted;
        }
        panel.firstOpen = !panel.firstOpen;
        //播放动画
        ValueAnimator widthAnimator;
        // After the flip, false means collapse, so the animation runs from the open size down to
        // 0.
        if (!panel.firstOpen) {
            panel.rightVideoIcon.setImageResource(R.drawable.icon_red_down);
            if(panel.videoPlayer.r()){
                panel.videoPlayer.h();
            }
            widthAnimator = new ValueAnimator();
            // The open size is width * 281 / 500 in integer math; for example, width 1000 gives
            // 562 and width 720 gives 404.
            widthAnimator = ValueAnimator.ofInt(panel.layoutParams.width * 281 / 500, 0);
        }else{
            //展开播放视频
            panel.rightVideoIcon.setImageResource(R.drawable.icon_red_up);
            widthAnimator = new ValueAnimator();
            widthAnimator = ValueAnimator.ofInt(0, panel.layoutParams.width * 281 / 500);
        }
        widthAnimator.setInterpolator(new LinearInterpolator());
        widthAnimator.addUpdateListener(new ExpandAnimatorUpdateListener(this));
        widthAnimator.setDuration(200);
        widthAnimator.start();
    }
}
