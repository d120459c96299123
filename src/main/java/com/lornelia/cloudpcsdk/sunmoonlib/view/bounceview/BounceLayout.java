/*
 * Lets the single child be dragged past the edge of its scrollable content, then springs it back
 * on release. addView finds the scrollable view inside the child once. dispatchTouchEvent watches
 * each gesture and starts a pull when a mostly vertical drag beyond touch slop meets an edge that
 * cannot scroll further. It then cancels the child's own gesture and shifts the child by a damped
 * offset, which the matching PullListener may partly take. While a pull is active, events skip the
 * children and onLayout keeps the shift; reboundAnimator returns the child to originTop and clears
 * the pull.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view.bounceview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class BounceLayout extends FrameLayout
{
    /**
     * 下拉监听
     */
    public interface PullListener
    {
        /**
         * Receives a pull step in pixels, 0 when a touch begins, and returns how much of it the
         * listener took for itself, which is removed from the content's own shift.
         */
        int onPull(int move);

        /**
         * Called on every ACTION_UP or ACTION_CANCEL, whether or not a pull happened.
         */
        void onRelease();
    }


    /**
     * contentView is the single direct child that gets shifted; hostView is the first scrollable
     * view found inside it, or null, and decides whether a pull may start.
     */
    View contentView, hostView;

    /**
     * 顶部拉动监听
     */
    PullListener topListener;

    /**
     * 底部拉动监听
     */
    PullListener bottomListener;
    /**
     * Baseline for the next MOVE delta of the tracked pointer; activePointer is a pointer index,
     * and -1 after a secondary finger lifts so the next MOVE re-baselines instead of jumping.
     */
    float lastX;
    float lastY;
    int activePointer;
    /**
     * Together with originTop, the content bounds captured on the first moved frame of a pull.
     */
    int originBottom;
    boolean topEnabled = true;
    boolean bottomEnabled = true;
    /**
     * 1 is a downward pull at the top edge, 2 an upward pull at the bottom edge, -1 no pull; while
     * it is not -1, touch events are swallowed and the child's layout is frozen.
     */
    int pullDirection = -1;
    /**
     * -1 means no origin is recorded, which also blocks the rebound on release.
     */
    int originTop = -1;
    /**
     * One listener instance both moves the content on each frame and clears the pull state when
     * the animation finishes.
     */
    BounceAnimationListener animatorListener = new BounceAnimationListener();
    ValueAnimator reboundAnimator = new ValueAnimator();
    int touchSlop;

    public BounceLayout(Context context)
    {
        this(context, null);
    }

    public BounceLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BounceLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        reboundAnimator.setDuration(300);
        reboundAnimator.setInterpolator(new DecelerateInterpolator());
        reboundAnimator.addUpdateListener(animatorListener);
        reboundAnimator.addListener(animatorListener);
        // Touch slop in pixels for this display, the distance a finger must travel before a move
        // counts as a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Depth-first search that returns the view itself if it matches a listed scrolling class, else
     * the first match among its descendants in child order, else null.
     */
    private View findScrollableView(View view)
    {
        if (!isInstanceOfNamed(view, "android.support.v7.widget.RecyclerView")
                && !isInstanceOfNamed(view, "android.support.v4.widget.NestedScrollView")
                && !isInstanceOfNamed(view, "android.webkit.WebView")
                && !isInstanceOfNamed(view, "android.widget.ScrollView")
                && !isInstanceOfNamed(view, "android.widget.AbsListView"))
        {
            if (view instanceof ViewGroup)
            {
                ViewGroup v = (ViewGroup) view;
                for (int i = 0; i < v.getChildCount(); ++i)
                {
                    View child = findScrollableView(v.getChildAt(i));
                    if (child != null)
                    {
                        return child;
                    }
                }
            }
            view = null;
        }
        return view;
    }

    private boolean canScrollInDirection(int direction)
    {
        // Falls back to contentView when no scrollable view was found or it is hidden; direction
        // -1 asks whether it can still scroll toward its top, 1 toward its bottom.
        View v = ((hostView != null) && (hostView.getVisibility() == View.VISIBLE)) ? hostView : contentView;
        return v.canScrollVertically(direction);
    }

    private static boolean isInstanceOfNamed(Object obj, String className)
    {
        try
        {
            // Classes are looked up by name, so a listed class absent at runtime simply fails to
            // match through the catch below; isAssignableFrom also matches subclasses.
            Class<?> c = Class.forName(className);
            return (c != null) && c.isAssignableFrom(obj.getClass());

        } catch (ClassNotFoundException e)
        {
            return false;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        // The first child becomes contentView and a second one throws; the other addView overloads
        // of ViewGroup also end up here.
        if (contentView != null)
        {
            throw new IllegalStateException("BounceLayout can host only one direct view");
        }
        super.addView(child, index, params);
        contentView = child;
        // Found once at add time, so a scrollable view inserted deeper later is not seen.
        hostView = findScrollableView(child);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e)
    {
        if (!isEnabled())
        {
            return super.dispatchTouchEvent(e);
        }

        boolean isHandled = false;
        int action = e.getAction();
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                activePointer = e.getActionIndex();
                lastX = e.getX(activePointer);
                lastY = e.getY(activePointer);
                // Cancelling lets the finger catch the content mid-rebound; cancel also runs
                // onAnimationEnd, which clears the pull only if the content had already reached
                // originTop, so otherwise the pull continues from its current offset.
                if (reboundAnimator.isRunning())
                {
                    reboundAnimator.cancel();
                }

                if (topListener != null)
                {
                    // A zero step tells the listeners a touch began without moving anything.
                    topListener.onPull(0);
                }

                if (bottomListener != null)
                {
                    bottomListener.onPull(0);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Rebounds only when a pull shifted the content and its origin was recorded.
                if ((pullDirection != -1) && (originTop != -1))
                {
                    reboundAnimator.setIntValues(contentView.getTop(), originTop);
                    reboundAnimator.start();
                }

                if (topListener != null)
                {
                    topListener.onRelease();
                }

                if (bottomListener != null)
                {
                    bottomListener.onRelease();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // After a secondary finger lifted, re-baseline on this event so the delta starts
                // at zero.
                if (activePointer == -1)
                {
                    activePointer = e.getActionIndex();
                    lastX = e.getX(activePointer);
                    lastY = e.getY(activePointer);
                }

                float newX = e.getX(activePointer);
                float newY = e.getY(activePointer);
                float dx = newX - lastX;
                float dy = newY - lastY;
                // Until a pull starts, the baseline is kept while the finger stays within
                // touchSlop, so slow moves add up.
                if ((pullDirection != -1) || (Math.abs(dx) > touchSlop) || (Math.abs(dy) > touchSlop))
                {
                    lastX = newX;
                    lastY = newY;
                }

                // The direction is chosen once per pull. dy is measured from the last baseline, so
                // the move must be more vertical than horizontal and more than touchSlop.
                if ((pullDirection == -1) && (Math.abs(dy) > Math.abs(dx)) && (Math.abs(dy) > touchSlop))
                {
                    // Positive dy can only start a top pull and negative dy only a bottom pull, so
                    // at most one branch matches, and only when the scrollable view is already at
                    // that edge.
                    if (topEnabled && (dy > 0) && !canScrollInDirection(-1))
                    {
                        pullDirection = 1;
                    }

                    if (bottomEnabled && (dy < 0) && !canScrollInDirection(1))
                    {
                        pullDirection = 2;
                    }

                    // 通知子视图停止拖动操作
                    if (pullDirection != -1)
                    {
                        // The child gets a cancel so its own press or scroll stops before the
                        // layout takes over; the action is restored afterwards.
                        int old = e.getAction();
                        e.setAction(MotionEvent.ACTION_CANCEL);
                        contentView.dispatchTouchEvent(e);
                        e.setAction(old);
                    }
                }

                // 如果已经达到边界，则继续拉动后面的保持原始大小的视图
                if (pullDirection != -1)
                {
                    // Captured once per pull, before the first offset, so later frames measure
                    // from the resting position.
                    if (originTop == -1)
                    {
                        originTop = contentView.getTop();
                        originBottom = contentView.getBottom();
                    }

                    int move;
                    // How far the content already sits from its origin in the pull direction.
                    int totalMove = (pullDirection == 1) ? (contentView.getTop() - originTop) : (originBottom - contentView.getBottom());
                    int contentHeight = contentView.getHeight();
                    // Damping tightens as the pull grows: with content height 1000 and totalMove
                    // 300 the factor is 0.3, so dy 20 moves 6 px; from totalMove 1000 on nothing
                    // moves. The int cast truncates, so dy 2 at 0.4 gives 0.
                    if (totalMove < (0.25 * contentHeight))
                    {
                        move = (int) (dy * 0.4);
                    }
                    else if (totalMove < (0.5 * contentHeight))
                    {
                        move = (int) (dy * 0.3);
                    }
                    else if (totalMove < (0.75 * contentHeight))
                    {
                        move = (int) (dy * 0.2);
                    }
                    else if (totalMove < contentHeight)
                    {
                        move = (int) (dy * 0.1);
                    }
                    else
                    {
                        // 到达高度了，无需再移动
                        move = 0;
                    }

                    if (pullDirection == 1)
                    {
                        if (topListener != null)
                        {
                            // The top listener's share is subtracted; the bottom listener gets the
                            // step sign-flipped, so pulling up is positive, and its share is
                            // flipped back with +=.
                            move -= topListener.onPull(move);
                        }
                    }
                    else
                    {
                        if (bottomListener != null)
                        {
                            move += bottomListener.onPull(-move);
                        }
                    }

                    contentView.offsetTopAndBottom(move);
                    // Pulled back past the origin, which ends the pull.
                    if ((pullDirection == 1) && (contentView.getTop() < originTop))
                    {
                        pullDirection = -1;
                    }
                    if ((pullDirection == 2) && (contentView.getBottom() > originBottom))
                    {
                        pullDirection = -1;
                    }

                    if (pullDirection == -1)
                    {
                        // Snaps exactly to the origin, clears it, and sends the child a DOWN so it
                        // starts a fresh gesture here and receives the remaining moves itself.
                        contentView.offsetTopAndBottom(originTop - contentView.getTop());
                        originBottom = originTop = -1;
                        int old = e.getAction();
                        e.setAction(MotionEvent.ACTION_DOWN);
                        contentView.dispatchTouchEvent(e);
                        e.setAction(old);
                    }
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The new finger becomes the tracked one and the baseline moves to it, so the
                // content does not jump by the distance between fingers.
                activePointer = e.getActionIndex();
                lastX = e.getX(activePointer);
                lastY = e.getY(activePointer);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                activePointer = -1;
                break;
            default:
                break;
        }

        // During a pull the event is consumed without reaching the children; otherwise normal
        // dispatch decides the result.
        if ((pullDirection == -1) && !super.dispatchTouchEvent(e))
        {
            isHandled = false;
        }
        else
        {
            isHandled = true;
        }

        return isHandled;
    }

    public View getHostView()
    {
        return hostView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Re-lays the child at its current shifted bounds so a layout pass during a pull, for
        // example from a header changing height, does not snap it back.
        if (pullDirection != -1)
        {
            contentView.layout(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }
        else
        {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        // Claiming every event while enabled makes ACTION_DOWN return true even when no child
        // consumes it, so the rest of the gesture keeps arriving.
        return !isEnabled() ? super.onTouchEvent(e) : true;
    }

    public void setOnPullBottomListener(PullListener listener)
    {
        bottomListener = listener;
    }

    public void setOnPullTopListener(PullListener listener)
    {
        topListener = listener;
    }


    class BounceAnimationListener implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
    {

        @Override
        public void onAnimationStart(Animator animation)
        {

        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            // Only an animation that ended at originTop ends the pull; a cancel partway through
            // leaves the state for the next touch.
            ValueAnimator valueAnimator = (ValueAnimator) animation;
            int value = (int) valueAnimator.getAnimatedValue();
            if (value == originTop)
            {
                originTop = -1;
                originBottom = -1;
                pullDirection = -1;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animator animation)
        {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            int value = (int) animation.getAnimatedValue();
            // Offsets by the difference, so the content's top follows the animated value from
            // wherever it started.
            int dy = value - contentView.getTop();
            contentView.offsetTopAndBottom(dy);
        }
    }
}
