/*
 * Click handler that opens the search bar's sort menu through showSortMenu on any click, whichever
 * view was clicked.
 */
package com.velraNia.control;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final AppSearchBar target;

    ActionClickListener(AppSearchBar target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.showSortMenu();
    }
}
