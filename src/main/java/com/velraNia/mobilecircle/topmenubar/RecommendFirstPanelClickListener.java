/*
 * Opens the recommend bar's category popup through showScenicPanel; in RecommendTopMenuBar this
 * listener sits at the second position.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class RecommendFirstPanelClickListener implements View.OnClickListener {
    final RecommendTopMenuBar recommendMenu;

    RecommendFirstPanelClickListener(RecommendTopMenuBar recommendMenu) {
        this.recommendMenu = recommendMenu;
    }

    @Override
    public void onClick(View v) {
        recommendMenu.showScenicPanel();
    }
}
