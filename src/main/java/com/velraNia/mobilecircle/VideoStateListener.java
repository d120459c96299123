/*
 * Mirrors player callbacks into TaobaoTabView.videoPlaying: a and b set it, while c, d and e clear
 * it. onHidden and destroy read it before calling JCVideoPlayer.q.
 */
package com.velraNia.mobilecircle;

import com.miraria.jcvideoplayer.JCVideoPlayer;

class VideoStateListener implements JCVideoPlayer.a {
    final TaobaoTabView tabView;

    VideoStateListener(TaobaoTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void a() {
        this.tabView.videoPlaying = true;
    }

    @Override
    public void b() {
        this.tabView.videoPlaying = true;
    }

    @Override
    public void c() {
        this.tabView.videoPlaying = false;
    }

    @Override
    public void d() {
        this.tabView.videoPlaying = false;
    }

    @Override
    public void e() {
        this.tabView.videoPlaying = false;
    }
}
