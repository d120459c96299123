/*
 * Opens the launcher's bookmark editor for a new bookmark when the link is clicked, and a
 * LaunchClickListener hands the result back to the owner.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * "Edit" link under the server field: opens an empty form for a new bookmark.
 */
class BookmarkLaunchClickListener implements View.OnClickListener {
    final RemoteDesktopView owner;
    final Context context;

    BookmarkLaunchClickListener(RemoteDesktopView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Without a launcher for this context the click is ignored.
        Launcher launcher = Launcher.getLauncher(context);
        if (launcher != null) {
            // The new bookmark becomes the current target the same way an edited one does.
            launcher.openRemoteDesktopWithBookmark(null, new LaunchClickListener(owner));
        }
    }
}
