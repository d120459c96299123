/*
 * Cancel handler for the bookmark edit form; it only notifies the launcher, and neither the
 * bookmark nor the gateway is touched.
 */
package com.velraNia;

import android.view.View;

class CancelBookmarkClickListener implements View.OnClickListener {
    final BookmarkEditView view;

    CancelBookmarkClickListener(BookmarkEditView view) {
        this.view = view;
    }

    public void onClick(View v) {
        view.notifyLauncher();
    }
}
