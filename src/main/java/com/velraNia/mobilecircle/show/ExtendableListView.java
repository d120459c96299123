/*
 * Shows header views above the adapter's items inside the single content of a vertical ScrollView,
 * building every item view at once into columns rather than recycling views. layoutItems creates
 * the columns, asks columnFor where each item goes and reports each placement through
 * onItemPlaced. Subclasses override columnCount, columnFor and onItemPlaced to make a grid. Items
 * are rebuilt when an adapter is set, when its data changes, and on the layout pass after
 * setLayoutChanged(true). Touches are watched alongside normal scrolling, so a short tap on an
 * item presses and then clicks it.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

// A scrolling list of header views above the adapter's items; taps on items press and click them.
public class ExtendableListView extends ScrollView {
    /**
     * headerArea always sits above itemArea, because the constructor adds them to the content in
     * that order.
     */
    final LinearLayout headerArea;
    final LinearLayout itemArea;
    ListAdapter adapter;
    /**
     * dataChanged reads true only while the adapter's observer is rebuilding the items.
     */
    boolean dataChanged;
    /**
     * touchMode is set to 1 on a down event, and set back to 0 by any later event that is neither
     * a move nor a handled tap.
     */
    int touchMode;
    private View pressedView;
    private float downY;
    private boolean layoutChanged;
    /**
     * Both a data change and an invalidation rebuild every item view, because nothing is reused.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            layoutItems();
            dataChanged = false;
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public ExtendableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ScrollView holds only one direct child, so headers and items share one vertical
        // LinearLayout.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        headerArea = new LinearLayout(context);
        headerArea.setOrientation(LinearLayout.VERTICAL);
        // itemArea keeps LinearLayout's default horizontal orientation, which places the columns
        // side by side.
        itemArea = new LinearLayout(context);
        content.addView(headerArea);
        content.addView(itemArea);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addHeaderView(View view) {
        headerArea.addView(view);
    }

    public void removeHeaderView(View view) {
        headerArea.removeView(view);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its changes no longer rebuild this view. A null
        // adapter leaves only the empty columns.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        layoutItems();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    // The next layout pass rebuilds the items, as after a size change.
    public void setLayoutChanged(boolean changed) {
        layoutChanged = changed;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutChanged) {
            // The flag is cleared before rebuilding, so one request causes one rebuild.
            layoutChanged = false;
            layoutItems();
        }
        super.onLayout(changed, l, t, r, b);
    }

    // Items go into columns side by side, each item into the column that is shortest so far.
    protected void layoutItems() {
        // Every call discards all item views and columns and creates them again, so the cost grows
        // with the item count.
        itemArea.removeAllViews();
        int count = columnCount();
        // Before the first layout getWidth() is 0, so the display width is used instead; for
        // example, 1080 px over 2 columns gives columns of 540 px.
        int width = (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels) / count;
        int[] heights = new int[count];
        for (int c = 0; c < count; c++) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            itemArea.addView(column, new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        }
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            int shortest = columnFor(i, heights);
            LinearLayout column = (LinearLayout) itemArea.getChildAt(shortest);
            // No convertView is passed, so the adapter creates a new view for every item.
            View item = adapter.getView(i, null, column);
            // Measuring at the exact column width with free height gives the item's real height
            // before it is added, and columnFor uses that height when placing the next item.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            heights[shortest] += item.getMeasuredHeight();
            column.addView(item);
            onItemPlaced(i, shortest, item.getMeasuredHeight());
        }
    }

    /**
     * Among columns of equal height, picks the lowest index. For example, heights {300, 250} give
     * column 1, and {250, 250} give column 0.
     */
    protected int columnFor(int position, int[] heights) {
        int shortest = 0;
        for (int c = 1; c < heights.length; c++) {
            if (heights[c] < heights[shortest]) shortest = c;
        }
        return shortest;
    }

    /**
     * Hook run after each item is added; the base class does nothing.
     */
    protected void onItemPlaced(int position, int column, int height) {
    }

    protected int columnCount() {
        return 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchMode = 1;
            downY = ev.getY();
            // Item rectangles from itemAt leave out this view's own scroll, so the scroll offset
            // is added to the touch y to match them.
            pressedView = itemAt((int) ev.getX(), (int) ev.getY() + getScrollY());
        } else if (ev.getAction() == MotionEvent.ACTION_UP && touchMode == 1 && pressedView != null
                && Math.abs(ev.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Reached only on an up event whose movement since the down event is under the touch
            // slop. The item and this view both show as pressed.
            pressedView.setPressed(true);
            setPressed(true);
            // The click is wrapped in PerformClick and posted with the pressed view, to run after
            // the pressed-state duration.
            postDelayed(new PressResetRunnable(this, pressedView, new PerformClick(pressedView)),
                    ViewConfiguration.getPressedStateDuration());
            // Cleared so that a later up event without a new down cannot click the same item
            // again.
            pressedView = null;
        } else if (ev.getAction() != MotionEvent.ACTION_MOVE) {
            touchMode = 0;
        }
        // Every event still goes on to ScrollView, so scrolling keeps working and this method only
        // observes.
        return super.onTouchEvent(ev);
    }

    /**
     * Walks every item of every column and returns the first whose rectangle holds the point.
     * Returns null over headers or empty space.
     */
    private View itemAt(int x, int y) {
        Rect rect = new Rect();
        for (int c = 0; c < itemArea.getChildCount(); c++) {
            LinearLayout column = (LinearLayout) itemArea.getChildAt(c);
            for (int i = 0; i < column.getChildCount(); i++) {
                column.getChildAt(i).getHitRect(rect);
                offsetDescendantRectToMyCoords(column, rect);
                if (rect.contains(x, y)) return column.getChildAt(i);
            }
        }
        return null;
    }

    class PerformClick implements Runnable {
        final View view;

        PerformClick(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.performClick();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        ListSavedState state = new ListSavedState(super.onSaveInstanceState());
        // Only the scroll offset is saved; the items are rebuilt from the adapter.
        state.scrollY = getScrollY();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ListSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((ListSavedState) state).getSuperState());
        final int y = ((ListSavedState) state).scrollY;
        // The scroll is posted because, right after restore, the content may not yet be laid out
        // to full height, and ScrollView would cut the offset short.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, y);
            }
        });
    }

    public static class ListSavedState extends BaseSavedState {
        public static final Creator<ListSavedState> CREATOR = new ListSavedStateCreator();
        int scrollY;

        ListSavedState(Parcelable superState) {
            super(superState);
        }

        ListSavedState(Parcel in) {
            super(in);
            // Reads back in the order writeToParcel writes: the superclass state first, then
            // scrollY.
            scrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(scrollY);
        }
    }
}
