/*
 * Connects an AppSearchBar's search box to its app list: each text change refilters the apps by
 * the box's full current text and then shows suggestions.
 */
package com.velraNia.control;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    SearchTextWatcher(AppSearchBar appsearchbar) {
        super();
        this.searchBar = appsearchbar;
    }

    final AppSearchBar searchBar;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters by the whole box text rather than by the changed slice s; suggestions are shown
        // even when getText returns null.
        if (searchBar.searchBox.getText() != null)
            searchBar.appsWnd.filterApps(searchBar.searchBox.getText().toString());

        searchBar.showSuggestions();
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j,
                                  int k) {
    }

}
