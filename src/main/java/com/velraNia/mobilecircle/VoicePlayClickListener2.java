/*
 * Plays, pauses or resumes an article's voice clip when tapped. The page's isLoading flag serves
 * as the marker that a clip is playing, and MusicPlayer.paused gives the player state; together
 * they pick one action per tap. Clips are cached per user, and a missing file is downloaded first,
 * with VoiceDownloadHandler starting its playback.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.control.MusicPlayer;
import com.velraNia.mobilecircle.entity.Article2FileEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;

import java.io.File;

class VoicePlayClickListener2 implements View.OnClickListener {
    final Article2FileEntity fileEntity;
    final ArticleEntity entity;
    final ArticleListPage.ArticleAdapter owner;
    final ArticleListPage.ArticleAdapter.ArticleViewHolder holder;

    VoicePlayClickListener2(ArticleListPage.ArticleAdapter adapter, ArticleEntity articleEntity, Article2FileEntity fileEntity1, ArticleListPage.ArticleAdapter.ArticleViewHolder vh) {
        owner = adapter;
        entity = articleEntity;
        fileEntity = fileEntity1;
        holder = vh;
    }

    @Override
    public void onClick(View view) {
        String userName = Setting.getUserInfo(owner.outer.context).UserName;
        // The cache folder is Setting.voicePath plus the current user's name. Each file in it is
        // named by the article ID, so each article keeps one cached clip.
        File voiceDir = new File(Setting.voicePath + userName + "");
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }
        File voiceFile = new File(voiceDir, entity.getmID() + "");
        if (!voiceFile.exists()) {
            FileDownloader fileDownloader = new FileDownloader(owner.outer.context, fileEntity.getmUrl(), "", voiceFile.getAbsolutePath());
            fileDownloader.setListener(new VoiceDownloadHandler(this, new EventPool(), voiceFile));
        } else if (MusicPlayer.paused && !owner.outer.isLoading) {
            owner.outer.isLoading = true;
            owner.outer.startTimer(((ArticleListPage.ArticleAdapter.VoiceViewHolder) holder).recorderAnimText);
            MusicPlayer.resume();
        } else if (!MusicPlayer.paused && owner.outer.isLoading) {
            owner.outer.stopTimer();
            owner.outer.isLoading = false;
            MusicPlayer.pause();
        } else if (!owner.outer.isLoading && !MusicPlayer.paused) {
            owner.outer.isLoading = true;
            owner.outer.startTimer(((ArticleListPage.ArticleAdapter.VoiceViewHolder) holder).recorderAnimText);
            // The holder is cast to VoiceViewHolder in these branches, so this listener only suits
            // voice rows.
            MusicPlayer.play(voiceFile.getAbsolutePath(), new VoiceClickFinishListener(this));
        }
    }
}
