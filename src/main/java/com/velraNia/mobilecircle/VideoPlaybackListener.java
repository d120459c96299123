/*
 * Records in the outer view which adapter position is playing. a() and b() mark this row's
 * position as playing, while c(), d() and e() reset the position to -1 and clear the flag.
 * ListScrollListener reads these fields when a row leaves the screen.
 */
package com.velraNia.mobilecircle;

import com.miraria.jcvideoplayer.JCVideoPlayer;

// Video playback state tracking
class VideoPlaybackListener implements JCVideoPlayer.a {
    final CircleArticleView.ArticleAdapter parent;
    final int position;

    VideoPlaybackListener(CircleArticleView.ArticleAdapter p, int pos) { parent = p; position = pos; }

    @Override
    public void a() {
        parent.outer.playingPosition = position;
        parent.outer.playing = true;
    }

    @Override
    public void b() {
        parent.outer.playingPosition = position;
        parent.outer.playing = true;
    }

    @Override
    public void c() {
        parent.outer.playingPosition = -1;
        parent.outer.playing = false;
    }

    @Override
    public void d() {
        parent.outer.playingPosition = -1;
        parent.outer.playing = false;
    }

    @Override
    public void e() {
        parent.outer.playingPosition = -1;
        parent.outer.playing = false;
    }
}
