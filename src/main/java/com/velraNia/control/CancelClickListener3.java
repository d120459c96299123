/*
 * Handles the No button of the empty-playlist prompt by canceling the dialog, with no other
 * effect.
 */
package com.velraNia.control;

import android.content.DialogInterface;

/**
 * 拒绝提示确定
 */
class CancelClickListener3 implements DialogInterface.OnClickListener {

    final PlaylistView owner;

    CancelClickListener3(PlaylistView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
