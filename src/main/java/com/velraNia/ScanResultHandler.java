/*
 * Receives the message that scanning has finished. It closes the progress dialog, joins the
 * player's collected paths with a semicolon after each, saves that string as the PlayList
 * preference and rebuilds the playlist view.
 */
package com.velraNia;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

class ScanResultHandler extends Handler {
    final ScanConfirmListener confirmListener;
    final ProgressDialog progressDialog;

    ScanResultHandler(ScanConfirmListener confirmListener, ProgressDialog progressDialog) {
        this.confirmListener = confirmListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            progressDialog.dismiss();
            if (confirmListener.playerView.playList == null)
                return;
            // E.g. paths a.mp3 and b.mp3 are saved as a.mp3;b.mp3; and an empty list saves an
            // empty string. Any exception is swallowed, which can leave the preference unsaved.
            StringBuilder sb = new StringBuilder("");
            for (String fileName : confirmListener.playerView.playList) {
                sb.append(fileName + ";");
            }
            Setting.savePreference(confirmListener.playerView.context, "PlayList", sb.toString());
            // recreate play list
            confirmListener.playerView.playListView.reloadPlayList();
        } catch (Exception e) {
        }
    }
}
