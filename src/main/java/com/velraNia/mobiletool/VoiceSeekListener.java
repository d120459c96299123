/*
 * Reacts to each position change of the volume seek bar. Start and stop of tracking are ignored.
 */
package com.velraNia.mobiletool;

import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.AudioService;

import java.io.File;

final class VoiceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ResultCallback2 callback;
    final Context context;

    VoiceSeekListener(ResultCallback2 callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic changes are handled too. With a callback, the
        // position goes out as a Float fraction, so progress 75 becomes 0.75.
        if (callback != null) {
            callback.onResult(progress / 100.0F);
        } else {
            // Without a callback, AudioService is started to preview the volume. It uses close.mp3
            // from resourceDir when that file exists, otherwise the bare name "close", which is
            // also always the backup.
            String filePath = Setting.resourceDir + "close.mp3";
            Intent intent = new Intent();
            intent.putExtra("FilePath", new File(filePath).exists() ? filePath : "close");
            intent.putExtra("BakFilePath", "close");
            intent.putExtra("PlayerVoice", progress / 100.0F);
            intent.setClass(context, AudioService.class);
            context.startService(intent);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
