/*
 * Deletes the current remote-desktop bookmark through the global bookmark gateway and then
 * refreshes the owner's state, working directly on RemoteDesktopView's fields.
 */
package com.velraNia;

import android.view.View;

import com.freerdp.afreerdp.application.GlobalApp;

/**
 * "Delete" link of the summary: removes the current bookmark; the last remaining one becomes the
 * target.
 */
class BookmarkDeleteClickListener implements View.OnClickListener {
    final RemoteDesktopView owner;

    BookmarkDeleteClickListener(RemoteDesktopView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Either nothing is selected or the gateway is not available, so there is nothing to
        // delete.
        if (owner.lastBookmark == null || GlobalApp.getManualBookmarkGateway() == null) {
            return;
        }
        GlobalApp.getManualBookmarkGateway().delete(owner.lastBookmark.getId());
        // Cleared before the reload, so no stale bookmark remains when the list turns out empty.
        owner.lastBookmark = null;
        owner.loadBookmarks();
        if (owner.bookmarks != null && owner.bookmarks.size() > 0) {
            // The last entry of the reloaded list becomes the new target, not a neighbour of the
            // deleted one.
            owner.lastBookmark = owner.bookmarks.get(owner.bookmarks.size() - 1);
            owner.updateSummary();
        } else {
            // With no bookmarks left, the server field is emptied and the summary is filled with
            // the no_appoint text.
            owner.connectEdit.setText("");
            owner.summaryText.setText(String.format(owner.context5.getString(R.string.content_remotedesktop),
                    owner.context5.getString(R.string.no_appoint)));
        }
    }
}
