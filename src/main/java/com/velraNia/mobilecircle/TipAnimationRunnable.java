/*
 * Replays a translate animation on the owner's hongbaoHint while it is visible, reposting
 * owner.hintRunnable every 3000 ms until pendingIndex reaches 3.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.velraNia.launcher.Launcher;

class TipAnimationRunnable implements Runnable {

    final CircleMenuView owner;
    final TranslateAnimation animation;
    final Context context;

    TipAnimationRunnable(CircleMenuView owner, TranslateAnimation animation, Context context) {
        this.owner = owner;
        this.animation = animation;
        this.context = context;
    }


    @Override
    public void run() {

        // Example: starting from 0, the runs at 0, 1 and 2 animate and repost, and at 3 nothing is
        // posted. A hidden hint also ends the loop, without changing the counter.
        if (owner.pendingIndex < 3) {

            if (owner.hongbaoHint.getVisibility() == View.VISIBLE) {
                owner.hongbaoHint.startAnimation(animation);
                owner.pendingIndex++;
                ((Launcher) context).getUiHandler().postDelayed(owner.hintRunnable, 3000);
            }
        }
    }
}
