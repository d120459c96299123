// Stand-in for the iFlytek speech SDK's PCM buffer that its player (com.iflytek.a.a) reads; the SDK's
// short member names are kept: a() sample rate, b() rewind, c() text position of the next frame,
// d() next frame, e() all written, f() a frame waits, a(track, size) writes the next frame.
package com.iflytek.a;

import android.media.AudioTrack;

import java.util.ArrayList;

public class c {
    public static class a {
        public final byte[] data;
        /** text position (c) and percent played (d) of this frame */
        public final int c, d;

        public a(byte[] data, int textPosition, int percent) {
            this.data = data;
            this.c = textPosition;
            this.d = percent;
        }
    }

    private final int rate;
    private final ArrayList<a> frames = new ArrayList<a>();
    private int next;
    private boolean complete;

    public c(int rate) {
        this.rate = rate;
    }

    public synchronized void add(a frame, boolean last) {
        frames.add(frame);
        complete = last;
    }

    public int a() {
        return rate;
    }

    public synchronized void b() {
        next = 0;
    }

    public synchronized int c() {
        return next < frames.size() ? frames.get(next).c : 0;
    }

    public synchronized a d() {
        return next < frames.size() ? frames.get(next) : null;
    }

    public synchronized boolean e() {
        return complete && next >= frames.size();
    }

    public synchronized boolean f() {
        return next < frames.size();
    }

    public synchronized void a(AudioTrack track, int size) {
        if (next < frames.size()) {
            byte[] data = frames.get(next++).data;
            track.write(data, 0, data.length);
        }
    }
}
