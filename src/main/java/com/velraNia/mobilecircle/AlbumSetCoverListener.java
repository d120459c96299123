/*
 * Starts an album pick for the cover image, reaching the panel through the dialog listener that
 * created it.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class AlbumSetCoverListener implements DialogInterface.OnClickListener {
    final AlbumOrCameraDialogListener owner;

    AlbumSetCoverListener(AlbumOrCameraDialogListener dialogListener) {
        this.owner = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The MobileCircleController is registered as the image callback before the picker starts,
        // and nothing runs when no Launcher is found.
        if (Launcher.getLauncher(this.owner.owner.context) != null) {
            // Cover is cropped to the screen width at a 5:4 ratio
            Launcher.getLauncher(this.owner.owner.context).setImageCallback(new MobileCircleController(this.owner.owner));
            // For a screen width of 1080 the requested height is 1080 * 4 / 5 = 864; integer
            // division drops any fraction.
            Launcher.getLauncher(this.owner.owner.context).pickImageFromAlbum(true, Setting.screenWidth, (Setting.screenWidth * 4) / 5);
        }
    }
}
