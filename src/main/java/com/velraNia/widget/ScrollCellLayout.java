/*
 * Vertically scrolling container that places children on a cell grid from CellLayout.LayoutParams
 * and lets the user drag and fling through it. setGridMetrics must supply cell size, gaps, rows
 * and pages before measuring, because measureChild hands them to each child's params and onLayout
 * then places children at the params' x and y. dispatchTouchEvent scrolls directly while dragging
 * and starts a Scroller to settle, which computeScroll steps each frame; its static scrolling flag
 * is also read by LongPressTask. Adds and removes can be animated.
 */
package com.velraNia.widget;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.velraNia.launcher.CellLayout;

public class ScrollCellLayout extends ViewGroup {

    /**
     * Only read by shouldDropToWallpaper, which also needs canDropToWallpaper to return true.
     */
    private boolean inEditMode = false;
    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;
    /**
     * Stays null when WallpaperManager.getInstance threw; onLayout checks before sending drop
     * commands.
     */
    private WallpaperManager wallpaperManager;
    private int rowCount;
    private int pageCount;
    /**
     * Y of the last touch that scrolled; each drag step scrolls by the distance from here.
     */
    private float lastY = 0;
    /**
     * Y of ACTION_DOWN; the drag threshold and the settle fraction both measure from here.
     */
    private float downY = 0;
    /**
     * When true, addView and removeView scale and fade children instead of changing them at once.
     */
    private boolean animateChanges = false;
    private Scroller scroller;
    /**
     * Reused buffer for getLocationOnScreen in onLayout.
     */
    private final int[] location = new int[2];
    /**
     * Obtained on touch down and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    /**
     * Static, so shared by every instance: set once a drag scrolls, cleared on each touch down,
     * and read by LongPressTask to hold back long clicks.
     */
    public static boolean scrolling;

    // Lets the remove animation listener detach the view without animating again
    static void removeViewImmediately(ScrollCellLayout layout, View view) {
        layout.superRemoveView(view);
    }

    public ScrollCellLayout(Context context) {
        super(context);
        try {
            wallpaperManager = WallpaperManager.getInstance(context);
        } catch (Throwable ex) {
        }
        scroller = new Scroller(context);

        // Returning true makes touches no child takes count as handled here, so the layout keeps
        // receiving the rest of the gesture.
        setOnTouchListener(new ConsumeTouchListener(this));
    }

