package com.velraNia.mobilecircle;

import android.view.View;

/**
 * Loads other hot keys only while the hot key panel is visible.
 */
class HistoryContainerClick implements View.OnClickListener {
    final NewSearchCenter searchCenter;

    HistoryContainerClick(NewSearchCenter center) {
        this.searchCenter = center;
    }

    @Override
    public void onClick(View view) {
        if (searchCenter.hotKeyLayout.getVisibility() == View.VISIBLE) {
            searchCenter.loadHotKeys();
        }
    }
}
