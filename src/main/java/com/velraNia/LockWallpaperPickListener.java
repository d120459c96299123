/*
 * Confirm handler for the wallpaper picker dialog. With no image selected, it shows a toast and
 * leaves the dialog open. Otherwise it hands the selection to LockWallpaperCopyTask on the
 * BackgroundExecutor and closes the dialog.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.mobilecircle.widget.ImagePickerView;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.mobiletool.ToastUtils;

import java.util.ArrayList;

class LockWallpaperPickListener implements DialogInterface.OnClickListener {
    final FlashWnd window;
    final ImagePickerView picker;

    LockWallpaperPickListener(FlashWnd wnd, ImagePickerView picker) {
        this.window = wnd;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> selected = this.picker.getSelectedImages();
        if (selected == null || selected.size() <= 0) {
            ToastUtils.show(R.string.no_select_image);
            return;
        }
        // The copy runs outside this callback, and only the first selected path is used.
        BackgroundExecutor.getInstance().execute(new LockWallpaperCopyTask(this, selected));
        dialog.cancel();
    }
}
