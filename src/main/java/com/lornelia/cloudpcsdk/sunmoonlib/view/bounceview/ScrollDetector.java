/*
 * Turns scroll events of the attached RecyclerView or ListView into two callbacks: onBottom when
 * scrolling comes to rest with the last item visible, and onChildView with the first child on each
 * scroll. For a RecyclerView, onScrolled caches the first and last visible positions for linear
 * and staggered layout managers, and onScrollStateChanged compares the cached last position with
 * the adapter's last index. A ListView is queried directly when it goes idle. A view of any other
 * type is stored but gets no listener.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view.bounceview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动条监听器，仅适用于{@link ListView}和{@link RecyclerView}
 */

public class ScrollDetector extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener
{
    BottomListener bottomListener;
    ChildViewListener childListener;
    View scrollView;
    int firstVisible;
    int lastVisible;
    // 避免反复创建数组
    int[] spanPositions;

    /**
     * 关联到滚动视图
     * <p>
     * 支持{@link android.widget.ListView}和{@link RecyclerView}
     */
    public void attachTo(View view)
    {
        scrollView = view;
        if (view instanceof RecyclerView)
        {
            RecyclerView rv = (RecyclerView) view;
            // RecyclerView adds to its listener list, while ListView's setter replaces any
            // listener set before.
            rv.addOnScrollListener(this);
        }
        else if (view instanceof ListView)
        {
            ListView rv = (ListView) view;
            rv.setOnScrollListener(this);
        }
    }

    /**
     * 获取所有数组位置中的最大值。
     *
     * @param positions 数组位置。
     * @return 返回位置中的最大值。
     */
    private int maxOf(int[] positions)
    {
        // Needs a non-empty array, which holds because its length equals the span count.
        int maxPosition = positions[0];
        for (int i = 1; i < positions.length; ++i)
        {
            if (positions[i] > maxPosition)
            {
                maxPosition = positions[i];
            }
        }
        return maxPosition;
    }

    /**
     * 获取所有数组位置中的最小值。
     *
     * @param positions 数组位置。
     * @return 返回位置中的最小值。
     */
    private int minOf(int[] positions)
    {
        int minPosition = positions[0];
        for (int i = 1; i < positions.length; ++i)
        {
            if (positions[i] < minPosition)
            {
                minPosition = positions[i];
            }
        }
        return minPosition;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if ((childListener != null) && (view.getChildCount() > 0))
        {
            // Index 0 is the topmost child currently laid out.
            View child = view.getChildAt(0);
            childListener.onChildView(child);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        // lastVisible comes from the most recent onScrolled; with 20 items it fires when that
        // value is 19 as scrolling stops.
        if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (bottomListener != null) && (lastVisible == recyclerView.getAdapter().getItemCount() - 1))
        {
            bottomListener.onBottom();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState)
    {
        if ((scrollState == SCROLL_STATE_IDLE) && (bottomListener != null) &&
                (v.getLastVisiblePosition() == (v.getCount() - 1)))
        {
            bottomListener.onBottom();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and is handled here; any other manager
        // leaves the cached positions unchanged.
        if (layoutManager instanceof LinearLayoutManager)
        {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            firstVisible = linearLayoutManager.findFirstVisibleItemPosition();

            int currentLast = linearLayoutManager.findLastVisibleItemPosition();
            lastVisible = currentLast;
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

            // Reallocated only when the span count changes; the same array is refilled for last
            // and then first positions.
            if ((spanPositions == null) || (spanPositions.length != staggeredGridLayoutManager.getSpanCount()))
            {
                spanPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }

            staggeredGridLayoutManager.findLastVisibleItemPositions(spanPositions);
            // Spans end at different positions, so the last visible item is the largest: spans at
            // 17, 19 and 18 give 19; the first is likewise the smallest.
            lastVisible = maxOf(spanPositions);

            staggeredGridLayoutManager.findFirstVisibleItemPositions(spanPositions);
            firstVisible = minOf(spanPositions);
        }

        if ((childListener != null) && (recyclerView.getChildCount() > 0))
        {
            View child = recyclerView.getChildAt(0);
            childListener.onChildView(child);
        }
    }

    /**
     * 子视图更新通知回调
     */
    public interface ChildViewListener
    {
        void onChildView(View child);
    }

    /**
     * 已滚动到底部通知回调
     */
    public interface BottomListener
    {
        void onBottom();
    }
}
