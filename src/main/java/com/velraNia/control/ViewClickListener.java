/*
 * Click handler that asks its search bar to show the classify menu, with no other effect.
 */
package com.velraNia.control;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final AppSearchBar searchBar;

    ViewClickListener(AppSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    public void onClick(View view) {
        this.searchBar.showClassifyMenu();
    }
}
