/*
 * Click handler that swaps the selected preview page with its left neighbour, first in the
 * workspace and then in the gallery adapter. When the first page is selected, it shows a toast
 * instead.
 */
package com.velraNia.launcher;

import android.view.View;
import android.widget.Gallery;

import com.velraNia.R;
import com.velraNia.Setting;

class SwapScreenLeftListener
        implements View.OnClickListener {
    final Launcher launcher;
    final Gallery gallery;
    final Workspace workspace;
    final PreviewGalleryAdapter adapter;

    SwapScreenLeftListener(Launcher launcher, Gallery gallery, Workspace workspace, PreviewGalleryAdapter adapter) {
        this.launcher = launcher;
        this.gallery = gallery;
        this.workspace = workspace;
        this.adapter = adapter;
    }

    public void onClick(View view) {
        int selected = this.gallery.getSelectedItemPosition();
        if (selected > 0) {
            Workspace workspace = this.workspace;
            // The adapter changes only when the workspace reports success, so a refused swap
            // leaves both lists as they were. For example, selection 2 swaps pages 1 and 2.
            if (workspace.swapScreens(selected - 1, selected)) {
                this.adapter.swapPages(selected - 1, selected);
            }
        } else {
            Setting.showToast(this.launcher, this.launcher.getString(R.string.message_cannot_swap_desktop_screen));
        }
    }
}
