/*
 * Adapts a list of items for a RecyclerView whose rows run in this order: the extra header views,
 * one optional header, the items, then the footer views. Each row's position is worked out from
 * the sizes of those lists. getItemViewType encodes each section into a reserved negative range.
 * createHolder decodes that type to hand back the prebuilt view or inflate an item layout, and
 * bindHolder maps positions back to item indexes before calling the subclass's bindItem. A data
 * observer and a layout listener call updateEmptyState. When the header exists and there are no
 * items, it stretches the header over the free height and collapses tagged extra views, then
 * restores them once items return.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ParseUtils;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ViewSizeHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class HeaderFooterRecyclerAdapter<T> extends RecyclerView.Adapter
{
    /**
     * Per-view state read by startAnimations and by the holder's click handling: the animation to
     * run, a flag that suppresses it, and a child click listener.
     */
    private static class AnimatedViewTag
    {
        ChildClickListener listener;
        Animation animation;
        boolean animationDone;
    }

    public static interface RecyclerItemClickListener
    {
        void onRecyclerItemClick(RecyclerView view, View v, int position);
    }

    public static interface ChildClickListener
    {
        void onItemClick(View v, int position);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        /**
         * Cache of child lookups by id, filled lazily by findView.
         */
        private SparseArray<View> views = new SparseArray<>();
        private View rootView;
        private HeaderFooterRecyclerAdapter adapter;
        private Set<Integer> animatedViewIds;

        public ItemViewHolder(View root, HeaderFooterRecyclerAdapter adapter)
        {
            super(root);

            this.rootView = root;
            this.adapter = adapter;
            animatedViewIds = new HashSet<>();
        }


        public View getItemView()
        {
            return itemView;
        }


        /**
         * Searches the row once per id and reuses the cached view afterwards; a miss stores null,
         * which reads back as null, so the search runs again on the next call. The cast is
         * unchecked, so a wrong target type fails where the result is used.
         */
        public <U extends View> U findView(int id)
        {
            View v = views.get(id);

            if ( v == null )
            {
                v = rootView.findViewById(id);
                views.put(id, v);
            }

            return (U)v;
        }


        public ImageView getImageView(int id)
        {
            return findView(id);
        }


        /**
         * Runs each registered animation on its view only if the view is visible and not marked
         * done; any failure, such as a view without an AnimatedViewTag, is swallowed so the
         * remaining views still animate.
         */
        void startAnimations()
        {
            for ( int id : animatedViewIds )
            {
                View v = findView(id);

                try
                {
                    AnimatedViewTag tag = (AnimatedViewTag) v.getTag();

                    if ( !tag.animationDone && v.getVisibility() == View.VISIBLE )
                    {
                        v.startAnimation(tag.animation);
                    }
                } catch (Exception e)
                {

                }
            }
        }


        void clearAnimations()
        {
            for ( int id : animatedViewIds )
            {
                View v = findView(id);

                if ( v != null )
                {
                    v.clearAnimation();
                }
            }
        }


        @Override
        public void onClick(View v)
        {
            // getAdapterPosition gives NO_POSITION while the adapter has pending updates, and the
            // click is then dropped.
            int position = getAdapterPosition();

            if ( position != RecyclerView.NO_POSITION )
            {
                // Turns the adapter position into an index in items; with two extra headers and a
                // header, adapter position 5 becomes item 2.
                position = adapter.getItemPosition(position);

                // Clicks on the row itself go to the adapter's item listener; clicks on any other
                // view go to the ChildClickListener in that view's AnimatedViewTag stored under
                // R.id.dl_tag_first, and views without one are ignored.
                if ( v == itemView )
                {
                    if ( adapter.itemClickListener != null )
                    {
                        adapter.itemClickListener.onRecyclerItemClick(adapter.recyclerView, v, position);
                    }

                } else
                {
                    try
                    {
                        AnimatedViewTag tag = (AnimatedViewTag) v.getTag(R.id.dl_tag_first);

                        tag.listener.onItemClick(v, position);
                    } catch (Exception e)
                    {

                    }
                }
            }
        }
    }


    /**
     * View types sit below zero so they cannot clash with item types, which index layoutIds: the
     * header uses -100, the extra header at position p uses -1000 - p, and the footer at index i
     * uses -10000 - i.
     */
    private static final int headerViewType = -100;
    private static final int footerViewTypeBase = -1000;
    private static final int emptyViewTypeBase = -10000;

    private ArrayList<T> items;
    private LayoutInflater inflater;
    private Context context;

    private int[] layoutIds;

    private ArrayList<View> headerViews, footerViews;
    private View header;
    private RecyclerView recyclerView;
    private RecyclerItemClickListener itemClickListener;

    /**
     * emptyShown is true while the empty layout is applied; pendingEmptyLayout forces it to be
     * recomputed after the RecyclerView's height changes.
     */
    private boolean emptyShown = false;
    private boolean pendingEmptyLayout = false;


    public HeaderFooterRecyclerAdapter(RecyclerView recyclerView, int layoutId)
    {
        this(recyclerView, new int[] {layoutId});
    }


    /**
     * Wires the data observer and layout listener so the empty layout follows both item changes
     * and size changes; the values returned by getItemType index layoutIds.
     */
    public HeaderFooterRecyclerAdapter(RecyclerView recyclerView, int[] layoutIds)
    {
        this.recyclerView = recyclerView;

        context = recyclerView.getContext();
        inflater = LayoutInflater.from(context);
        this.layoutIds = layoutIds;
        items = new ArrayList<>();
        headerViews = new ArrayList<>();
        footerViews = new ArrayList<>();

        registerAdapterDataObserver(new DataChangeObserver());
        recyclerView.addOnLayoutChangeListener(new LayoutChangeListener());
    }


    /**
     * 返回当前列表在位置在items里的位置, 忽略headerView
     */
    private int getItemPosition(int position)
    {
        return position - (headerViews.size() + getHeaderCount());
    }


    private int getHeaderCount()
    {
        return header != null ? 1 : 0;
    }


    /**
     * Index among the footers: with two extra headers, a header and five items, position 8 gives
     * footer 0.
     */
    private int getFooterIndex(int position)
    {
        return position - (headerViews.size() + getHeaderCount() + items.size());
    }


    /**
     * 当前类型 Override 实现复杂列表，不同位置返回不同类型
     */
    public int getItemType(int position)
    {
        return 0;
    }


    /**
     * 返回上下文行对象
     */
    public Context getContext()
    {
        return context;
    }


    private void updateEmptyState()
    {
        if ( header != null && items.size() == 0 )
        {
            // Runs the empty layout only when the header exists and there are no items, and only
            // once unless a height change has set pendingEmptyLayout.
            if ( !emptyShown || pendingEmptyLayout )
            {
                // 有header 而且数据为空的情况
                int height = recyclerView.getHeight();
                int tmpHeight = 0;
                boolean shouldHide = false;

                ArrayList<View> zoon = new ArrayList<>();

                zoon.addAll(headerViews);
                zoon.addAll(footerViews);

                for ( View v : zoon )
                {
                    // Tags control the empty layout. An "empty_show" view stays, and its height is
                    // subtracted from the header's. An "empty_not" view stays without counting.
                    // Any other "empty_" tag holds a height saved by an earlier pass and means
                    // hide. No tag also means hide, and any other tag throws. The two named tags
                    // are tested first because they also contain "empty_".
                    Object tag = v.getTag();

                    if ( tag != null )
                    {
                        if ( tag.toString().contains("empty_show") )
                        {
                            shouldHide = false;
                            tmpHeight += v.getHeight();

                        } else if ( tag.toString().contains("empty_not") )
                        {
                            shouldHide = false;

                        } else if ( tag.toString().contains("empty_") )
                        {
                            shouldHide = true;

                        } else
                        {
                            throw new IllegalStateException("Header and footer tag must be start with 'empty_not' or 'empty_show'");
                        }

                    } else
                    {
                        shouldHide = true;
                    }

                    // Hides only on the first pass: the view's layout height is saved in its tag,
                    // e.g. "empty_-2" for WRAP_CONTENT, and its height is set to 0; a later pass
                    // after a resize sees that tag and leaves it.
                    if ( shouldHide && !emptyShown )
                    {
                        v.setTag("empty_" + v.getLayoutParams().height);
                        ViewSizeHelper.setHeight(v, 0);
                    }
                }

                emptyShown = true;
                pendingEmptyLayout = false;
                // The header fills what is left: a 1000-pixel-high list with one 200-pixel
                // "empty_show" footer gives an 800-pixel header.
                ViewSizeHelper.setHeight(header, height - tmpHeight);
            }

        } else
        {
            // With items present, or no header, undoes the empty layout once.
            if ( emptyShown )
            {
                // 有空行显示的情况下，重置其他item显示
                emptyShown = false;

                ArrayList<View> zoon = new ArrayList<>();

                zoon.addAll(headerViews);
                zoon.addAll(footerViews);

                for ( View v : zoon )
                {
                    String tag = v.getTag().toString();

                    // Only saved-height tags are restored; "empty_-2" gives back WRAP_CONTENT, and
                    // a tag with no digits falls back to WRAP_CONTENT, the default passed to
                    // parseInt.
                    if ( tag != null && tag.matches("empty_-?\\d*") )
                    {
                        ViewSizeHelper.setHeight(v, ParseUtils.parseInt(tag.substring("empty_".length(), tag.length()), ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }

                ViewSizeHelper.setHeight(header, 0);
            }
        }
    }


    /**
     * Only changes that can alter the item count recheck the empty layout; range changes and moves
     * leave it as it is.
     */
    private class DataChangeObserver extends RecyclerView.AdapterDataObserver
    {

        @Override
        public void onChanged()
        {
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount)
        {

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload)
        {

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount)
        {
            updateEmptyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
        {

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount)
        {
            updateEmptyState();
        }
    }


    private class LayoutChangeListener implements View.OnLayoutChangeListener
    {
        /**
         * Starts at -1 so the first layout always runs the check.
         */
        int lastHeight = -1;

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
        {
            int height = recyclerView.getHeight();

            if ( lastHeight != height )
            {
                lastHeight = height;
                // Lets updateEmptyState redo the header height even though the empty layout is
                // already shown.
                pendingEmptyLayout = true;
                updateEmptyState();
            }
        }
    }


    /**
     * Installs a linear layout manager in the chosen direction, marks the list fixed-size with
     * nested scrolling off, then attaches this adapter and returns the manager.
     */
    public LinearLayoutManager setupLayoutManager(boolean vertical)
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), vertical? LinearLayoutManager.VERTICAL: LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this);
        return layoutManager;
    }


    /**
     * The header sits right after the extra headers, so with two extra headers it is at position
     * 2.
     */
    private boolean isHeaderPosition(int position)
    {
        position -= headerViews.size();
        return header != null && position == 0;
    }


    private boolean isExtraHeaderPosition(int position)
    {
        return position >= 0 && position < headerViews.size();
    }


    private boolean isFooterPosition(int position)
    {
        position = getFooterIndex(position);
        return position >= 0 && position < footerViews.size();
    }


    /**
     * Decodes types from getItemViewType. The header type returns the header view, and types at or
     * below -10000 give the footer at -10000 - type. Types above -1000 inflate layoutIds[type],
     * and the rest give the extra header at -1000 - type. Header and footer holders wrap the
     * prebuilt view objects themselves.
     */
    public final ItemViewHolder createHolder(ViewGroup parent, int viewType)
    {
        View view = null;

        if ( viewType == headerViewType )
        {
            view = header;

        } else if ( viewType <= emptyViewTypeBase )
        {
            viewType = emptyViewTypeBase - viewType;
            view = footerViews.get(viewType);

        } else if ( viewType > footerViewTypeBase )
        {
            view = inflater.inflate(layoutIds[viewType], parent, false);

        } else
        {
            viewType = footerViewTypeBase - viewType;
            view = headerViews.get(viewType);
        }

        return new ItemViewHolder(view, this);
    }

    /**
     * 当holder 被添加到屏幕的时候调用，重载此方法以实现动画效果
     */
    public void onHolderAttached(ItemViewHolder holder)
    {
        // An override that skips this method also skips starting the registered animations.
        super.onViewAttachedToWindow(holder);
        holder.startAnimations();
    }

    public final void bindHolder(ItemViewHolder holder, int position)
    {
        // Header, extra header and footer positions are not bound, since their views come prebuilt
        // from the lists.
        if ( isHeaderPosition(position) || isExtraHeaderPosition(position) || isFooterPosition(position) )
        {
            return;
        }

        int pos = getItemPosition(position);

        // The row click handler is set only if an item listener exists at bind time.
        if ( this.itemClickListener != null )
        {
            holder.getItemView().setOnClickListener(holder);
        }

        bindItem(holder, items.get(pos), pos);
    }


    /**
     * 绑定对象到视图
     * 需要实现此方法，然后绑定到RecyclerView
     */
    public abstract void bindItem(ItemViewHolder holder, T item, int position);



    /**
     * 直接设置数据列表
     */
    public void setItems(List<T> items)
    {
        // A null list just clears the items; notifyDataSetChanged then reaches
        // DataChangeObserver.onChanged, which updates the empty layout.
        this.items.clear();

        if ( items != null )
        {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }


    /**
     * 直接返回，不修改数据建议
     */
    public ArrayList<T> getItems()
    {
        return items;
    }


    public void onHolderDetached(ItemViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
        // Stops registered animations when the row leaves the window.
        holder.clearAnimations();
    }


    @Override
    public final int getItemCount()
    {
        // Example: two extra headers, a header, five items and one footer give 2 + 1 + 5 + 1 = 9
        // rows.
        return headerViews.size() + getHeaderCount() + items.size() + footerViews.size();
    }


    @Override
    public final int getItemViewType(int position)
    {
        if ( isHeaderPosition(position) )
        {
            return headerViewType;
        }

        if ( isExtraHeaderPosition(position) )
        {
            return footerViewTypeBase - position;
        }

        if ( isFooterPosition(position) )
        {
            return emptyViewTypeBase - getFooterIndex(position);
        }

        // Positions left after the header, extra header and footer checks are items, typed by the
        // subclass from the item index.
        return getItemType(getItemPosition(position));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // createHolder only produces ItemViewHolder, so the cast holds.
        bindHolder((ItemViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        onHolderAttached((ItemViewHolder) holder);
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        onHolderDetached((ItemViewHolder) holder);
    }
}
