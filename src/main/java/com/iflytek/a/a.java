/*
 * Plays 16-bit mono PCM from a source through an AudioTrack on a background thread, and reports
 * progress to a listener through handler d on the main looper. Callers and the thread share the
 * volatile state and playThread fields: a(source, listener) starts a run only from STOPED, b() and
 * c() switch between PLAYING and PAUSED, and d() sets STOPED, which the thread sees on its next
 * loop pass. While the source has no data the thread switches to BUFFERING and polls, and when the
 * source ends it posts message 4 and exits.
 */
package com.iflytek.a;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.msc.net.h;
import com.iflytek.speech.SpeechError;

public class a {
    /**
     * audio track
     */
    private AudioTrack audioTrack = null;

    /**
     * input source
     */
    private com.iflytek.a.c source = null;

    /**
     * application context
     */
    private Context context = null;

    /**
     * Read by handler d on the main thread, which sets it to null after messages 0 and 4.
     */
    b listener = null;

    /**
     * Marks the current run: after d() and a new a(...), an older thread still looping sees a
     * mismatch and exits without resetting state.
     */
    private volatile c playThread = null;

    private volatile a_2 state = a_2.STOPED;

    private Handler handler = null;

    /**
     * Set from frame.d by the play thread before each message 3 is posted.
     */
    int playPosition = 0;

    public static enum a_2 {
        BUFFERING, PLAYING, PAUSED, STOPED
    }

    public static interface b {
        public void a(SpeechError error);

        public void a(int text_position, int audio_position, int play_position);

        public void c();

        public void a();

        public void b();
    }

    /**
     * constructor
     *
     * @param context application context
     */
    public a(Context context) {
        // Bound to the main looper so every listener callback runs on the main thread, whichever
        // thread calls a(...).
        this.handler = new d(this, Looper.getMainLooper());
        this.context = context;
    }

    public a_2 a() {
        return this.state;
    }

    /**
     * start to play
     */
    public boolean a(com.iflytek.a.c source, b listener) {
        // Starting is refused while a run is active, returning false and keeping the current
        // source and listener.
        if (this.state == a_2.STOPED) {
            this.source = source;
            this.listener = listener;
            this.state = a_2.PLAYING;

            this.playThread = new c();
            this.playThread.start();
            return true;
        } else {
            return false;
        }
    }

    public boolean b() {
        if (this.state == a_2.PLAYING) {
            this.state = a_2.PAUSED;
            return true;
        }

        return false;
    }

    /**
     * resume from pause
     */
    public boolean c() {
        if (this.state == a_2.PAUSED) {
            this.state = a_2.PLAYING;
            return true;
        }

        return false;
    }

    /**
     * stop
     */
    public void d() {
        // Does not wait for the thread or release the track; the loop ends on its next check and
        // the finally block releases the track.
        this.state = a_2.STOPED;
    }

    private class c extends Thread {
        private AudioTrack track = null;

        @Override
        public void run() {
            try {
                h.a("start pcm player");
                int rate = a.this.source.a();
                int minBufferSize = AudioTrack.getMinBufferSize(rate,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                // track buffer is twice the minimum buffer size
                a.this.audioTrack = this.track = new AudioTrack(AudioManager.STREAM_MUSIC, rate,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        minBufferSize * 2, AudioTrack.MODE_STREAM);
                // An error code from getMinBufferSize ends the run through the catch block, which
                // posts message 0 with SpeechError(15, 30000).
                if (minBufferSize == AudioTrack.ERROR_BAD_VALUE || minBufferSize == AudioTrack.ERROR) {
                    throw new Exception();
                }
                h.a("begin pcm player");
                AudioManager manager = (AudioManager) a.this.context
                        .getSystemService(Context.AUDIO_SERVICE);
                manager.setMode(AudioManager.MODE_NORMAL);
                int volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

                a.this.source.b();
                if (a.this.state == a_2.BUFFERING) {
                    a.this.state = a_2.PLAYING;
                }
                com.iflytek.a.c.a frame;
                while (a.this.state != a_2.STOPED && a.this.playThread == this) {
                    if (a.this.state == a_2.PLAYING || a.this.state == a_2.BUFFERING) {
                        // When f() is true a frame is written; otherwise e() false leads to
                        // waiting and polling, and e() true to finishing.
                        if (a.this.source.f()) {
                            if (a.this.state == a_2.BUFFERING) {
                                a.this.state = a_2.PLAYING;
                                Message.obtain(a.this.handler, 2).sendToTarget();
                            }
                            int text_position = a.this.source.c();
                            frame = a.this.source.d();
                            if (frame != null) {
                                // playPosition is written here but read later on the main thread. Message 3
                                // may therefore report a newer playPosition than this frame's.
                                a.this.playPosition = frame.d;
                                Message.obtain(a.this.handler, 3, text_position, frame.c)
                                        .sendToTarget();
                            }

                            // Started before the first write, and started again after a pause left
                            // the track paused.
                            if (this.track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                this.track.play();
                            }
                            a.this.source.a(this.track,
                                    minBufferSize);
                        } else if (!a.this.source.e()) {
                            if (a.this.state == a_2.PLAYING) {
                                h.a("Play Paused!");
                                // Only the change from PLAYING to BUFFERING posts message 1, so a
                                // stall is reported once while the thread keeps polling every 50
                                // ms.
                                a.this.state = a_2.BUFFERING;
                                Message.obtain(a.this.handler, 1).sendToTarget();
                            }
                            Thread.sleep(50);
                        } else {
                            h.a("play over");
                            // The handler answers message 4 by calling the listener's c() and then
                            // dropping the listener.
                            Message.obtain(a.this.handler, 4).sendToTarget();
                            break;
                        }
                    } else if (a.this.state == a_2.PAUSED) {
                        // While paused the loop does not sleep, calling pause() on every pass
                        // until state changes.
                        this.track.pause();
                    }
                }

                this.track.stop();
            } catch (Exception e) {
                e.printStackTrace();
                Message.obtain(a.this.handler, 0, new SpeechError(15, 30000)).sendToTarget();
            } finally {
                // Returns to STOPED if this is still the current run and releases this run's
                // track, so a(...) can start playback again.
                if (a.this.playThread == this) {
                    a.this.state = a_2.STOPED;
                }
                // A superseded thread still releases its own track, but clears the shared
                // audioTrack only if it points at that track.
                if (this.track != null) {
                    this.track.release();
                    if (a.this.audioTrack == this.track) {
                        a.this.audioTrack = null;
                    }
                    this.track = null;
                }
            }
        }
    }
}
