/*
 * Once the voice file is downloaded, starts the outer view's timer on the row's animation view and
 * plays the file; VoicePlayCompletionListener undoes both when playback ends.
 */
package com.velraNia.mobilecircle;

import com.velraNia.control.MusicPlayer;
import com.miraria.control.EventPool;

import java.io.File;

// Plays the voice file once it has been downloaded
class VoiceDownloadCallback extends EventPool.EventListener {
    final VoicePlayClickListener parent;
    final File file;

    VoiceDownloadCallback(VoicePlayClickListener p, EventPool pool, File f) {
        // EventListener is an inner class of EventPool, so its superclass constructor must be
        // called through an enclosing EventPool instance.
        pool.super();
        parent = p; file = f;
    }

    @Override
    public void onDownloaded(EventPool.OperateEvent msg) {
        parent.parent.outer.startTimer(((CircleArticleView.ArticleAdapter.VoiceHolder) parent.holder).animView);
        MusicPlayer.play(file.getAbsolutePath(), new VoicePlayCompletionListener(this));
    }
}
