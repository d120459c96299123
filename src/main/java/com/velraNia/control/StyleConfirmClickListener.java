/*
 * Confirm-button handler that re-runs the style prompt for the last path the web page reported in
 * selectedPath.
 */
package com.velraNia.control;

import android.view.View;

class StyleConfirmClickListener implements View.OnClickListener {
    final WebPanelView owner;

    StyleConfirmClickListener(WebPanelView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.applyDesktopStyle(owner.selectedPath);
    }
}
