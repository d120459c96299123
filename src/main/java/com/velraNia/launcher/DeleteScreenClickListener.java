/*
 * Click handler that asks for confirmation before deleting the page selected in the preview
 * gallery. The dialog's yes button gets a DeleteScreenConfirmListener holding the selected
 * position, and its no button only cancels. When the workspace has too few pages, a refusal toast
 * is shown instead of the dialog.
 */
package com.velraNia.launcher;

import android.view.View;
import android.widget.Gallery;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.CustomAlertDialog;

class DeleteScreenClickListener
        implements View.OnClickListener {
    final Launcher launcher;
    final Gallery gallery;
    final Workspace workspace;
    final PreviewGalleryAdapter adapter;

    DeleteScreenClickListener(Launcher launcher, Gallery gallery, Workspace workspace, PreviewGalleryAdapter adapter) {
        this.launcher = launcher;
        this.gallery = gallery;
        this.workspace = workspace;
        this.adapter = adapter;
    }

    public void onClick(View view) {
        // Any exception thrown while reading the selection, checking the workspace or building the
        // dialog is swallowed, so the click then does nothing.
        try {
            int selected = this.gallery.getSelectedItemPosition();
            // Deletion is offered when more than two pages exist together with the extra screen,
            // when more than one exists without it, or when position 0 is selected while the extra
            // screen exists. For example, two pages without the extra screen pass, while one page
            // does not.
            if (((this.workspace.hasExtraScreen()) && (this.workspace.getChildCount() > 2)) || ((this.workspace.getChildCount() > 1) && (!this.workspace.hasExtraScreen())) || ((selected == 0) && (this.workspace.hasExtraScreen()))) {
                new CustomAlertDialog(this.launcher).setIcon(R.drawable.icon_alert).setTitle(this.launcher.getString(R.string.title_dialog_xml)).setMessage(this.launcher.getString(R.string.message_delete_desktop_screen)).setConfirm(this.launcher.getString(R.string.yes), new DeleteScreenConfirmListener(this, selected)).setCancel(this.launcher.getString(R.string.no), new DeleteScreenCancelListener(this)).show();
                return;
            }
            Setting.showToast(this.launcher, this.launcher.getString(R.string.message_cannot_delete_desktop_screen));
            return;
        } catch (Exception ignored) {
        }
    }
}
