/*
 * Horizontal pager that lays its children side by side, each at the full viewport size, and moves
 * between them with a Scroller. onInterceptTouchEvent claims a gesture once the finger passes the
 * touch slop. onTouchEvent then drags the scroll and, on release, snaps by fling velocity or to
 * the nearest page center. snapToPage records nextPage and starts the animation. computeScroll
 * drives the animation and, when it ends, commits nextPage into currentPage and calls
 * onScreenSwitched. Subclasses hook in through screenScrolled, onScreenSwitched and the viewport
 * offset methods.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

// A horizontal pager: one child per page, swiped and snapped page by page.
public abstract class PagedView extends ViewGroup {
    public interface PageScrollListener {
        /**
         * Receives the pager and its horizontal scroll offset.
         */
        void onScreenScrolled(PagedView view, int scrollX);
    }

    /**
     * Means no snap is pending; getNextPage then falls back to currentPage.
     */
    static final int INVALID_PAGE = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Snap length in milliseconds, used when a caller gives no duration.
     */
    private static final int PAGE_SNAP_DURATION = 550;

    protected int currentPage;
    /**
     * Target of the running snap. snapToPage sets it, and computeScroll commits it and resets it.
     */
    protected int nextPage = INVALID_PAGE;
    protected int restorePage = -1001;
    /**
     * Pixels a finger must move sideways before a drag starts, taken from the platform's paging
     * touch slop.
     */
    protected int touchSlop;
    protected boolean centerPagesVertically = true;
    /**
     * Set in onMeasure to 0,0,width,height. getViewportWidth and getViewportHeight return 0 before
     * the first measure.
     */
    protected final Rect viewport = new Rect();
    protected PageScrollListener pageScrollListener;
    protected float density;
    private Scroller pageScroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int touchState = TOUCH_STATE_REST;
    private float lastMotionX;
    /**
     * When true, snapToPage wraps indexes past either end instead of clamping them.
     */
    private boolean pageCycleEnabled;
    /**
     * Makes onLayout jump to currentPage once, on the first layout that contains that page.
     */
    private boolean firstLayout = true;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPagedView();
    }

    protected void initPagedView() {
        pageScroller = new Scroller(getContext(), createScrollInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledPagingTouchSlop();
        density = getResources().getDisplayMetrics().density;
        // Four times the platform minimum, so only a clearly fast swipe counts as a fling. For
        // example, a platform value of 50 px/s gives 200 px/s. Slower releases snap to the nearest
        // page instead.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        currentPage = 0;
    }

    protected Interpolator createScrollInterpolator() {
        return new DecelerateInterpolator();
    }

    public void setPageCycleEnabled(boolean enabled) {
        pageCycleEnabled = enabled;
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        // While a snap runs this returns the snap's target; otherwise it returns the current page.
        return nextPage != INVALID_PAGE ? nextPage : currentPage;
    }

    public void setCurrentPage(int page) {
        // Stopping a running snap here, together with resetting nextPage below, keeps
        // computeScroll from committing the old target later.
        if (!pageScroller.isFinished()) {
            pageScroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        // Clamped to 0..count-1; for example, page 7 with 5 children gives 4. The jump is instant
        // and does not call onScreenSwitched.
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        nextPage = INVALID_PAGE;
        scrollTo(getScrollForPage(currentPage), 0);
        invalidate();
    }

    int getViewportWidth() {
        return viewport.width();
    }

    int getViewportHeight() {
        return viewport.height();
    }

    int getViewportOffsetX() {
        return 0;
    }

    int getViewportOffsetY() {
        return 0;
    }

    protected boolean isRtlLayout() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    protected int getFirstChildLeft() {
        return getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
    }

    public int getScrollForPage(int index) {
        View page = getPageAt(index);
        // The page's left edge minus the viewport offset, or 0 for a missing page. With full-width
        // 1080 px pages, page 2 gives 2160.
        return page == null ? 0 : page.getLeft() - getViewportOffsetX();
    }

    /** How far page i lies from the scroll position, in page widths, clamped to -1..1. */
    public float getScrollProgress(int scrollX, View v, int page) {
        // Falls back to the viewport width when v is unmeasured. A width of zero returns 0 rather
        // than dividing by it.
        int width = v.getMeasuredWidth() > 0 ? v.getMeasuredWidth() : getViewportWidth();
        if (width == 0) {
            return 0;
        }
        // Example: width 1000, page at 2000 and scrollX 2500 give 0.5. scrollX 3400 gives 1.4,
        // which is clamped to 1.
        float progress = (scrollX - getScrollForPage(page)) / (float) width;
        return Math.max(-1f, Math.min(1f, progress));
    }

    protected void screenScrolled(int scrollX) {
    }

    protected void onScreenSwitched(int newScreen) {
    }

    protected String getCurrentPageDescription() {
        // One-based, using the pending page: during a snap to index 2 of 5 pages this gives "3/5".
        return (getNextPage() + 1) + "/" + getChildCount();
    }

    protected void cancelCurrentPageLongPress() {
        View page = getPageAt(currentPage);
        if (page != null) {
            page.cancelLongPress();
        }
    }

    /** Stops caching page drawings, for devices short of memory. */
    protected void useLowMemoryMode() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            // Applied to every page, each of which also drops any cache it already built.
            page.setDrawingCacheEnabled(false);
            page.destroyDrawingCache();
        }
    }

    protected void requestPagesLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            getPageAt(i).requestLayout();
        }
        // Pages are marked first, so the pager's own layout pass lays out fresh page sizes.
        requestLayout();
    }

    protected void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_DURATION);
    }

    protected void snapToPage(int whichPage, int duration) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (pageCycleEnabled) {
            // Wraps one step past either end; with 5 pages, -1 becomes 4 and 5 becomes 0.
            whichPage = (whichPage + count) % count;
        } else {
            // Without cycling, out-of-range indexes stop at the first or last page.
            whichPage = Math.max(0, Math.min(whichPage, count - 1));
        }
        nextPage = whichPage;
        // delta is measured from the current scroll. A delta of 0 gets a duration of 0, so
        // computeScroll still commits nextPage on the next frame.
        int delta = getScrollForPage(whichPage) - getScrollX();
        if (!pageScroller.isFinished()) {
            // Cutting off an unfinished snap makes the new one start from where the view is now.
            pageScroller.abortAnimation();
        }
        pageScroller.startScroll(getScrollX(), 0, delta, 0, delta == 0 ? 0 : duration);
        invalidate();
    }

    protected void snapToDestination() {
        // Center of the visible area, in scroll coordinates.
        int center = getScrollX() + getViewportWidth() / 2;
        // With no children the loop does nothing and snapToPage returns early.
        int nearest = currentPage;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getPageAt(i);
            // The page whose center is closest to the visible center wins, and ties keep the lower
            // index. Example: width 1000 and scrollX 1400 put the center at 1900. Page 1's center
            // at 1500 is 400 away; page 2's at 2500 is 600 away, so page 1 wins.
            int distance = Math.abs(page.getLeft() + page.getMeasuredWidth() / 2 - getViewportOffsetX() - center);
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        snapToPage(nearest);
    }

    @Override
    public void computeScroll() {
        if (pageScroller.computeScrollOffset()) {
            // While the scroller runs, each frame moves the view and requests another frame.
            scrollTo(pageScroller.getCurrX(), pageScroller.getCurrY());
            postInvalidate();
        } else if (nextPage != INVALID_PAGE) {
            // The page is committed only after the animation ends. The clamp guards against pages
            // removed while it ran.
            int page = Math.max(0, Math.min(nextPage, getChildCount() - 1));
            onScreenSwitched(page);
            currentPage = page;
            nextPage = INVALID_PAGE;
            // Tells accessibility services the new position, for example "3/5".
            announceForAccessibility(getCurrentPageDescription());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll change, whether from a drag or the scroller, reaches screenScrolled with
        // the new x.
        screenScrolled(l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The pager takes exactly the sizes in the specs, whatever their mode, and forces every
        // page to that same size.
        setMeasuredDimension(width, height);
        viewport.set(0, 0, width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getPageAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages are placed left to right from the offset. GONE pages are skipped and take no
        // width.
        int childLeft = getViewportOffsetX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getPageAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childTop = getViewportOffsetY();
            if (centerPagesVertically) {
                // Shorter pages are centered in the viewport. A full-height page gets an offset of
                // 0.
                childTop += (getViewportHeight() - child.getMeasuredHeight()) / 2;
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
        // Only the first layout that has the current page jumps the scroll there, without
        // animation. Later layouts leave the scroll as it is.
        if (firstLayout && currentPage < getChildCount()) {
            scrollTo(getScrollForPage(currentPage), 0);
            firstLayout = false;
        }
    }

    protected void determineScrollingStart(MotionEvent ev) {
        determineScrollingStart(ev, 1.0f);
    }

    /** Starts a page scroll once the finger moved sideways past touchSlop times touchSlopScale. */
    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        float x = ev.getX();
        // The slop is scaled and rounded; for example, a slop of 16 at scale 1.5 needs more than
        // 24 pixels.
        if (Math.abs(x - lastMotionX) > Math.round(touchSlopScale * touchSlop)) {
            touchState = TOUCH_STATE_SCROLLING;
            // Resetting the start point makes the drag begin here, so the page does not jump by
            // the slop distance.
            lastMotionX = x;
            // The page under the finger no longer sees a long press once the drag has started.
            cancelCurrentPageLongPress();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                // A touch that lands during a running snap is intercepted at once, so the finger
                // can catch the moving pages.
                touchState = pageScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_REST) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_REST;
                break;
        }
        // Returning true hands the rest of the gesture to this view's onTouchEvent.
        return touchState == TOUCH_STATE_SCROLLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            // Obtained on the first event of a gesture and recycled on up or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!pageScroller.isFinished()) {
                    // The finger takes over from a running snap. nextPage stays set, so
                    // computeScroll commits it on the next frame unless a new snap replaces it.
                    pageScroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // Moving the finger 30 pixels left scrolls the view 30 pixels right.
                    scrollBy((int) (lastMotionX - x), 0);
                    lastMotionX = x;
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // Velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    // A positive velocity is a swipe to the right and goes back one page; a
                    // negative one goes forward.
                    if (velocityX > minFlingVelocity) {
                        snapToPage(currentPage - 1);
                    } else if (velocityX < -minFlingVelocity) {
                        snapToPage(currentPage + 1);
                    } else {
                        snapToDestination();
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // An up was already snapped above, so only a cancel snaps here, to the nearest
                // page. Up falls through so that both end the gesture the same way.
                if (touchState == TOUCH_STATE_SCROLLING && ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    snapToDestination();
                }
                touchState = TOUCH_STATE_REST;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Always consumes the event, including events that arrive without a claimed scroll.
        return true;
    }
}
