/*
 * Close handler for the envelope dialog's dimmed background. One tap starts two 300 ms animations:
 * the background fades out linearly and the card slides down by a full screen height with
 * deceleration. Removing the views is left to RedPkgDismissListener, which runs when the slide
 * ends.
 */
package com.velraNia.mobilecircle;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.miraria.mobiletool.Setting;

class RedPkgCloseListener implements View.OnClickListener {
    final RedPkgRopeView owner;
    final View bgView;
    final View contentView;
    final FrameLayout container;

    RedPkgCloseListener(RedPkgRopeView owner, View bgView, View contentView, FrameLayout container) {
        this.owner = owner;
        this.bgView = bgView;
        this.contentView = contentView;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        ViewCompat.animate(bgView).alpha(0.0f).setInterpolator(new LinearInterpolator()).setDuration(300).start();
        // Only the slide carries the end listener; the fade runs for the same 300 ms, so both
        // finish together before the dialog view is removed.
        ViewCompat.animate(contentView).translationY(Setting.screenHeight).setDuration(300).setListener
                (new RedPkgDismissListener(this))

                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
}
