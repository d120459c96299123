/*
 * Click handler that makes the gallery's selected page the workspace default, saves that index
 * through GestureSettings and confirms with a toast.
 */
package com.velraNia.launcher;

import android.view.View;
import android.widget.Gallery;

import com.velraNia.R;
import com.velraNia.Setting;

class SetDefaultScreenListener
        implements View.OnClickListener {
    final Launcher launcher;
    final Gallery gallery;

    SetDefaultScreenListener(Launcher launcher, Gallery gallery) {
        this.launcher = launcher;
        this.gallery = gallery;
    }

    public void onClick(View view) {
        int selected = this.gallery.getSelectedItemPosition();
        // Nothing happens without a workspace, or when the selection is not below the workspace's
        // child count; for example, selection 5 with 5 pages is ignored without a toast.
        if ((this.launcher.workspace != null) && (selected < this.launcher.workspace.getChildCount())) {
            this.launcher.workspace.setDefaultScreen(selected);
            GestureSettings.saveDefaultScreen(this.launcher, selected);
            Setting.showToast(this.launcher, this.launcher.getString(R.string.pref_title_default_screen1));
        }
    }
}
