/*
 * Player callback that writes the panel's playing flag: callbacks a and b set it to true, while c,
 * d and e set it to false. No other state is touched.
 */
package com.velraNia.mobilecircle;

import com.miraria.jcvideoplayer.JCVideoPlayer;

class VideoPlayerStateListener implements JCVideoPlayer.a {
    final CloudComputerView panel;
    VideoPlayerStateListener(CloudComputerView holder){
        this.panel = holder;
    }
    @Override
    public void a() {
        panel.playing=true;
    }
    @Override
    public void b() {
        panel.playing=true;
    }
    @Override
    public void c() {
        panel.playing=false;
    }
    @Override
    public void d() {
        panel.playing=false;
    }
    @Override
    public void e() {
        panel.playing=false;
    }
}
