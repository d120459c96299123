package com.velraNia.mobilecircle;

import android.view.View;

/**
 * Loads hot keys only while the history panel is visible.
 */
class HistoryContainerClick implements View.OnClickListener {
    final NewSearchCenter searchCenter;

    HistoryContainerClick(NewSearchCenter center) {
        this.searchCenter = center;
    }

    @Override
    public void onClick(View view) {
        if (searchCenter.historyLayout.getVisibility() == View.VISIBLE) {
            searchCenter.loadHotKeys();
        }
    }
}
