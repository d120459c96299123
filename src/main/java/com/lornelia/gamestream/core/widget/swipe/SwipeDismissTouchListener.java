/*
 * Touch listener for one view that follows a horizontal drag, then either slides the view out or
 * springs it back. ACTION_DOWN decides whether the gesture is tracked at all: a VelocityTracker is
 * obtained only when canDismiss(token) is true. While the tracker is null, every later event
 * returns false untouched. ACTION_UP or ACTION_CANCEL animates the result and calls reset, which
 * recycles the tracker and clears the swipe state for the next gesture.
 */
package com.lornelia.gamestream.core.widget.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets a view be swiped away sideways. A swipe past half its width (or a fast fling) slides it
 * out and calls onDismiss; a shorter one springs back.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {
    public interface DownloadEvents {
        boolean canDismiss(Object token);

        void onDismiss(View view, Object token);
    }

    private final View view;
    private final Object token;
    private final DownloadEvents callbacks;
    private final int slop;
    private final int minFlingVelocity;
    private final long animationTime;
    private float downX;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    public SwipeDismissTouchListener(View view, Object token, DownloadEvents callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        this.slop = vc.getScaledTouchSlop();
        // A fling must be sixteen times the system's minimum fling speed to count, so only a fast
        // flick can dismiss a short swipe.
        this.minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        this.animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen X is used because the view itself moves; its own coordinates would
                // shift with the translation.
                downX = event.getRawX();
                if (callbacks.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // Returning false lets the view still handle the press, so taps and long presses
                // keep working.
                return false;
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) break;
                velocityTracker.addMovement(event);
                float dx = event.getRawX() - downX;
                if (Math.abs(dx) > slop) {
                    swiping = true;
                    // Once swiping starts, the parent, such as a scrolling list, can no longer
                    // take over the touch stream.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    view.setTranslationX(dx);
                    // Alpha falls twice as fast as the drag: on a 400 px view, dx 100 gives 0.5,
                    // and dx 200 or more gives 0.
                    view.setAlpha(Math.max(0f, 1f - 2f * Math.abs(dx) / view.getWidth()));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) break;
                float dx = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // 1000 gives the velocity in pixels per second, the same unit as minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                // Dismiss when the drag passes half the width (integer division, so a 401 px view
                // needs more than 200). Also dismiss when swiping with a fast enough fling in the
                // same direction as the drag; a fast fling back toward the start does not dismiss.
                boolean dismiss = Math.abs(dx) > view.getWidth() / 2
                        || (swiping && Math.abs(vx) >= minFlingVelocity && (vx < 0) == (dx < 0));
                if (dismiss) {
                    view.animate().translationX(dx < 0 ? -view.getWidth() : view.getWidth()).alpha(0)
                            .setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The listener is removed first so that later animations on this view
                            // do not call onDismiss again. After the callback, the view is put
                            // back at 0 translation and full alpha, so it shows normally if
                            // reused.
                            view.animate().setListener(null);
                            callbacks.onDismiss(view, token);
                            view.setTranslationX(0);
                            view.setAlpha(1f);
                        }
                    });
                } else if (swiping) {
                    view.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                // Only a real swipe is consumed, so a tap still reaches the view's click handling.
                boolean consumed = swiping;
                reset();
                return consumed;
            }
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker == null) break;
                // A cancelled gesture always springs back, even if it never started swiping.
                view.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                reset();
                break;
        }
        return false;
    }

    private void reset() {
        // A tracker from obtain must be recycled to return it to the pool. Nulling it makes every
        // later event of an untracked gesture be ignored.
        if (velocityTracker != null) velocityTracker.recycle();
        velocityTracker = null;
        swiping = false;
        downX = 0;
    }
}
