/*
 * Click handler that swaps the selected preview page with its right neighbour, first in the
 * workspace and then in the gallery adapter. When the last gallery item is selected, it shows a
 * toast instead.
 */
package com.velraNia.launcher;

import android.view.View;
import android.widget.Gallery;

import com.velraNia.R;
import com.velraNia.Setting;

class SwapScreenRightListener
        implements View.OnClickListener {
    final Launcher launcher;
    final Gallery gallery;
    final Workspace workspace;
    final PreviewGalleryAdapter adapter;

    SwapScreenRightListener(Launcher launcher, Gallery gallery, Workspace workspace, PreviewGalleryAdapter adapter) {
        this.launcher = launcher;
        this.gallery = gallery;
        this.workspace = workspace;
        this.adapter = adapter;
    }

    public void onClick(View view) {
        int selected = this.gallery.getSelectedItemPosition();
        // The bound comes from the gallery's count. With 4 items, selection 3 shows the toast,
        // while selection 1 swaps pages 1 and 2 if the workspace accepts.
        if (selected < this.gallery.getCount() - 1) {
            Workspace workspace = this.workspace;
            if (workspace.swapScreens(selected, selected + 1)) {
                this.adapter.swapPages(selected, selected + 1);
            }
        } else {
            Setting.showToast(this.launcher, this.launcher.getString(R.string.message_cannot_swap_desktop_screen));
        }
    }
}
