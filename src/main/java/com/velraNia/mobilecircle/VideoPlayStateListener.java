/*
 * Tracks which list row has a playing video. Callbacks a and b mark this row's position as
 * playing. Callbacks c, d and e reset the page to position -1 with videoPlaying false.
 */
package com.velraNia.mobilecircle;

import com.miraria.jcvideoplayer.JCVideoPlayer;

class VideoPlayStateListener implements JCVideoPlayer.a {
    /**
     * The adapter position of the row this listener was attached to, copied into the page's
     * playingPosition.
     */
    final int index;
    final ArticleListPage.ArticleAdapter owner;

    VideoPlayStateListener(ArticleListPage.ArticleAdapter adapter, int position) {
        owner = adapter;
        index = position;
    }

    @Override
    public void a() {
        owner.outer.playingPosition = index;
        owner.outer.videoPlaying = true;
    }

    @Override
    public void b() {
        owner.outer.playingPosition = index;
        owner.outer.videoPlaying = true;
    }

    @Override
    public void c() {
        // -1 marks that no row is recorded as playing.
        owner.outer.playingPosition = -1;
        owner.outer.videoPlaying = false;
    }

    @Override
    public void d() {
        owner.outer.playingPosition = -1;
        owner.outer.videoPlaying = false;
    }

    @Override
    public void e() {
        owner.outer.playingPosition = -1;
        owner.outer.videoPlaying = false;
    }
}
