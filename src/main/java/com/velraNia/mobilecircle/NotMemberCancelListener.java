/*
 * Cancel-button handler for the non-member prompt in loadLocalVideos: closes the dialog without
 * opening the purchase screen.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

class NotMemberCancelListener implements DialogInterface.OnClickListener {
    final VideoWallpaperSearchView owner;

    NotMemberCancelListener(VideoWallpaperSearchView search) {
        this.owner = search;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
