package com.velraNia;

import android.view.ViewTreeObserver;

/**
 * Passes the current measured height and width to the watcher on every global layout pass.
 */
class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LayoutHeightWatcher this$0;

    PanelLayoutListener(LayoutHeightWatcher layoutheightwatcher) {
        this.this$0 = layoutheightwatcher;
    }

    @Override
    public void onGlobalLayout() {
        this.this$0.updateLayout(this.this$0.measureHeight(), this.this$0.measureWidth());
    }
}
