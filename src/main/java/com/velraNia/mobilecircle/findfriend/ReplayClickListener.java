/*
 * Plays, pauses or resumes a bottle's voice message. It keeps a per-user cache under
 * Setting.voiceCacheDir and downloads the bottle's file the first time it is needed. The shared
 * playing flag and MusicPlayer.paused together decide which action runs.
 */
package com.velraNia.mobilecircle.findfriend;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.control.MusicPlayer;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;

import java.io.File;

class ReplayClickListener implements View.OnClickListener {
    final ChuckBottle bottle;

    ReplayClickListener(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void onClick(View v) {
        if (!this.bottle.playing && !MusicPlayer.paused) {
            this.bottle.startBlink(this.bottle.recorderAnimView);
            MusicPlayer.play(this.bottle.voiceSession.getFilePath(), new ReplayCompletionListener(this));
        }
        // The cache folder is voiceCacheDir followed directly by the user name, and it is created
        // if missing.
        File mViocPath = new File(Setting.voiceCacheDir + Setting.getUserInfo(this.bottle.context).UserName);
        if (!mViocPath.exists()) {
            mViocPath.mkdirs();
        }
        // The cache name is the bottle ID plus .amr, so ID 42 gives 42.amr.
        File cacheFile = new File(mViocPath, this.bottle.bottle.getID() + ".amr");
        if (!cacheFile.exists()) {
            // When the file is not cached yet, the download's event handler starts playback once
            // it fires.
            new FileDownloader(this.bottle.context, this.bottle.bottle.getFile(), "", cacheFile.getAbsolutePath()).setListener(new DownloadEventHandler(this, new EventPool(), cacheFile));
        } else if (MusicPlayer.paused && !this.bottle.playing) {
            this.bottle.playing = true;
            this.bottle.startBlink(this.bottle.recorderAnimView);
            MusicPlayer.resume();
        } else if (!MusicPlayer.paused && this.bottle.playing) {
            this.bottle.stopBlink();
            this.bottle.playing = false;
            MusicPlayer.pause();
        } else if (!this.bottle.playing && !MusicPlayer.paused) {
            this.bottle.playing = true;
            this.bottle.startBlink(this.bottle.recorderAnimView);
            MusicPlayer.play(cacheFile.getAbsolutePath(), new FilePlayCompletionListener(this));
        }
    }
}
