/*
 * Click listener that reloads hot news only while the hot news panel is visible; taps while it is
 * hidden do nothing.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class PanelToggleClick implements View.OnClickListener {
    final NewSearchCenter searchCenter;

    PanelToggleClick(NewSearchCenter center) {
        this.searchCenter = center;
    }

    @Override
    public void onClick(View view) {
        if (searchCenter.hotNewsLayout.getVisibility() == View.VISIBLE) {
            searchCenter.loadHotNews();
        }
    }
}
