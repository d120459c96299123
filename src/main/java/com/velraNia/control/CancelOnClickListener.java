package com.velraNia.control;

import android.content.DialogInterface;

// DialogInterface listener for the album style dialog that simply cancels the dialog.
class CancelOnClickListener implements DialogInterface.OnClickListener {
    final AlbumSideBarStyle1View album;

    CancelOnClickListener(AlbumSideBarStyle1View me) {
        album = me;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