    /**
     * Must be called before the first measure; measureChild, canDrag and the fling limit all read
     * these values, while rowCount only goes to the child params.
     */
    public void setGridMetrics(int cellWidth, int cellHeight, int widthGap,
                               int heightGap, int rowCount, int pageCount) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
        this.rowCount = rowCount;
        this.pageCount = pageCount;
    }

    /**
     * The new count changes the scroll range used by canDrag and the fling limit on the next
     * gesture.
     */
    public void setPageCount(int count) {
        this.pageCount = count;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Returns the first child, in child order, whose span covers cell (x, y), or null; a child at
     * cellX 1 with cellHSpan 2 covers x 1 and 2 but not 3.
     */
    public View findCellAt(int x, int y) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if ((lp.cellX <= x) && (x < lp.cellX + lp.cellHSpan)
                    && (lp.cellY <= y) && (y < lp.cellY + lp.cellVSpan)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns the first child whose span contains (x, y), or one of whose four corners falls
     * inside the spanX by spanY area starting there, else null; e.g. area (0, 0) of 2 by 2 finds a
     * child at (1, 1) by its top-left corner.
     */
    public View findCellOverlapping(int x, int y, int spanX, int spanY) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

            if ((lp.cellX <= x) && (x < lp.cellX + lp.cellHSpan)
                    && (lp.cellY <= y) && (y < lp.cellY + lp.cellVSpan)) {
                return child;
            } else if ((lp.cellX >= x) && (lp.cellX < x + spanX)
                    && (lp.cellY < y + spanY) && (lp.cellY >= y)) {
                return child;
            } else if (((lp.cellX + lp.cellHSpan) > x)
                    && ((lp.cellX + lp.cellHSpan) <= x + spanX)
                    && (lp.cellY < y + spanY) && (lp.cellY >= y)) {
                return child;
            } else if ((lp.cellX >= x) && (lp.cellX < x + spanX)
                    && ((lp.cellY + lp.cellVSpan) <= y + spanY)
                    && ((lp.cellY + lp.cellVSpan) > y)) {
                return child;
            } else if (((lp.cellX + lp.cellHSpan) > x)
                    && ((lp.cellX + lp.cellHSpan) <= x + spanX)
                    && ((lp.cellY + lp.cellVSpan) <= y + spanY)
                    && ((lp.cellY + lp.cellVSpan) > y)) {
                return child;
            }
        }

        return null;
    }

    /**
     * While a settle or fling runs, each frame moves to the Scroller's current position and posts
     * another invalidate until computeScrollOffset reports it finished.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * With animateChanges the child starts at 10% size and transparent and grows to full over 300
     * ms; setListener(null) clears any listener left on the view's reused animator, such as a
     * removal one.
     */
    @Override
    public void addView(View child) {
        super.addView(child);

        if (animateChanges) {
            child.setScaleX(0.1f);
            child.setScaleY(0.1f);
            child.setAlpha(0f);

            child.animate().scaleX(1f).scaleY(1f).alpha(1f)
                    .setListener(null).setDuration(300).start();
        }
    }

    /**
     * With animateChanges the child shrinks and fades over 200 ms and RemoveViewAnimationListener
     * is left to remove it, so it stays attached while animating; otherwise it is removed at once.
     */
    @Override
    public void removeView(final View child) {
        if (animateChanges) {
            child.animate().scaleX(0.1f)
                    .scaleY(0.1f)
                    .alpha(0f)
                    .setListener(new RemoveViewAnimationListener(ScrollCellLayout.this, child))
                    .setDuration(200).start();
        } else {
            super.removeView(child);
        }
    }

    /** While suspended, changes to the children do not lay the grid out again. */
    public void setLayoutSuspended(boolean suspended) {
        suppressLayout(suspended);
    }

    public void setAnimateChanges(boolean animateChanges) {
        this.animateChanges = animateChanges;
    }

    /**
     * Tracks vertical drags before passing every event on, so children still get the whole gesture
     * while content scrolls under them. Down stops any settle and records the start, move scrolls
     * once canDrag allows, and up or cancel starts a settle or fling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new tracker records the down event as the gesture's first sample.
                if (velocityTracker == null) {

                    velocityTracker = VelocityTracker.obtain();

                    velocityTracker.addMovement(ev);
                }
                // Touching during a settle or fling stops the content where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                scrolling = false;

                lastY = ev.getY();

                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Step since the last scrolled position; a finger moving up gives a positive value
                // and increases scrollY.
                float y_offset = lastY - y;

                // Total distance from the down point, used only for the 10 px threshold in
                // canDrag.
                int dy = (int) (downY - y);
                if (canDrag(dy)) {

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                    // lastY advances only on moves that scroll, so movement rejected by canDrag is
                    // added to the next accepted step.
                    lastY = y;

                    scrollBy(0, (int) (y_offset));

                    scrolling = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {

                    velocityTracker.addMovement(ev);

                    // Units of 1000 give pixels per second, so the thresholds below are 600 px/s;
                    // positive means the finger moved down.
                    velocityTracker.computeCurrentVelocity(1000);

                    float yVelocity = velocityTracker.getYVelocity();

                    // Bottom limit from pageCount + 1 rows of cell plus gap minus the view height,
                    // then adjusted; e.g. cellHeight 200, gap 20, pageCount 4 and height 800 give
                    // 1100 - 800 = 300, then 300 - 100 + 40 = 240.
                    int maxScroller = (cellHeight + heightGap) * (pageCount + 1)
                            - getHeight();
                    if (maxScroller <= 0) {
                        maxScroller = 0;
                    } else {
                        maxScroller += (-cellHeight / 2) + 2 * heightGap;
                    }

                    // The adjustment can push a small range below zero, e.g. 30 - 100 + 40 = -30,
                    // clamped to 0.
                    if (maxScroller < 0) {
                        maxScroller = 0;
                    }
                    // Fraction of the height dragged, times 1.5 and capped at 1; a 200 px drag in
                    // an 800 px view gives 0.375, and an overscrolled position uses the full
                    // distance.
                    float offset = Math.abs(downY - y) / getHeight();

                    offset = 1.5f * offset;

                    if (getScrollY() > maxScroller || getScrollY() < 0) {
                        offset = 1f;
                    }
                    if (offset > 1.0f) {
                        offset = 1f;
                    }
                    // A downward fling moves offset times the way back toward 0, with the duration
                    // in ms equal to the pixels moved; scrollY 400 and offset 0.375 move by -150
                    // over 150 ms.
                    if (yVelocity > 600) {



                        scroller.startScroll(
                                0,
                                getScrollY(),
                                0,
                                (int) (-getScrollY() * offset),
                                (int) Math.abs(-getScrollY()
                                        * offset));
                        invalidate();
                    } else if (yVelocity < -600) {

                        // An upward fling moves offset times the way toward the bottom limit in
                        // the same manner.
                        scroller.startScroll(
                                0,
                                getScrollY(),
                                0,
                                (int) ((maxScroller - getScrollY()) * offset),
                                (int) Math.abs((maxScroller - getScrollY())
                                        * offset));
                        invalidate();
                    } else {


                        // A slow release only corrects overscroll, returning to 0 or the bottom
                        // limit at 2 ms per pixel; a position inside the range stays put.
                        if (getScrollY() < 0) {

                            scroller.startScroll(
                                    0,
                                    getScrollY(),
                                    0,
                                    -getScrollY(),
                                    Math
                                            .abs(-getScrollY() * 2));
                        }
                        else if (getScrollY() > maxScroller) {
                            scroller.startScroll(
                                    0,
                                    getScrollY(),
                                    0,
                                    (maxScroller - getScrollY()),
                                    Math.abs((maxScroller - getScrollY())
                                            * 2));
                        }
                        invalidate();
                    }
                    // Recycling returns the tracker to the pool; scrolling is left set after a
                    // drag until the next down.
                    velocityTracker.recycle();
                    velocityTracker = null;
                } else {

                    // An up or cancel without a tracker recorded no gesture, so the flag is simply
                    // cleared.
                    scrolling = false;
                }
                break;
        }
        // Every event still goes through normal dispatch, and its result is returned.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Allows a drag only once the finger is at least 10 px from the down point and scrollY lies
     * between -cellHeight and the unadjusted bottom limit; once outside that band, moves in either
     * direction are ignored until release settles it.
     */
    private boolean canDrag(int dy) {
        return Math.abs(dy) >= 10 && getScrollY() >= -cellHeight && getScrollY() <= (cellHeight + heightGap) * (pageCount + 1)- getHeight();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Takes the full spec sizes as its own size whatever the mode, then sizes each non-GONE child
     * to its cells.
     */
    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);

        int count = getChildCount();

        int widthSpecSize = MeasureSpec.getSize(wSpec);
        int heightSpecSize = MeasureSpec.getSize(hSpec);

        setMeasuredDimension(widthSpecSize, heightSpecSize);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child);
            }
        }
    }

    /**
     * The params get the grid metrics through setup, and their resulting width and height become
     * EXACTLY specs for the child.
     */
    public void measureChild(View child) {
        final int cellWidth = this.cellWidth;
        final int cellHeight = this.cellHeight;

        CellLayout.LayoutParams cellLp = (CellLayout.LayoutParams) child
                .getLayoutParams();

        cellLp.setup(cellWidth, cellHeight, widthGap, heightGap,
                shouldDropToWallpaper(), rowCount);

        final int childWidthSpec = MeasureSpec.makeMeasureSpec(
                cellLp.width, MeasureSpec.EXACTLY);
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(
                cellLp.height, MeasureSpec.EXACTLY);

        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * False unless edit mode is on and canDropToWallpaper allows it; the result is passed to each
     * child's params.
     */
    private boolean shouldDropToWallpaper() {
        return inEditMode && canDropToWallpaper();
    }

    /**
     * Places each non-GONE child at the x, y, width and height in its params; scrolling needs no
     * offset here because scrollTo shifts the whole group's drawing.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
                        .getLayoutParams();

                int childLeft = lp.x;
                int childTop = lp.y;
                child.layout(childLeft, childTop, childLeft + lp.width,
                        childTop + lp.height);

                // A dropped child is reported once to the wallpaper as android.home.drop at its
                // centre in screen coordinates; clearing dropped stops later layouts from
                // resending it.
                if (lp.dropped) {
                    lp.dropped = false;
                    final int[] loc = location;

                    getLocationOnScreen(loc);
                    if (wallpaperManager != null) {
                        wallpaperManager.sendWallpaperCommand(getWindowToken(),
                                "android.home.drop", loc[0] + childLeft
                                        + lp.width / 2, loc[1] + childTop
                                        + lp.height / 2, 0, null);
                    }
                }
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        // After normal focus handling, asks for the focused child's drawing rectangle to be shown
        // on screen.
        if (child != null) {
            Rect r = new Rect();
            child.getDrawingRect(r);
            requestRectangleOnScreen(r);
        }
    }

    /**
     * Cancels pending long presses on the layout itself and on each direct child.
     */
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    /**
     * False lets children show pressed state at once instead of waiting to tell a tap from a
     * scroll.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * Sets the drawing cache on each direct child, building it at once when enabling for children
     * that are not hardware accelerated.
     */
    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            view.setDrawingCacheEnabled(enabled);

            if ((!view.isHardwareAccelerated()) && enabled) {
                view.buildDrawingCache(true);
            }
        }
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    /**
     * Returns false here, so shouldDropToWallpaper is false; subclasses can override it.
     */
    public boolean canDropToWallpaper() {
        return false;
    }

    /**
     * Calls the base removeView, skipping the animated override so the view goes at once.
     */
    private void superRemoveView(View view) {
        super.removeView(view);
    }
}
