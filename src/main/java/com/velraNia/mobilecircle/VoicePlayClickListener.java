/*
 * Plays an article's voice attachment from a per-user cache, downloading it first when the cached
 * file is missing. A cached file starts the timer and playback at once. A download hands off to
 * VoiceDownloadCallback, which does the same when it finishes. Both paths end in a completion
 * listener that resets the animation and stops the timer.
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

// Plays the voice attachment, downloading it first if it is not cached
class VoicePlayClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final ArticleEntity article;
    final Article2FileEntity attachment;
    final CircleArticleView.ArticleAdapter.ArticleViewHolder holder;

    VoicePlayClickListener(CircleArticleView.ArticleAdapter p, ArticleEntity a, Article2FileEntity at, CircleArticleView.ArticleAdapter.ArticleViewHolder h) {
        parent = p; article = a; attachment = at; holder = h;
    }

    @Override
    public void onClick(View v) {
        String ownerUserName = Setting.getUserInfo(parent.outer.context).UserName;
        // The user name is appended directly to the cache directory string, so voiceCacheDir must
        // end with a separator for each user to get a subfolder.
        File folder = new File(Setting.voiceCacheDir + ownerUserName);
        if (!folder.exists()) folder.mkdirs();
        // The cache file is named by the article id alone, giving one voice file per article for
        // each user.
        File file = new File(folder, article.getmID() + "");
        if (!file.exists()) {
            FileDownloader downloader = new FileDownloader(
                    parent.outer.context,
                    attachment.getmUrl(),
                    "",
                    file.getAbsolutePath());
            // The listener gets the target file so it can play the same path once the download
            // finishes.
            downloader.setListener(new VoiceDownloadCallback(this, new EventPool(), file));
        } else {
            // The holder is cast to VoiceHolder, so a holder of another type throws
            // ClassCastException.
            parent.outer.startTimer(((CircleArticleView.ArticleAdapter.VoiceHolder) holder).animView);
            MusicPlayer.play(file.getAbsolutePath(), new VoiceCompletionListener(this));
        }
    }
}
