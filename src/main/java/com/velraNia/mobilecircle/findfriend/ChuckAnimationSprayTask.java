/*
 * Delayed step that shows the spray view, plays its drawable once if it has been created, and
 * hides both empty views, switching the scene from bottle to spray.
 */
package com.velraNia.mobilecircle.findfriend;

import android.view.View;

class ChuckAnimationSprayTask
        implements Runnable {
    final ChuckAnimation animation;

    ChuckAnimationSprayTask(ChuckAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        this.animation.sprayView.setVisibility(View.VISIBLE);
        if (this.animation.sprayDrawable != null) {
            this.animation.sprayDrawable.setOneShot(true);
            this.animation.sprayDrawable.start();
        }

        this.animation.emptyView1.setVisibility(View.GONE);
        this.animation.emptyView2.setVisibility(View.GONE);
    }
}
