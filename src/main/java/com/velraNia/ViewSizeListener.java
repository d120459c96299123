/*
 * Layout listener that copies the parent view's width and height into the activity on every layout
 * pass and hands the launch intent to handleIntent once, after sizes are known.
 */
package com.velraNia;

import android.view.View;
import android.view.ViewTreeObserver;

class ViewSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View parent;
    final SessionActivity activity;

    ViewSizeListener(SessionActivity activity, View view) {
        this.activity = activity;
        this.parent = view;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.viewWidth = this.parent.getWidth();
        this.activity.viewHeight = this.parent.getHeight();
        // The flag is set only after handleIntent returns, so a throw leaves it false for the next
        // pass.
        if (!this.activity.intentHandled && this.activity.getIntent() != null) {
            SessionActivity.handleIntent(this.activity, this.activity.getIntent());
            this.activity.intentHandled = true;
        }
    }
}
