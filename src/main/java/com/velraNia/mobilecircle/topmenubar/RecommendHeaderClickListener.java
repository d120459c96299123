/*
 * Tap handler for the recommend bar's third item; it opens the menu panel through TopMenuActions
 * with the bar's context.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class RecommendHeaderClickListener implements View.OnClickListener {
    final RecommendTopMenuBar recommendMenu;

    RecommendHeaderClickListener(RecommendTopMenuBar recommendMenu) {
        this.recommendMenu = recommendMenu;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.openMenuPanel(recommendMenu.context);
    }
}
