/*
 * Handles the keyboard's search key in the search input: a non-blank trimmed query becomes
 * currentKeyword and opens a search, and a blank one shows a toast instead.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;

class SearchActionListener implements TextView.OnEditorActionListener {
    final NewSearchCenter searchCenter;

    SearchActionListener(NewSearchCenter center) {
        this.searchCenter = center;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = searchCenter.searchInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                // currentKeyword is updated first; SearchResultCallback and SearchResultRunnable
                // drop work whose keyword differs from it.
                searchCenter.currentKeyword = text;
                searchCenter.openSearch(text, true);
            } else {
                ToastUtils.showLong(searchCenter.context.getString(R.string.search_key_cannot_empty));
            }
            // True consumes the search action even for a blank query; other actions return false
            // and get default handling.
            return true;
        }
        return false;
    }
}
