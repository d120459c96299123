/*
 * Animation listener for the all-apps sliding view. Alpha changes scale fullAlpha and redraw the
 * content area. A state change either hides the view or ends the animation.
 */
package com.velraNia.launcher;

import android.view.View;

class SlideAnimationListener implements ZoomFeedbackLayout.AnimationListener {
    final AllAppsSlidingView view;

    SlideAnimationListener(AllAppsSlidingView view) {
        this.view = view;
    }

    /**
     * State 2 hides the view and notifies the container. Any other state shows the content at
     * full alpha.
     */
    public void onStateChanged(int newstate) {
        if (newstate == 2) {
            this.view.setVisibility(View.GONE);
            this.view.launcher.getContainer().onAllAppsHidden();
            return;
        }
        this.view.animating = false;
        this.view.contentView.setVisibility(View.VISIBLE);
        this.view.currentAlpha = this.view.fullAlpha;
    }

    public void onAlphaChanged(float alpha) {
        // The alpha is a fraction of fullAlpha, e.g. 0.5 of 255 gives 127 after the int cast.
        this.view.currentAlpha = (int) (((float) this.view.fullAlpha) * alpha);
        // Only the content view's rectangle is invalidated, so redraw stays limited to it.
        this.view.invalidate(this.view.contentView.getLeft(), this.view.contentView.getTop(), this.view.contentView.getRight(), this.view.contentView.getBottom());
    }
}
