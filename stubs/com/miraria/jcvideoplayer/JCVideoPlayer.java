// Stand-in for JCVideoPlayer (the library is not served here, so its short member names are kept):
// a video view over Android's MediaPlayer. A tap starts, pauses or resumes the video; the listener
// `a` hears a() started, b() resumed, c() paused, d() completed, e() stopped by an error or release.
package com.miraria.jcvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class JCVideoPlayer extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback {
    public interface a {
        void a();

        void b();

        void c();

        void d();

        void e();
    }

    protected String url, title;
    private a listener;
    private final SurfaceView surface;
    public final TextView playButton;
    private boolean prepared;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new TextView(context);
        playButton.setText("\u25B6 Play");
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    /** Sets the video's address and title. */
    public boolean a(String url, String title) {
        if (isCurrent()) {
            VideoPlayerManager.getInstance().release();
        }
        this.url = url;
        this.title = title;
        return true;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /** Releases whatever video plays. */
    public static void q() {
        VideoPlayerManager.getInstance().release();
    }

    public static void releaseAllVideos() {
        q();
    }

    /** Whether this view's video is the one that plays. */
    public boolean r() {
        return isCurrent();
    }

    /** Stops and frees this view's video. */
    public void h() {
        if (isCurrent()) {
            VideoPlayerManager.getInstance().release();
        }
    }

    private boolean isCurrent() {
        return VideoPlayerManager.getInstance().owner == this;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        if (!isCurrent()) {
            start(manager);
        } else if (prepared && manager.mediaPlayer.isPlaying()) {
            manager.mediaPlayer.pause();
            playButton.setVisibility(VISIBLE);
            onPlaying(false);
            if (listener != null) listener.c();
        } else if (prepared) {
            manager.mediaPlayer.start();
            playButton.setVisibility(GONE);
            onPlaying(true);
            if (listener != null) listener.b();
        }
    }

    private void start(final VideoPlayerManager manager) {
        if (url == null) {
            return;
        }
        manager.release();
        final MediaPlayer player = new MediaPlayer();
        manager.mediaPlayer = player;
        manager.owner = this;
        prepared = false;
        playButton.setVisibility(GONE);
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            manager.release();
            return;
        }
        if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
            player.setDisplay(surface.getHolder());
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                onPlaying(true);
                if (listener != null) listener.a();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                playButton.setVisibility(VISIBLE);
                onPlaying(false);
                if (listener != null) listener.d();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                manager.release();
                return true;
            }
        });
        player.prepareAsync();
    }

    /** Told when the video starts or resumes (true) and when it pauses, ends or is released (false). */
    protected void onPlaying(boolean playing) {
    }

    /** Called by the manager when this view's video is released. */
    void onReleased() {
        prepared = false;
        playButton.setVisibility(VISIBLE);
        onPlaying(false);
        if (listener != null) listener.e();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (isCurrent()) {
            VideoPlayerManager.getInstance().mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (isCurrent()) {
            VideoPlayerManager.getInstance().release();
        }
    }
}
