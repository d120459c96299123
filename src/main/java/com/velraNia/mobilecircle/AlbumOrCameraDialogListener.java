/*
 * Answers a first dialog by showing a second cancelable, centered alert that chooses the album or
 * the camera as the source of a new cover image. The confirm button leads to AlbumSetCoverListener
 * and the cancel button to CameraSetCoverListener, which reach the panel through this listener's
 * owner field.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.R;
import com.miraria.control.CustomAlertDialog;

class AlbumOrCameraDialogListener implements DialogInterface.OnClickListener {
    final MobileCirclePanel owner;

    AlbumOrCameraDialogListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CustomAlertDialog dlg2 = new CustomAlertDialog(this.owner.context).setTitle(this.owner.context.getString(R.string.Alarm)).setMessage(this.owner.context.getString(R.string.set_cover2)).setIcon(R.drawable.icon_question).setConfirm(this.owner.context.getString(R.string.lancher_set_headpic_album), R.drawable.btn_folder, new AlbumSetCoverListener(this)).setCancel(this.owner.context.getString(R.string.lancher_set_headpic_takephoto), R.drawable.btn_image, new CameraSetCoverListener(this)).setCentered();
        dlg2.setCancelable(true);
        dlg2.show();
    }
}
