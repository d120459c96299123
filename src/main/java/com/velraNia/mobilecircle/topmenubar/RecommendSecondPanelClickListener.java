/*
 * Tap handler for the recommend bar's first item; it opens the newest/hot popup through
 * showNewestPanel.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class RecommendSecondPanelClickListener implements View.OnClickListener {
    final RecommendTopMenuBar recommendMenu;

    RecommendSecondPanelClickListener(RecommendTopMenuBar recommendMenu) {
        this.recommendMenu = recommendMenu;
    }

    @Override
    public void onClick(View v) {
        recommendMenu.showNewestPanel();
    }
}
