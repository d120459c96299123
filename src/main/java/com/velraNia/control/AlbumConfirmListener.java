package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.Setting;

// Confirm handler: downloads the image chosen in the web album picker, or shows a message if
// the user confirmed without selecting anything.
class AlbumConfirmListener implements DialogInterface.OnClickListener {
    final AlbumSideBarStyle1View album;

    AlbumConfirmListener(AlbumSideBarStyle1View me) {
        album = me;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty means the web picker sent no selection; the dialog stays open.
        if (album.pendingBackground.equals("")) {
            Setting.showToast(album.context, album.context.getString(R.string.ex_sidebaralbum_select1));
            return;
        }
        // Only the part before the first '|' is downloaded.
        String imgSrc = album.pendingBackground.split("\\|")[0];
        album.downloadAlbum(imgSrc);
        // Cleared so a later Confirm without a new choice shows the toast again.
        album.pendingBackground = "";
        dialog.cancel();
    }
}
