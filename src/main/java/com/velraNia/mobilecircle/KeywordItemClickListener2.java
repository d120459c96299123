/*
 * Handles a tap on a dropdown row. The row's text is copied into both the search box and the
 * owner's searchKeyword, the search window is opened, and then the dropdown is hidden. The list is
 * the same object the adapter shows, so position maps straight to the tapped SearchItem.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class KeywordItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
    final VideoWallpaperView owner;
    final ArrayList keywords;

    KeywordItemClickListener2(VideoWallpaperView owner, ArrayList keywords) {
        this.owner = owner;
        this.keywords = keywords;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.searchEditText.setText(((VideoWallpaperView.SearchItem) this.keywords.get(position)).text);
        owner.searchKeyword = ((VideoWallpaperView.SearchItem) this.keywords.get(position)).text;
        owner.performSearch();
        owner.hideKeywordList();
    }
}
