/*
 * Click handler that inserts a new workspace page directly to the right of the page selected in
 * the preview gallery. It keeps the workspace and the gallery adapter in step and notifies the
 * launcher. Once the adapter already holds five pages, it only shows a refusal toast.
 */
package com.velraNia.launcher;

import android.view.View;
import android.widget.Gallery;

import com.velraNia.R;
import com.velraNia.Setting;

class AddScreenAfterSelectionListener
        implements View.OnClickListener {
    final Launcher launcher;
    final PreviewGalleryAdapter adapter;
    final Gallery gallery;
    final Workspace workspace;

    AddScreenAfterSelectionListener(Launcher launcher, PreviewGalleryAdapter adapter, Gallery gallery, Workspace workspace) {
        this.launcher = launcher;
        this.adapter = adapter;
        this.gallery = gallery;
        this.workspace = workspace;
    }

    public void onClick(View view) {
        if (this.adapter.getCount() < 5) {
            int selected = this.gallery.getSelectedItemPosition();
            Workspace workspace = this.workspace;
            // The workspace changes first so that the page it returns can go into the adapter at
            // the same index. For example, selection 2 puts the new page at index 3 in both lists.
            CellLayout page = workspace.addScreen(selected + 1);
            this.adapter.insertPage(page, selected + 1);
            this.launcher.onScreensChanged();
            return;
        }
        Setting.showToast(this.launcher, this.launcher.getString(R.string.message_cannot_add_desktop_screen));
    }
}
