package com.velraNia;

import android.view.View;

import com.freerdp.afreerdp.domain.BookmarkBase;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;

/**
 * "Edit" link of the summary: opens the form for the current bookmark; a saved bookmark becomes
 * the current target.
 */
class LaunchClickListener implements View.OnClickListener, ResultCallback2 {
    final RemoteDesktopView owner;

    LaunchClickListener(RemoteDesktopView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Launcher launcher = Launcher.getLauncher(owner.context5);
        if (launcher != null) {
            launcher.openRemoteDesktopWithBookmark(owner.lastBookmark, this);
        }
    }

    @Override
    public void onResult(Object result) {
        owner.loadBookmarks();
        owner.lastBookmark = (BookmarkBase) result;
        owner.updateSummary();
    }
}
