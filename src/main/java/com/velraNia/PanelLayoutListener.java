/*
 * On every global layout pass, measures height and width through the LayoutHeightWatcher and
 * passes both to its updateLayout, height first.
 */
package com.velraNia;

import android.view.ViewTreeObserver;

class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LayoutHeightWatcher watcher;

    PanelLayoutListener(LayoutHeightWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onGlobalLayout() {
        this.watcher.updateLayout(this.watcher.measureHeight(), this.watcher.measureWidth());
    }
}
