/*
 * Hides the menu, zooms the RDP view out by 0.5 and updates both zoom buttons.
 */
package com.velraNia;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
    final SessionActivity activity;

    ZoomOutClickListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideMenu();
        // zoomOut's result sets whether zoom-out stays enabled; zoom-in is re-enabled since the
        // view just moved out.
        this.activity.zoomControls.setIsZoomOutEnabled(this.activity.rdpView.zoomOut(0.5f));
        this.activity.zoomControls.setIsZoomInEnabled(true);
    }
}
