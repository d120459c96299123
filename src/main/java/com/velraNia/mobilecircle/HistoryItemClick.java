/*
 * Click listener for one history chip built by SearchHistoryCallback: it opens a search for its
 * keyword, then saves that keyword into the history again.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class HistoryItemClick implements View.OnClickListener {
    final SearchHistoryCallback parent;
    final String keyword;

    HistoryItemClick(SearchHistoryCallback parent, String keyword) {
        this.parent = parent;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {
        parent.searchCenter.openSearch(keyword, true);
        parent.searchCenter.saveHistory(keyword);
    }
}
