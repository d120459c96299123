// Stand-in for the support library's dynamic-animation DynamicAnimation (not served here): a
// physics-driven animation of one view property, stepped once a frame on the main looper.
package android.support.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {
    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }

    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(DynamicAnimation animation, float value, float velocity);
    }

    public abstract static class ViewProperty {
        public abstract void setValue(View view, float value);

        public abstract float getValue(View view);
    }

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        public void setValue(View view, float value) { view.setTranslationY(value); }
        public float getValue(View view) { return view.getTranslationY(); }
    };
    public static final ViewProperty ROTATION = new ViewProperty() {
        public void setValue(View view, float value) { view.setRotation(value); }
        public float getValue(View view) { return view.getRotation(); }
    };

    private static final long FRAME_MS = 16;
    final View view;
    final ViewProperty property;
    float value, velocity;
    private boolean running;
    private long lastFrame;
    /**
     * Frames come from this main-looper Handler every 16 ms by uptime, where the library steps on
     * Choreographer frame callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<OnAnimationEndListener> endListeners = new ArrayList<OnAnimationEndListener>();
    private final ArrayList<OnAnimationUpdateListener> updateListeners = new ArrayList<OnAnimationUpdateListener>();
    private final Runnable frame = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            boolean done = step(Math.max(1, now - lastFrame));
            lastFrame = now;
            property.setValue(view, value);
            for (OnAnimationUpdateListener l : new ArrayList<OnAnimationUpdateListener>(updateListeners)) {
                l.onAnimationUpdate(DynamicAnimation.this, value, velocity);
            }
            if (done) {
                end(false);
            } else if (running) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    DynamicAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    /** Advances the physics by dt milliseconds; true once the animation has come to rest. */
    abstract boolean step(long dt);

    @SuppressWarnings("unchecked")
    public T setStartVelocity(float startVelocity) {
        velocity = startVelocity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addEndListener(OnAnimationEndListener listener) {
        endListeners.add(listener);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addUpdateListener(OnAnimationUpdateListener listener) {
        updateListeners.add(listener);
        return (T) this;
    }

    /**
     * start and cancel run from any thread here, where the library throws AndroidRuntimeException
     * off the main thread.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        value = property.getValue(view);
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MS);
    }

    public void cancel() {
        if (running) {
            end(true);
        }
    }

    public boolean isRunning() {
        return running;
    }

    private void end(boolean canceled) {
        running = false;
        handler.removeCallbacks(frame);
        for (OnAnimationEndListener l : new ArrayList<OnAnimationEndListener>(endListeners)) {
            l.onAnimationEnd(this, canceled, value, velocity);
        }
    }
}
