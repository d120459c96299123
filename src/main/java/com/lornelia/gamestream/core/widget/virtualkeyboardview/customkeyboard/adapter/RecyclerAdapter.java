/*
 * Base RecyclerView adapter that lays adapter positions out as headers first, then one empty-view
 * slot whenever an empty view is set, then the data items, then footers, and converts between
 * adapter positions and data indexes for every notification and bind. Subclasses supply convert to
 * fill a ViewHolder for one data item, and optionally getViewType to choose an entry of the layout
 * id array. A data observer and a layout-change listener both call toggleEmptyView, which
 * stretches the empty view over the free height while the data list is empty and collapses or
 * restores headers and footers to match. The nested Divider draws item gaps and a background
 * colour, and ViewHolder caches child lookups, routes item and child clicks, and plays per-view
 * animations between attach and detach.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnimRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shared state for all nested classes: the data list, header and footer lists, empty view and
 * layout ids are read by the position helpers, the view-type encoding and toggleEmptyView, so they
 * must change together with matching notifications.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private ArrayList<T> datas;
    private RecyclerView recyclerView;
    private ArrayList<View> headerViews;
    private ArrayList<View> footerViews;
    private OnItemClickListener onItemClickListener;
    private View emptyView;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Indexed by the value getViewType returns, so every data view type must lie between 0 and
     * layoutIds.length - 1.
     */
    private int[] layoutIds;

    /**
     * Registers the data observer and the height listener here, so the empty-view sizing follows
     * every data change and resize from construction on; the adapter is not attached until one of
     * the setUse...LayoutManager methods or the caller does it.
     */
    public RecyclerAdapter(RecyclerView view, int[] layoutIds_) {
        recyclerView = view;
        context = view.getContext();
        inflater = LayoutInflater.from(context);
        layoutIds = layoutIds_;
        datas = new ArrayList<>();
        headerViews = new ArrayList<>();
        footerViews = new ArrayList<>();

        // observes data change
        registerAdapterDataObserver(new DataObserver());

        // observes height changed of recycler view
        view.addOnLayoutChangeListener(new LayoutListener());
    }

    /**
     * Single-layout form; getViewType's default of 0 selects this layout.
     */
    public RecyclerAdapter(RecyclerView view, int layoutId) {
        this(view, new int[]{layoutId});
    }

    /**
     * Installs a linear manager and attaches this adapter in one step, so callers need no separate
     * setAdapter call.
     */
    public LinearLayoutManager setUseLinearLayoutManager(boolean vertical) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(manager);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, letting it
        // skip a full relayout of the list view itself.
        recyclerView.setHasFixedSize(true);
        // Disables nested scrolling so the list does not take scroll events from an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this);

        return manager;
    }

    /**
     * Grid variant; columnNum is both the span count of the manager and the full-row span given to
     * headers, footers and the empty view.
     */
    public GridLayoutManager setUseGridLayoutManager(boolean vertical, int columnNum) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), columnNum, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        // Without this lookup headers, footers and the empty view would each take a single cell
        // instead of a full row.
        manager.setSpanSizeLookup(new SpanSizeLookup(columnNum));

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        return manager;
    }

    /**
     * Unlike the grid setup, no span lookup is installed here, and fixed size and nested scrolling
     * are left at their defaults.
     */
    public StaggeredGridLayoutManager setUseStaggeredGridLayoutManager(boolean vertical, int columnNum) {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(columnNum, vertical ? OrientationHelper.VERTICAL : OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(this);
        return manager;
    }

    /**
     * Converts dp to pixels rounded to nearest: density 1.5 and 3 dp give 1.5 * 3 + 0.5 = 5.0, so
     * 5 px.
     */
    public int dp(int dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so adding 0.5 first rounds positive values to the
        // nearest integer.
        return (int) (density * dp + 0.5f);
    }

    /**
     * Same lookup as dimen: the resource dimension converted to whole pixels by the framework.
     */
    public int px(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public int dimen(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public int color(int id) {
        return ContextCompat.getColor(context, id);
    }

    public String getString(int id) {
        return context.getResources().getString(id);
    }

    /**
     * Bounds are set to the intrinsic size so the drawable can be passed straight to calls such as
     * TextView.setCompoundDrawables, which draw nothing without bounds.
     */
    public Drawable drawable(int id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        // Throws a NullPointerException if the id resolves to no drawable, since the result is
        // used without a check.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        return drawable;
    }

    /**
     * Wraps the bitmap with the context's resources so its intrinsic size is scaled for the screen
     * density before the bounds are set.
     */
    public Drawable drawable(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        return drawable;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Inflates without attaching to parent; parent only supplies layout params, and the caller
     * adds the view itself.
     */
    public View inflate(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    //========================
    //Data
    //========================
    @SuppressWarnings("unchecked")
    public static <T> List<T> cast(List<?> list) {
        // Unchecked cast with no runtime check; an element of the wrong type fails only later,
        // where it is read as T.
        return (List<T>)list;
    }

    /**
     * Copies the given elements into the internal list, so later changes to the caller's list do
     * not reach the adapter; null just clears.
     */
    public void setDatas(List<T> datas_) {
        datas.clear();
        if (datas_ != null) {
            datas.addAll(datas_);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends and redraws everything with notifyDataSetChanged; a null list changes nothing and
     * sends no notification.
     */
    public void addDatas(List<T> datas_) {
        if (datas_ != null) {
            datas.addAll(datas_);
            notifyDataSetChanged();
        }
    }

    /**
     * position is a data index, not an adapter position, and must be between 0 and the current
     * data count.
     */
    public void addDatas(int position, List<T> datas_) {
        if (datas_ != null) {
            datas.addAll(position, datas_);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list; changing it directly sends no notification and bypasses the
     * empty-view handling.
     */
    public ArrayList<T> getDatas() {
        return datas;
    }

    /**
     * Shallow copy: a new list holding the same element references.
     */
    public ArrayList<T> getDatasClone() {
        return new ArrayList<>(datas);
    }

    public void addData(T t) {
        datas.add(t);
        // Notifications use adapter positions, so the new data index is shifted past the headers
        // and the empty-view slot.
        notifyItemInserted(adapterIndex(datas.size() - 1));
    }

    /**
     * position is a data index; for example with two headers and an empty view, data index 0 is
     * notified as adapter position 3.
     */
    public void addData(T t, int position) {
        datas.add(position, t);
        notifyItemInserted(adapterIndex(position));
    }

    public T getData(int position) {
        return datas.get(position);
    }

    public void removeData(int position) {
        datas.remove(position);
        notifyItemRemoved(adapterIndex(position));
    }

    public void updateData(int position) {
        notifyItemChanged(adapterIndex(position));
    }

    /**
     * Finds the item by equals, so only the first equal element is refreshed; an absent item is
     * ignored.
     */
    public void updateData(T t) {
        int index = datas.indexOf(t);

        if (index != -1) {
            notifyItemChanged(adapterIndex(index));
        }
    }

    public void removeData(T t) {
        int index = datas.indexOf(t);
        if (index != -1) {
            removeData(index);
        }
    }

    public int indexOfData(T t) {
        return datas.indexOf(t);
    }

    /**
     * positionStart is a data index; itemCount items are removed as one notified range.
     */
    public void removeData(int positionStart, int itemCount) {
        // Removes the same index each time because the list shifts left after every removal: start
        // 2, count 3 removes the elements originally at 2, 3 and 4.
        for (int i = 0; i < itemCount; i++) {
            datas.remove(positionStart);
        }
        notifyItemRangeRemoved(adapterIndex(positionStart), itemCount);
    }

    /**
     * The size is read before clearing because the removal notification needs the old count.
     */
    public void clearData() {
        int size = datas.size();
        datas.clear();
        // The resulting observer callback runs toggleEmptyView, which can then show the empty
        // view.
        notifyItemRangeRemoved(adapterIndex(0), size);
    }

    public final int getDataCount() {
        return datas.size();
    }

    //========================
    //Divider
    //========================
    private Divider divider;
    /**
     * Replaces any earlier divider so decorations never stack; without a colour no paint exists,
     * so gaps are left transparent.
     */
    public void setDivider(int dividerSize) {
        if (divider != null) {
            recyclerView.removeItemDecoration(this.divider);
        }
        this.divider = new Divider(dividerSize);
        recyclerView.addItemDecoration(this.divider);
    }

    public void setDivider(int dividerSize, int dividerColor) {
        if (divider != null) {
            recyclerView.removeItemDecoration(this.divider);
        }
        this.divider = new Divider(dividerSize, dividerColor);
        recyclerView.addItemDecoration(this.divider);
    }

    /**
     * Item decoration that leaves gaps between items through offsets and, when it has a colour,
     * fills the area behind the data items so the gaps show that colour.
     */
    public class Divider extends RecyclerView.ItemDecoration {
        int dividerSize;
        Paint paint;
        /**
         * Zero-size footer added in grid layouts with no real footer, so the row after the last
         * data item is a footer and can carry the bottom line.
         */
        View footerPlaceholder;

        public Divider(int dividerSize_) {
            dividerSize = dividerSize_;
        }

        public Divider(int dividerSize_, int dividerColor) {
            dividerSize = dividerSize_;
            paint = new Paint();
            paint.setColor(dividerColor);
        }

        /**
         * Draws one rectangle spanning the width from the bottom of the last visible header to the
         * top of the first visible footer, or to the list's edges when none is visible; item views
         * are drawn over it, so only the offset gaps show the colour.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            if (paint != null) {
                View header = null;
                View footer = null;

                int childCount = parent.getChildCount();
                // Keeps overwriting header so the bottom of the last visible header is used, and
                // stops at the first footer because everything after it is footer.
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();

                    if (isHeaderPosition(position))
                        header = view;
                    if (isFooterPosition(position)) {
                        footer = view;
                        break;
                    }
                }

                // Example: a visible header ending at 120 px and a footer starting at 900 px give
                // a rectangle from y 120 to y 900.
                c.drawRect(0,
                        header == null ? 0 : header.getBottom(),
                        parent.getWidth(),
                        footer == null ? parent.getHeight() : footer.getTop(),
                        paint);
            }
        }

        /**
         * Sets the gap around each item; grids get a left and top gap on every cell plus right or
         * bottom padding on the list, linear lists get a gap after each data item except the one
         * at the last adapter position.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            RecyclerView.Adapter adapter = parent.getAdapter();
            int position = params.getViewLayoutPosition();

            // Both grid managers share one branch; only the orientation read differs between them.
            if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
                boolean vertical = manager instanceof GridLayoutManager ? ((GridLayoutManager)manager).getOrientation() == OrientationHelper.VERTICAL :
                        ((StaggeredGridLayoutManager)manager).getOrientation() == OrientationHelper.VERTICAL;

                //add footer placeholder
                if (RecyclerAdapter.this.footerViews.size() == 0) {
                    // The placeholder is created once per divider and reused, with zero width and
                    // height so it takes no visible space.
                    if (footerPlaceholder == null) {
                        footerPlaceholder = new View(RecyclerAdapter.this.getContext());
                        footerPlaceholder.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    }
                    RecyclerAdapter.this.addFooterView(footerPlaceholder);
                } else if (RecyclerAdapter.this.footerViews.size() > 1 && RecyclerAdapter.this.footerViews.contains(footerPlaceholder)) {
                    RecyclerAdapter.this.removeFooterView(footerPlaceholder);
                }

                // The right padding matches the left offset of each cell, closing the grid with an
                // equal gap at the right edge.
                if (vertical) {
                    parent.setPadding(0, 0, dividerSize, 0);
                    outRect.set(dividerSize, dividerSize, 0, 0);

                    // Headers, footers and the empty view get only the left gap, except the first
                    // footer, which also gets a top gap so a line appears under the last row.
                    if (!RecyclerAdapter.this.isDataPosition(position)) {
                        outRect.set(dividerSize, 0, 0, 0);
                        if (RecyclerAdapter.this.footerIndex(position) == 0) {
                            outRect.set(dividerSize, dividerSize, 0, 0);
                        }
                    }
                } else {
                    // Horizontal grids pad the bottom instead, mirroring the vertical case along
                    // the other axis.
                    parent.setPadding(0, 0, 0, dividerSize);
                    outRect.set(dividerSize, dividerSize, 0, 0);
                }

                return;
            }

            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager manager_ = (LinearLayoutManager)manager;
                // The last adapter position gets no gap; with three data items and no headers or
                // footers, positions 0 and 1 get dividerSize and position 2 gets 0.
                int size = position == adapter.getItemCount() - 1 ? 0 : dividerSize;

                // Headers, footers and the empty view never get a gap in linear lists.
                if (!RecyclerAdapter.this.isDataPosition(position)) {
                    outRect.set(0, 0, 0, 0);
                } else if (manager_.getOrientation() == OrientationHelper.VERTICAL) {
                    outRect.set(0, 0, 0, size);
                } else {
                    outRect.set(0, 0, size, 0);
                }
            }
        }
    }

    //========================
    //SpanSizeLookup
    //========================
    public class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        /**
         * The span count equals the grid's column count, so a full-width row is exactly spanCount
         * cells.
         */
        int spanCount;

        public SpanSizeLookup(int spanCount_) {
            spanCount = spanCount_;
        }

        /**
         * With three columns, headers, footers and the empty view return 3 and fill a row; each
         * data item returns 1.
         */
        @Override
        public int getSpanSize(int position) {
            return isEmptyPosition(position) || isHeaderPosition(position) || isFooterPosition(position) ? spanCount : 1;
        }
    }

    //========================
    //EmptyView
    //========================
    public void setEmptyView(View emptyView) {
        // Setting a view gives it a permanent adapter position right after the headers;
        // toggleEmptyView sizes it rather than removing it.
        this.emptyView = emptyView;
        if (emptyView.getLayoutParams() == null) {
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    //========================
    //HeaderView or FooterView
    //========================
    public void addHeaderView(View headerView) {
        // Adds no notification; the header is visible once the adapter next rebinds or is
        // notified, and its default params fill the width and wrap the height.
        headerViews.add(headerView);
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Footers follow the data items; like headers, adding one sends no notification.
     */
    public void addFooterView(View footerView) {
        footerViews.add(footerView);
        if (footerView.getLayoutParams() == null) {
            footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    public void addHeaderView(View headerView, int width, int height) {
        headerViews.add(headerView);
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        }
    }

    public void addFooterView(View footerView, int width, int height) {
        footerViews.add(footerView);
        if (footerView.getLayoutParams() == null) {
            footerView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        }
    }

    /**
     * Headers start at adapter position 0, so the list index doubles as the adapter position; it
     * is read before removal because indexOf finds nothing afterwards.
     */
    public void removeHeaderView(View headerView) {
        int index = headerViews.indexOf(headerView);
        headerViews.remove(headerView);
        notifyItemRemoved(index);
    }

    /**
     * The footer's list index is read before removal and converted to its adapter position, which
     * lies after headers, the empty slot and all data.
     */
    public void removeFooterView(View footerView) {
        int index = footerViews.indexOf(footerView);
        // Example: two headers, an empty view and five data items put footer 0 at adapter position
        // 8.
        index = footerAdapterIndex(index);
        footerViews.remove(footerView);
        notifyItemRemoved(index);
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    /**
     * Counts the empty view as one position whenever it is set, even while data exists, since it
     * is then collapsed to zero height rather than removed.
     */
    private int emptyViewCount() {
        return emptyView != null ? 1 : 0;
    }

    /**
     * Inverse of adapterIndex: with two headers and an empty view, adapter position 5 is data
     * index 2; results outside the data range mark non-data positions.
     */
    private int dataIndex(int position) {
        return position - (headerViews.size() + emptyViewCount());
    }

    private int adapterIndex(int dataIndex) {
        return dataIndex + (headerViews.size() + emptyViewCount());
    }

    /**
     * Negative results mean the position is before the footers; 0 is the first footer.
     */
    private int footerIndex(int adapterIndex) {
        return adapterIndex - (headerViews.size() + emptyViewCount() + datas.size());
    }

    private int footerAdapterIndex(int footerIndex) {
        return footerIndex + (headerViews.size() + emptyViewCount() + datas.size());
    }

    /**
     * Only the single slot directly after the headers counts, and only while an empty view is set.
     */
    private boolean isEmptyPosition(int position) {
        position -= headerViews.size();
        return emptyView != null && position == 0;
    }

    private boolean isHeaderPosition(int position) {
        return position >= 0 && position < headerViews.size();
    }

    private boolean isFooterPosition(int position) {
        position = footerIndex(position);
        return position >= 0 && position < footerViews.size();
    }

    private boolean isDataPosition(int position) {
        position = dataIndex(position);
        return position >= 0 && position < datas.size();
    }

    //========================
    //Observers
    //========================
    private boolean emptyShown = false;
    /**
     * Set by the layout listener so toggleEmptyView resizes the empty view even when it is already
     * shown.
     */
    private boolean pendingHeightChange = false;

    /**
     * Counts change only on full changes, inserts and removals, so only those re-evaluate the
     * empty view; content changes and moves keep the item count and do nothing.
     */
    private class DataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            toggleEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            toggleEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            toggleEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    private class LayoutListener implements View.OnLayoutChangeListener {
        /**
         * Starts at -1 so the first layout always counts as a height change.
         */
        int lastHeight = -1;

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int height = recyclerView.getHeight();

            // Reacts only to height changes; layouts that keep the height do not re-run the
            // empty-view sizing.
            if (lastHeight != height) {
                lastHeight = height;
                pendingHeightChange = true;
                toggleEmptyView();
            }
        }
    }

    //========================
    //Convert
    //========================
    public interface Converter<T> {
        void convert(final ViewHolder holder, T t, int position);
    }

    /**
     * Called only for data positions; position is the data index, not the adapter position.
     */
    public abstract void convert(final ViewHolder holder, T t, int position);

    /**
     * Returns an index into layoutIds for the item at this data index; values must be non-negative
     * so they cannot collide with the negative header, footer and empty types.
     */
    public int getViewType(int position) {
        return 0;
    }

    /**
     * Negative types keep the three kinds apart from data types and from each other: headers use
     * -1000 minus their index, footers -10000 minus their index.
     */
    private final int EMPTY_VIEW_TYPE = -100;
    private final int HEADER_TYPE = -1000;
    private final int FOOTER_TYPE = -10000;

    /**
     * Final so subclasses choose data layouts only through getViewType, keeping header, footer and
     * empty types consistent with onCreateViewHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        if (isEmptyPosition(position)) {
            return EMPTY_VIEW_TYPE;
        } else if (isHeaderPosition(position)) {
            // Each header gets its own type so RecyclerView never recycles one header's holder for
            // another; header 2 becomes -1002.
            return HEADER_TYPE - position;
        } else if (isFooterPosition(position)) {
            return FOOTER_TYPE - footerIndex(position);
        }

        return getViewType(dataIndex(position));
    }

    /**
     * Decodes the type back into a view: -10003 is footer 3, -1002 is header 2, and any other
     * value indexes layoutIds; the footer test runs first because footer types are also below the
     * header base.
     */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        if (viewType == EMPTY_VIEW_TYPE) {
            view = emptyView;
        } else if (viewType <= FOOTER_TYPE) {
            view = footerViews.get(FOOTER_TYPE - viewType);
        } else if (viewType <= HEADER_TYPE) {
            view = headerViews.get(HEADER_TYPE - viewType);
        } else {
            // Only data item views are inflated; headers, footers and the empty view are the
            // caller's own instances, used as given.
            view = inflater.inflate(layoutIds[viewType], parent, false);
        }

        return new ViewHolder(view, this);
    }

    /**
     * Headers, footers and the empty view are never rebound; data positions are converted to a
     * data index before convert runs.
     */
    @Override
    public final void onBindViewHolder(final ViewHolder holder, int position) {
        if (isEmptyPosition(position) || isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }

        // The item click handler is attached only if a listener is set when the item is bound;
        // setting one later affects items bound afterwards.
        if (onItemClickListener != null)
            holder.getItemView().setOnClickListener(holder);

        position = dataIndex(position);

        convert(holder, datas.get(position), position);
    }

    /**
     * Starts the animations registered through setAnimation whenever an item view enters the
     * window.
     */
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.startAnimations();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.stopAnimations();
    }

    /**
     * Includes the empty-view slot whenever an empty view is set, so the count is at least one
     * even with no data, headers or footers.
     */
    @Override
    public final int getItemCount() {
        return emptyViewCount() + headerViews.size() + footerViews.size() + datas.size();
    }

    //========================
    //ViewHolder
    //========================
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Caches findViewById results by id so repeated binds of the same holder skip the
         * view-tree search.
         */
        private SparseArray<View> views = new SparseArray<>();
        private View rootView;
        /**
         * Raw adapter reference used for inflating nested rows, converting positions and reaching
         * the click listener.
         */
        private RecyclerAdapter adapter;
        /**
         * Ids whose animations start on attach and stop on detach.
         */
        private Set<Integer> animatedIds;

        public ViewHolder(View itemView, RecyclerAdapter adapter_) {
            super(itemView);
            rootView = itemView;
            adapter = adapter_;
            animatedIds = new HashSet<>();
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * A missing id is stored as null, which the cache treats as absent, so it is looked up
         * again next time; the cast is unchecked and a wrong type fails where the result is used.
         */
        @SuppressWarnings("unchecked")
        public <U extends View> U getView(@IdRes int viewId) {
            View view = views.get(viewId);

            if (view == null) {
                view = rootView.findViewById(viewId);
                views.put(viewId, view);
            }

            return (U) view;
        }

        public TextView getTextView(@IdRes int viewId) {
            return getView(viewId);
        }

        public ImageView getImageView(@IdRes int viewId) {
            return getView(viewId);
        }

        public Button getButton(@IdRes int viewId) {
            return getView(viewId);
        }

        public CompoundButton getCheckBox(@IdRes int viewId) {
            return getView(viewId);
        }

        /**
         * Fills a container with one child per list item, reusing existing children; with five
         * children and three items, children 0 to 2 are rebound and shown, 3 and 4 are set GONE
         * rather than removed.
         */
        public <T> void setViewGroup(@IdRes int parentId, @LayoutRes int layoutId, List<T> datas, Converter<T> converter) {
            ViewGroup group = getView(parentId);
            int size = datas == null ? 0 : datas.size();
            View childView;

            for (int i = 0; i < size; i++) {
                // Only missing children are inflated, each with its own ViewHolder stored as its
                // tag, which the convert call below reads back; children must therefore have been
                // added here.
                if (group.getChildCount() <= i) {
                    childView = adapter.inflate(layoutId, group);
                    childView.setTag(new ViewHolder(childView, adapter));
                    group.addView(childView);
                }

                converter.convert((ViewHolder)group.getChildAt(i).getTag(), datas.get(i), i);
                group.getChildAt(i).setVisibility(View.VISIBLE);
            }

            for (int i = group.getChildCount() - 1; i >= size; i--) {
                group.getChildAt(i).setVisibility(View.GONE);
            }
        }

        /**
         * Stores the listener in an AnimationTag under the keyed tag R.id.dl_tag_first, apart from
         * the plain tag used by setAnimation, and routes the click through this holder's onClick.
         */
        public void setOnClickListener(@IdRes int viewId, OnItemChildClickListener listener) {
            View view = getView(viewId);
            Object tag = view.getTag(R.id.dl_tag_first);

            // Reuses an existing tag so only the listener is replaced.
            if (tag == null || !(tag instanceof AnimationTag)) {
                tag = new AnimationTag();
                view.setTag(R.id.dl_tag_first, tag);
            }

            AnimationTag animationTag = (AnimationTag)tag;
            animationTag.listener = listener;
            view.setOnClickListener(this);
        }

        /**
         * Handles both item and child clicks, reporting the data index rather than the adapter
         * position; clicks while the holder has no position are ignored.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Example: with one header and an empty view, adapter position 4 is reported as
                // data index 2.
                position = adapter.dataIndex(position);

                if (v == itemView) {
                    if (adapter.onItemClickListener != null) {
                        adapter.onItemClickListener.onItemClick(adapter.recyclerView, v, position);
                    }
                    return;
                }

                // A child view with no stored AnimationTag or listener throws here, and the catch
                // turns that into an ignored click.
                try {
                    AnimationTag tag = (AnimationTag)v.getTag(R.id.dl_tag_first);
                    tag.listener.onClick(v, position);
                } catch (Exception e) {
                }
            }
        }

        /**
         * Loads the animation only when none is stored or the id changed, clears any earlier
         * cancel, and records the id; the animation plays only when startAnimations runs, which
         * happens on attach.
         */
        public void setAnimation(@IdRes int viewId, @AnimRes int animId) {
            View view = getView(viewId);
            Object tag = view.getTag();

            if (tag == null || !(tag instanceof AnimationTag)) {
                tag = new AnimationTag();
                view.setTag(tag);
            }

            AnimationTag animationTag = (AnimationTag)tag;

            animationTag.cancelled = false;
            // Reusing the loaded Animation avoids parsing the resource again on every bind of the
            // same item.
            if (animationTag.animation == null || animationTag.animationId != animId) {
                animationTag.animationId = animId;
                animationTag.animation = AnimationUtils.loadAnimation(view.getContext(), animId);
            }

            // A Set, so registering the same id twice keeps one entry.
            animatedIds.add(viewId);
        }

        /**
         * Marks the stored animation cancelled and unregisters the id, so later attaches skip it;
         * a view without an AnimationTag is ignored through the catch.
         */
        public void clearAnimation(@IdRes int viewId) {
            View view = getView(viewId);
            try {
                AnimationTag tag = (AnimationTag)view.getTag();
                tag.cancelled = true;
            } catch (Exception e) {
            }
            animatedIds.remove(viewId);
        }

        /**
         * Only visible views with an uncancelled animation are started; a view whose tag is not an
         * AnimationTag makes the cast throw and is skipped.
         */
        void startAnimations() {
            for (Integer id : animatedIds) {
                View view = getView(id);
                try {
                    AnimationTag tag = (AnimationTag) view.getTag();

                    if (!tag.cancelled && view.getVisibility() == View.VISIBLE) {
                        view.startAnimation(tag.animation);
                    }

                } catch (Exception e) {
                }
            }
        }

        /**
         * Clears any running animation on every registered view; ids stay registered, so the next
         * attach starts them again.
         */
        void stopAnimations() {
            for (Integer id : animatedIds) {
                View view = getView(id);

                if (view != null)
                    view.clearAnimation();
            }
        }
    }

    //========================
    //Click
    //========================
    public interface OnItemChildClickListener {
        void onClick(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //========================
    //Animation
    //========================
    private static class AnimationTag {
        /**
         * Shared tag for a view's animation state and child click listener; setAnimation and
         * setOnClickListener each keep their own instance under different tag keys.
         */
        int animationId;
        Animation animation;
        boolean cancelled;
        OnItemChildClickListener listener;
    }

    //========================
    //utils
    //========================
    public static void setHeight(View view, int height) {
        // The view must already have layout params; only the height is changed and the params are
        // set again so the new height is applied.
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = height;
        view.setLayoutParams(param);
    }

    /**
     * Returns the default for text that is not a valid int, including null, since Integer.parseInt
     * throws NumberFormatException for both.
     */
    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // Stretches the empty view over the free space while there is no data, hiding the
    // headers and footers not tagged "empty_show"/"empty_not"; restores them once data arrives.
    private void toggleEmptyView() {
        // Empty mode needs both an empty view and no data; it is recomputed on entry or after a
        // height change, never on every callback.
        if (emptyView != null && datas.size() == 0) {
            // On a later height change while already shown, headers and footers are left as they
            // are and only the empty view is resized.
            if (!emptyShown || pendingHeightChange) {
                int height = recyclerView.getHeight();
                int headerHeight = 0;
                ArrayList<View> headers_footers = new ArrayList<>();
                headers_footers.addAll(headerViews);
                headers_footers.addAll(footerViews);

                // Tags decide each view's fate: null hides it, "empty_show" keeps it visible and
                // reserves its height, "empty_not" keeps it visible without reserving, other
                // "empty_" tags mark a stored height, and any other tag throws.
                for (View view : headers_footers) {
                    Object tag = view.getTag();
                    boolean include = true;

                    // Views with no tag are hidden while the list is empty.
                    if (tag == null) {
                        include = true;
                    } else if (tag.toString().contains("empty_show")) {
                        include = false;
                        headerHeight += view.getHeight();
                    } else if (tag.toString().contains("empty_not")) {
                        include = false;
                    } else if (tag.toString().contains("empty_")) {
                        // already hidden, keeps its stored height tag
                    } else {
                        // Other tags would be overwritten by the stored-height tag, so they are
                        // rejected outright.
                        throw new IllegalStateException("Header and footer tag must be start with 'empty_not' or 'empty_show'");
                    }

                    // Views are hidden only on the first entry into empty mode, so the stored
                    // original height is not replaced by the collapsed 0.
                    if (include && !emptyShown) {
                        // The original layout height is saved in the tag for restoring: 120 px
                        // gives "empty_120", WRAP_CONTENT gives "empty_-2".
                        view.setTag("empty_" + view.getLayoutParams().height);
                        setHeight(view, 0);
                    }
                }

                emptyShown = true;
                pendingHeightChange = false;
                // Example: a list 800 px high with one 200 px "empty_show" header gives the empty
                // view 600 px.
                setHeight(emptyView, height - headerHeight);
            }
        } else if (emptyShown) {
            // Leaving empty mode restores every view whose tag holds a stored height, then
            // collapses the empty view.
            emptyShown = false;

            ArrayList<View> headers_footers = new ArrayList<>();
            headers_footers.addAll(headerViews);
            headers_footers.addAll(footerViews);

            for (View view : headers_footers) {
                Object tag = view.getTag();

                // Matches only stored-height tags, so "empty_show" and "empty_not" views are never
                // resized here.
                if (tag != null && tag.toString().matches("empty_" + "-?\\d*")) {
                    String height = view.getTag().toString();

                    // Parses the digits after the prefix: "empty_120" restores 120 px, "empty_-2"
                    // restores WRAP_CONTENT, and a tag with no digits falls back to WRAP_CONTENT.
                    setHeight(view, toInt(height.toString().substring("empty_".length(), height.toString().length()), ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            // The empty view keeps its adapter position, so it is collapsed to zero height instead
            // of removed.
            setHeight(emptyView, 0);
        } else if (emptyView != null && emptyView.getLayoutParams().height != 0) {
            // Covers data arriving when empty mode was never entered, so the empty view still
            // takes no space.
            setHeight(emptyView, 0);
        }
    }
}
