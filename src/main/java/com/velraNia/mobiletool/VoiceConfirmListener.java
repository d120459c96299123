/*
 * Confirm button handler for the volume dialog. It stores the seek bar position as a fraction, so
 * progress 40 is saved as 0.4, then calls the optional callback with null.
 */
package com.velraNia.mobiletool;

import android.content.DialogInterface;
import android.widget.SeekBar;

import com.velraNia.mobilecircle.tool.ResultCallback2;

final class VoiceConfirmListener implements DialogInterface.OnClickListener {
    final SeekBar seekBar;
    final ResultCallback2 callback;

    VoiceConfirmListener(SeekBar seekBar, ResultCallback2 callback) {
        this.seekBar = seekBar;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VideoWallpaperUtils.setVoiceVolume(seekBar.getProgress() / 100.0F);
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
