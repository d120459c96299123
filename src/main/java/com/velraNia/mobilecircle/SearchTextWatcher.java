/*
 * Drives live search from the input field. On each change it refreshes currentKeyword. Non-empty
 * trimmed text hides the hot key, hot news and download ad sections and then calls startSearch;
 * empty text or a missing input calls showSearchResults instead.
 */
package com.velraNia.mobilecircle;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.velraNia.mobilecircle.entity.SearchContentEntity;

import java.util.List;

class SearchTextWatcher implements TextWatcher {
    final NewSearchCenter owner;

    SearchTextWatcher(NewSearchCenter owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (owner.searchInput != null && owner.searchInput.getText() != null) {
            // currentKeyword is read from the widget while the search uses s; both are trimmed, so
            // whitespace-only input counts as empty.
            owner.currentKeyword = owner.searchInput.getText().toString().trim();
            String keyword = s.toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                // Each section is null-checked on its own, so a missing one is skipped without
                // stopping the search.
                if (owner.hotKeyTitleLayout != null)
                    owner.hotKeyTitleLayout.setVisibility(View.GONE);

                if (owner.hotKeyLayout != null)
                    owner.hotKeyLayout.setVisibility(View.GONE);

                if (owner.hotNewsTitleLayout != null)
                    owner.hotNewsTitleLayout.setVisibility(View.GONE);

                if (owner.hotNewsLayout != null)
                    owner.hotNewsLayout.setVisibility(View.GONE);

                if (owner.downloadAdView != null)
                    owner.downloadAdView.setVisibility(View.GONE);

                owner.startSearch(s.toString().trim());

            } else {
                owner.showSearchResults();
            }
        } else {
            owner.showSearchResults();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
