/*
 * Click handler that inserts a new workspace page at the gallery's selected index, shifting the
 * selected page and every later one to the right. It mirrors the insert in the preview adapter and
 * notifies the launcher. With five or more pages it only shows a toast.
 */
package com.velraNia.launcher;

import android.view.View;
import android.widget.Gallery;

import com.velraNia.R;
import com.velraNia.Setting;

class AddScreenAtSelectionListener
        implements View.OnClickListener {
    final Launcher launcher;
    final PreviewGalleryAdapter adapter;
    final Gallery gallery;
    final Workspace workspace;

    AddScreenAtSelectionListener(Launcher launcher, PreviewGalleryAdapter adapter, Gallery gallery, Workspace workspace) {
        this.launcher = launcher;
        this.adapter = adapter;
        this.gallery = gallery;
        this.workspace = workspace;
    }

    public void onClick(View view) {
        if (this.adapter.getCount() < 5) {
            int selected = this.gallery.getSelectedItemPosition();
            // Using the same index for the workspace and the adapter keeps both lists aligned;
            // selection 0 makes the new page the first one.
            CellLayout page = this.workspace.addScreen(selected);
            this.adapter.insertPage(page, selected);
            this.launcher.onScreensChanged();
            return;
        }
        Setting.showToast(this.launcher, this.launcher.getString(R.string.message_cannot_add_desktop_screen));
    }
}
