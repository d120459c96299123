/*
 * Runs when the envelope dialog's slide-out animation ends. It detaches the dialog view from the
 * content container and resets the rope's envelope image to its normal state.
 */
package com.velraNia.mobilecircle;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

import com.velraNia.R;

class RedPkgDismissListener implements ViewPropertyAnimatorListener {
    final RedPkgCloseListener owner;

    RedPkgDismissListener(RedPkgCloseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        owner.container.removeView(owner.owner.redPkgView);
        // Clearing the field makes the next showRedPkgDialog inflate and add a fresh dialog view
        // instead of reusing the detached one.
        owner.owner.redPkgView = null;
        owner.owner.envelopeImage.setImageResource(R.drawable.bg_redpkg_normal);
    }

    @Override
    public void onAnimationCancel(View view) {

    }
}
