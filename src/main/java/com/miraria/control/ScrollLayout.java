/*
 * A horizontal pager that lays its children side by side and moves between them with a Scroller.
 * onInterceptTouchEvent decides, using the touch slop, when a horizontal drag is taken from the
 * children. onTouchEvent then follows the finger with scrollBy and, on release, picks a target
 * page from the fling velocity. snapToScreen clamps or wraps that target, starts the animation,
 * updates currentPage and reports the page through an EventPool dispatcher, and computeScroll
 * advances the animation frame by frame.
 */
package com.miraria.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup
{

    private Scroller scroller;
    
    private int initialPage = 0;

    /**
     * Page last snapped or jumped to; onMeasure scrolls back to it so the page survives a
     * re-measure.
     */
    private int currentPage;

    private int touchSlop;

    /**
     * Shared by intercept and touch handling; each move measures its distance from here.
     */
    private float lastTouchX;

    /**
     * Becomes dragging once a move passes the slop, or at touch down while a snap is still
     * running.
     */
    private int touchState = TOUCH_STATE_IDLE;

    static final int TOUCH_STATE_IDLE = 0;

    static final int TOUCH_STATE_DRAGGING = 1;

    /**
     * Pixels per second, matching the 1000 ms unit passed to computeCurrentVelocity.
     */
    static final int SNAP_VELOCITY = 400;

    /**
     * Receives the new page index after each snap that actually moves the view.
     */
    private EventPool.EventListener listener;
    
    /**
     * Receives "left" or "right" when a non-circular snap runs past the first or last page.
     */
    private EventPool.EventListener eventListener;
    
    private VelocityTracker velocityTracker;
    
    /**
     * When true, children are repositioned only when the layout bounds change.
     */
    private boolean layoutEnabled = false;
    
    /**
     * When true, snapping past either end wraps to the other end instead of stopping.
     */
    private boolean circular = false;

    public ScrollLayout(Context context, AttributeSet set, int defStyle)
    {
        super(context, set, defStyle);
        scroller = new Scroller(context);
        currentPage = initialPage;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public ScrollLayout(Context context, AttributeSet set)
    {
        this(context, set, 0);
    }

    public void setAllPagesLoaded(boolean layoutEnabled)
    {
        this.layoutEnabled = layoutEnabled;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int childLeft;
        if(layoutEnabled && changed || !layoutEnabled)
        {
            childLeft = 0;
            try
            {
                for(int i = 0, count = this.getChildCount(); i < count; ++i)
                {
                    View childAt = getChildAt(i);
                    if(childAt.getVisibility() != GONE)
                    {
                        int childWidth = childAt.getMeasuredWidth();
                        childAt.layout(childLeft, 0, childLeft + childWidth, childAt.getMeasuredHeight());
                        // Gone children take no space; with visible widths 480 each, lefts are 0,
                        // 480, 960.
                        childLeft += childWidth;
                    }
                }
            } catch(Exception e)
            {

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Children are measured only when both dimensions are exact, each with this view's own
        // specs, so every page is as wide as the layout.
        if(widthMode != MeasureSpec.EXACTLY)
        {
            return;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if(heightMode != MeasureSpec.EXACTLY)
        {
            return;
        }

        final int count = getChildCount();
        for(int i = 0; i < count; ++i)
        {
            try
            {
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            } catch(Exception e)
            {

            }
        }

        // Example: page 2 at width 480 scrolls to 960.
        scrollTo(currentPage * width, 0);
    }
    
    public void snapToNearestPage()
    {
        final int width = getWidth();
        // Rounds to the nearest page: width 480 and scrollX 700 give (700 + 240) / 480 = 1.
        snapToScreen((getScrollX() + (width / 2)) / width);
    }

    public void snapToScreen(int page)
    {
        if(circular)
        {
            if(page < 0)
            {
                // Wraps around: -1 becomes the last page, and childCount becomes 0.
                page = getChildCount() - 1;
            } else if(page >= getChildCount())
            {
                page = 0;
            }
        } else
        {
            if(page < 0)
            {
                // Clamps to the ends and tells eventListener which edge was overrun.
                page = 0;
                try
                {
                    EventPool pool = new EventPool();
                    EventPool.EventDispatcher trigger = pool.new EventDispatcher();
                    trigger.setEventListener(eventListener);
                    trigger.dispatch("left");
                }catch(ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }

            if(page >= getChildCount())
            {
                page = getChildCount() - 1;
                try
                {
                    EventPool pool = new EventPool();
                    EventPool.EventDispatcher trigger = pool.new EventDispatcher();
                    trigger.setEventListener(eventListener);
                    trigger.dispatch("right");
                }catch(ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        }

        // Example: page 2, width 480, scrollX 700 gives dx 260. When already at the target, no
        // animation starts, currentPage is not set and no page is reported.
        final int dx = (page * getWidth()) - getScrollX();
        if(getScrollX() != (page * getWidth()))
        {
            scroller.startScroll(getScrollX(), 0, dx, 0);
            currentPage = page;
            EventPool pool = new EventPool();
            EventPool.EventDispatcher trigger = pool.new EventDispatcher();
            trigger.setEventListener(listener);
            trigger.dispatch(Integer.valueOf(currentPage));
            invalidate();
        }
    }

    public void jumpToPage(int page)
    {
        // Clamps into range and moves without animation or event; with no children, max(0,
        // min(page, -1)) gives 0.
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(currentPage * getWidth(), 0);
    }

    @Override
    public void computeScroll()
    {
        // Each frame moves to the scroller's position and requests another frame until the
        // animation ends.
        if(scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if(velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float x = ev.getX();

        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
            if(!scroller.isFinished())
            {
                // A touch during a snap stops it where it is so the finger takes over.
                scroller.abortAnimation();
            }
            lastTouchX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            // Moving the finger left makes deltaX positive, which scrolls toward later pages.
            int deltaX = (int) (lastTouchX - x);
            lastTouchX = x;
            scrollBy(deltaX, 0);
            break;
        case MotionEvent.ACTION_UP:
            VelocityTracker velocityTracker = this.velocityTracker;
            velocityTracker.computeCurrentVelocity(1000);
            int velocityX = (int) velocityTracker.getXVelocity();
            // A positive velocity is a rightward fling and goes back one page, a negative one goes
            // forward, and a slow release settles on the nearest page.
            if(velocityX > SNAP_VELOCITY)
            {
                snapToScreen(currentPage - 1);
            } else if(velocityX < -SNAP_VELOCITY)
            {
                snapToScreen(currentPage + 1);
            } else
            {
                snapToNearestPage();
            }
            // Released on up, and a fresh tracker is obtained by the next event.
            if(this.velocityTracker != null)
            {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            touchState = TOUCH_STATE_IDLE;
            break;
        case MotionEvent.ACTION_CANCEL:
            snapToNearestPage();
            touchState = TOUCH_STATE_IDLE;
            break;
        }
        // Claims every event so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        final int action = ev.getAction();

        // Once dragging, moves are taken at once without rechecking the slop.
        if((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_IDLE))
        {
            return true;
        }

        final float x = ev.getX();

        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
            lastTouchX = x;
            // A touch down during a running snap counts as a drag immediately.
            touchState = scroller.isFinished() ? TOUCH_STATE_IDLE : TOUCH_STATE_DRAGGING;
            break;
        case MotionEvent.ACTION_MOVE:
            int xDiff = (int) Math.abs(lastTouchX - x);

            if(xDiff > touchSlop)
            {
                touchState = TOUCH_STATE_DRAGGING;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchState = TOUCH_STATE_IDLE;
            break;

        }

        // Returning true takes the rest of the gesture away from the children.
        return touchState != TOUCH_STATE_IDLE;
    }

    public void setPageListener(EventPool.EventListener listener)
    {
        this.listener = listener;
    }

}
