/*
 * Confirm handler for the image picker dialog: with nothing selected it shows a toast and keeps
 * the dialog open; otherwise it starts a background copy of the selection and closes the dialog.
 */
package com.velraNia.launcher;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.mobilecircle.widget.ImagePicker;
import com.miraria.mobiletool.ToastUtils;

import java.util.ArrayList;

class ImagePickConfirmListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final ImagePicker picker;

    ImagePickConfirmListener(Launcher launcher, ImagePicker imagePicker) {
        this.launcher = launcher;
        this.picker = imagePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> files = this.picker.getSelectedPaths();
        if (files == null || files.size() <= 0) {
            ToastUtils.showLongRes(R.string.no_select_image);
            // Returning before cancel keeps the dialog up, so the user can still pick images.
            return;
        }
        // The copy runs off the main thread; its result arrives later through
        // ImageCopyDoneRunnable.
        BackgroundExecutor.getInstance().execute(new ImageCopyRunnable(this, files));
        dialog.cancel();
    }
}
