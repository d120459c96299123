/*
 * Toggles the remote desktop view's bookmark list. The first click, before the list exists, builds
 * and fills it. Later clicks hide a visible list, or show a hidden one and reload its bookmarks.
 */
package com.velraNia;

import android.view.View;

class GroupToggleClickListener implements View.OnClickListener {
    final RemoteDesktopView owner;

    GroupToggleClickListener(RemoteDesktopView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.bookmarkList != null) {
            if (owner.bookmarkList.getVisibility() == View.VISIBLE) {
                owner.bookmarkList.setVisibility(View.GONE);
            } else {
                owner.bookmarkList.setVisibility(View.VISIBLE);
                owner.loadBookmarks();
            }
        } else {
            owner.loadBookmarks();
        }
    }
}
