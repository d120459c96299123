/*
 * Animates a PercentProgress on the main looper. loopSmooth works out a per-frame step toward a
 * target and posts message 0, and handleMessage applies one step every 16 ms until the target is
 * reached. The view is held weakly, so the animation stops silently once the view is collected.
 * The stepping flag marks writes made by handleMessage itself, which lets commitPercent tell them
 * apart from outside updates.
 */
package com.lornelia.gamestream.core.percent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

// Moves a PercentProgress towards a target in small steps, one per frame.
public class SmoothProgressHandler extends Handler {
    private static final long FRAME = 16;
    private static final long DEFAULT_DURATION = 500;

    private final WeakReference<PercentProgress> progressRef;
    private float target;
    private float step;
    private float current;
    private boolean stepping;

    public SmoothProgressHandler(WeakReference<PercentProgress> progressRef) {
        super(Looper.getMainLooper());
        this.progressRef = progressRef;
    }

    // A value set from outside (not by a step here) ends the running animation.
    public void commitPercent(float percent) {
        if (!stepping) {
            removeMessages(0);
            target = percent;
        }
    }

    public void loopSmooth(float percent) {
        loopSmooth(percent, DEFAULT_DURATION);
    }

    public void loopSmooth(float percent, long intervalMills) {
        PercentProgress progress = progressRef.get();
        if (progress == null) return;
        removeMessages(0);
        target = percent;
        // Example: 500 ms gives 31 frames, so going from 20 to 80 moves about 1.94 per step.
        long frames = Math.max(1, intervalMills / FRAME);
        current = progress.getPercent();
        step = (percent - current) / frames;
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        PercentProgress progress = progressRef.get();
        if (progress == null) return;
        current += step;
        // A zero step finishes after one message. The step's sign picks the comparison, so an
        // overshoot is clamped to the target.
        boolean done = step == 0 || (step > 0 ? current >= target : current <= target);
        stepping = true;
        progress.setPercent(done ? target : current);
        stepping = false;
        if (!done) sendEmptyMessageDelayed(0, FRAME);
    }
}
