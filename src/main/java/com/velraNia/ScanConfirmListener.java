/*
 * Runs when the user agrees to scan for music. It empties the player's list, shows a cancelable
 * indeterminate progress dialog, stores a ScanResultHandler holding that dialog on the player,
 * then starts the background scan.
 */
package com.velraNia;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ScanConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    final MusicPlayerView playerView;

    ScanConfirmListener(MusicPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        playerView.playList.clear();
        ProgressDialog mProgressDialog = ProgressDialog.show(playerView.context,
                playerView.context.getString(R.string.Tips),
                playerView.context.getString(R.string.FindFilesProcess), true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog
                .setOnCancelListener(new ScanCancelListener(this));
        // Assigned before startMediaScan, so scanHandler already points at this dialog's handler
        // when the background task begins.
        playerView.scanHandler = new ScanResultHandler(this, mProgressDialog);
        playerView.startMediaScan();
    }
}
