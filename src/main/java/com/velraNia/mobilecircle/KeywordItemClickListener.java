/*
 * Handles a tap on a suggestion row: it puts the tapped item's text into both the search field and
 * the stored keyword, then asks the view to apply the search text.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class KeywordItemClickListener implements AdapterView.OnItemClickListener {
    final VideoWallpaperSearchView searchView;
    final ArrayList items;

    KeywordItemClickListener(VideoWallpaperSearchView videoWallpaperSearchView, ArrayList arraylist) {
        searchView = videoWallpaperSearchView;
        items = arraylist;
    }


    /**
     * position indexes the list given at construction, so that list must hold the rows in the
     * order the AdapterView shows them.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        searchView.searchEdit.setText(((VideoWallpaperSearchView.SuggestionItem) items.get(position)).text);
        searchView.searchKeyword = ((VideoWallpaperSearchView.SuggestionItem) items.get(position)).text;
        searchView.applySearchText();
    }
}
