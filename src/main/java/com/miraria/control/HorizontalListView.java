/*
 * A gesture detector turns drags and flings into a target offset nextX and asks for layout.
 * onLayout then recycles children that left the screen, adds adapter views on whichever side
 * opened up, and places the children in a row. currentX is the offset of the last layout, so each
 * pass moves children by the difference, and reset returns all index fields to an empty,
 * unscrolled state.
 */
package com.miraria.control;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

// A list that lays its items out from left to right and scrolls sideways.
public class HorizontalListView extends AdapterView<ListAdapter> {
    GestureDetector gestureDetector;
    boolean dataChanged;
    boolean lowDataNotified;

    private ListAdapter adapter;
    private final DataSetObserver observer = new ListDataObserver(this);
    private final Scroller scroller;
    private final Queue<View> recycled = new LinkedList<View>();
    /**
     * Adapter position just left of the first child, -1 when the first item is shown.
     */
    private int leftViewIndex = -1;
    /**
     * Adapter position of the next item to add on the right, one past the last child.
     */
    private int rightViewIndex;
    private int currentX;
    private int nextX;
    /**
     * Largest scroll offset; it stays at Integer.MAX_VALUE until the last item has been added and
     * measured.
     */
    private int maxX = Integer.MAX_VALUE;
    private int displayOffset;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // GestureDetector gives the distance as previous minus current position, so
                // dragging the finger left raises nextX and brings later items into view.
                nextX += (int) dx;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated for the same reason, and the fling is kept between 0 and
                // maxX.
                scroller.fling(nextX, 0, (int) -vx, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // Children start at leftViewIndex + 1, so with leftViewIndex 4 the second
                        // child (i = 1) is position 6.
                        int position = leftViewIndex + 1 + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        break;
                    }
                }
                return true;
            }
        });
        setOnTouchListener(new ListTouchForwarder(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    void reset() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        recycled.clear();
        removeAllViewsInLayout();
    }

    void clearPressedState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
        setPressed(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // A data change rebuilds all children but keeps the old scroll offset.
            int oldX = currentX;
            reset();
            nextX = oldX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        nextX = Math.max(0, Math.min(nextX, maxX));
        // dx is how far the children move this pass, negative when scrolling towards later items.
        int dx = currentX - nextX;

        // A child whose right edge would end at or left of 0 is recycled and its width added to
        // displayOffset, so the next child keeps its place.
        while (getChildCount() > 0 && getChildAt(0).getRight() + dx <= 0) {
            View child = getChildAt(0);
            displayOffset += child.getMeasuredWidth();
            recycled.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
        }
        while (getChildCount() > 0 && getChildAt(getChildCount() - 1).getLeft() + dx >= getWidth()) {
            View child = getChildAt(getChildCount() - 1);
            recycled.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
        }

        int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
        // Fills from the right edge while space remains; when the last item is added, maxX becomes
        // the scroll at which its right edge meets the view's: currentX 0, edge 900, width 600
        // gives 300.
        while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = addItem(rightViewIndex, -1);
            edge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                maxX = currentX + edge - getWidth();
            }
            // A list narrower than the view gets maxX 0, so it cannot scroll.
            maxX = Math.max(maxX, 0);
            rightViewIndex++;
        }
        edge = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
        // Adds earlier items at index 0 while the left edge would show a gap, moving displayOffset
        // back by each width.
        while (edge + dx > 0 && leftViewIndex >= 0) {
            View child = addItem(leftViewIndex, 0);
            edge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }

        if (getChildCount() > 0) {
            displayOffset += dx;
            int x = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
                x += child.getMeasuredWidth() + child.getPaddingRight();
            }
        }
        currentX = nextX;
        if (!scroller.isFinished()) {
            // Each pass posts ListLayoutRunnable as long as the scroller has not finished.
            post(new ListLayoutRunnable(this));
        }
    }

    private View addItem(int position, int index) {
        // poll returns null when no view is waiting, and the adapter then builds a new one.
        View child = adapter.getView(position, recycled.poll(), this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends on the right, 0 inserts on the left.
        addViewInLayout(child, index, params, true);
        // Children are measured no larger than this view, so an item wider than the screen is
        // limited to its width.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        return child;
    }
}
