/*
 * Watches the video search box and hides the suggestions whenever the text is non-empty after a
 * change.
 */
package com.velraNia.mobilecircle;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the video search box closes the hot-keyword and history dropdown. */
class VideoSearchTextWatcher implements TextWatcher {
    final VideoWallpaperSearchView searchView;

    VideoSearchTextWatcher(VideoWallpaperSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box does not bring the suggestions back from here.
        if (s.length() > 0) {
            searchView.hideSuggestions();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
