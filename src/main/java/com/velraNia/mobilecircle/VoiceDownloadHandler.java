/*
 * Starts a voice clip once its download event fires. It marks the page as playing, starts the
 * timer on the row's animation view and hands the downloaded file to MusicPlayer.
 */
package com.velraNia.mobilecircle;

import com.velraNia.control.MusicPlayer;
import com.miraria.control.EventPool;

import java.io.File;

class VoiceDownloadHandler extends EventPool.EventListener {
    final File file;
    final VoicePlayClickListener2 parent;

    VoiceDownloadHandler(VoicePlayClickListener2 listener, EventPool ep, File f) {
        // EventListener is an inner class of EventPool, so its constructor needs an enclosing
        // EventPool instance, which this qualified super call supplies.
        ep.super();
        parent = listener;
        file = f;
    }

    @Override
    public void onEvent(EventPool.OperateEvent ev) {
        parent.owner.outer.isLoading = true;
        parent.owner.outer.startTimer(((ArticleListPage.ArticleAdapter.VoiceViewHolder) parent.holder).recorderAnimText);
        MusicPlayer.play(file.getAbsolutePath(), new VoicePlayFinishListener(this));
    }
}
