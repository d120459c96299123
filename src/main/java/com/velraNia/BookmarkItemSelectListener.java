/*
 * Makes the tapped list row the owner's current bookmark and refreshes its summary.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a server in the list makes it the current target.
 */
class BookmarkItemSelectListener implements AdapterView.OnItemClickListener {
    final RemoteDesktopView owner;

    BookmarkItemSelectListener(RemoteDesktopView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.bookmarks directly, so the list on screen must keep the same
        // order as that field.
        owner.lastBookmark = owner.bookmarks.get(position);
        owner.updateSummary();
    }
}
