/*
 * Deletes one search-history entry when its remove control is clicked, drops that row from the
 * suggestion adapter and redraws the list.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class RemoveKeywordClickListener implements View.OnClickListener {
    final VideoWallpaperSearchView.SearchSuggestionAdapter adapter;
    final int position;
    final VideoWallpaperSearchView.SuggestionItem item;

    RemoveKeywordClickListener(VideoWallpaperSearchView.SearchSuggestionAdapter searchsuggestionadapter, VideoWallpaperSearchView.SuggestionItem item,int i) {
        adapter = searchsuggestionadapter;
        this.item = item;
        position=i;
    }


    public void onClick(View view) {
        adapter.owner.keepSuggestions = true;
        adapter.owner.removeSearchHistory(item.text);
        // The size check skips the removal if the list no longer reaches this row's index.
        if (adapter.items.size() > position) {
            adapter.items.remove(position);
        }
        // A list left with exactly 7 items also loses the one at index 6; for example, 8 rows
        // minus the removed one gives 7, then 6.
        if (adapter.items.size() == 7) {
            adapter.items.remove(6);
        }
        adapter.notifyDataSetChanged();
    }
}
