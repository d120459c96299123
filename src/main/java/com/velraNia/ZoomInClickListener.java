/*
 * Hides the menu, zooms the RDP view in by 0.5 and updates both zoom buttons.
 */
package com.velraNia;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
    final SessionActivity activity;

    ZoomInClickListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideMenu();
        // zoomIn's result sets whether zoom-in stays enabled; zoom-out is re-enabled since the
        // view just moved in.
        this.activity.zoomControls.setIsZoomInEnabled(this.activity.rdpView.zoomIn(0.5f));
        this.activity.zoomControls.setIsZoomOutEnabled(true);
    }
}
