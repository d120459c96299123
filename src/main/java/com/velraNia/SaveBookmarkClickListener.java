/*
 * Save handler for the bookmark edit form. It copies the five fields into the view's bookmark,
 * creating a ManualBookmark if none was given. It then inserts or updates the bookmark through the
 * gateway, hands it to the callback and notifies the launcher.
 */
package com.velraNia;

import android.view.View;

import com.freerdp.afreerdp.application.GlobalApp;
import com.freerdp.afreerdp.domain.BookmarkBase;
import com.freerdp.afreerdp.domain.ManualBookmark;
import com.miraria.mobiletool.StringUtils2;

class SaveBookmarkClickListener implements View.OnClickListener {
    final BookmarkEditView view;
    final BookmarkBase original;

    SaveBookmarkClickListener(BookmarkEditView view, BookmarkBase original) {
        this.view = view;
        this.original = original;
    }

    public void onClick(View v) {
        int port;
        if (view.bookmark == null) {
            view.bookmark = new ManualBookmark();
        }
        view.bookmark.setPassword(view.passwordEdit.getText().toString());
        view.bookmark.setUsername(view.usernameEdit.getText().toString());
        ((ManualBookmark) view.bookmark.get()).setHostname(view.hostEdit.getText().toString());
        ((ManualBookmark) view.bookmark.get()).setLabel(view.labelEdit.getText().toString());
        // A port that parses to 0 falls back to the number in the field's hint; for example, text
        // that parses to 0 with a hint of 5000 stores 5000.
        port = StringUtils2.parseInt(view.portEdit.getText().toString());
        if (port == 0) {
            port = StringUtils2.parseInt(view.portEdit.getHint().toString());
        }
        ((ManualBookmark) view.bookmark.get()).setPort(port);
        // Decided by the original given at construction, not by view.bookmark, which was filled in
        // above when it was null.
        if (original == null) {
            GlobalApp.getManualBookmarkGateway().insert(view.bookmark);
        } else {
            GlobalApp.getManualBookmarkGateway().update(view.bookmark);
        }
        if (view.callback != null) {
            view.callback.onResult(view.bookmark);
        }
        view.notifyLauncher();
    }
}
