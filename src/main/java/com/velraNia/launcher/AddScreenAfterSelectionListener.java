package com.velraNia.launcher;

import android.view.View;
import android.widget.Gallery;

import com.velraNia.R;
import com.velraNia.Setting;

/**
 * Inserts a new screen just after the selected one; limited to 5 pages like the insert-at variant.
 */
class AddScreenAfterSelectionListener
        implements View.OnClickListener {
    final Launcher launcher;
    final PreviewGalleryAdapter adapter;
    final Gallery gallery;
    final Workspace workspace;

    AddScreenAfterSelectionListener(Launcher paramLauncher, PreviewGalleryAdapter paramPreviewGalleryAdapter, Gallery paramGallery, Workspace paramWorkspace) {
        this.launcher = paramLauncher;
        this.adapter = paramPreviewGalleryAdapter;
        this.gallery = paramGallery;
        this.workspace = paramWorkspace;
    }

    public void onClick(View paramView) {
        if (this.adapter.getCount() < 5) {
            int i = this.gallery.getSelectedItemPosition();
            Workspace localWorkspace = this.workspace;
            // Selection 2 inserts at 3; if the last page is selected, the new screen is appended
            // at the end.
            CellLayout localCellLayout = localWorkspace.addScreen(i + 1);
            // Same index as the workspace insert, so the gallery pages match the workspace order.
            this.adapter.insertPage(localCellLayout, i + 1);
            this.launcher.onScreensChanged();
            return;
        }
        Setting.showWifi(this.launcher, this.launcher.getString(R.string.message_cannot_add_desktop_screen));
    }
}
