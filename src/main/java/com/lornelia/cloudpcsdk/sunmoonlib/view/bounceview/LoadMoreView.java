/*
 * Footer that starts a load-more request in two ways. As the ScrollDetector bottom listener, it
 * loads when a list scroll settles on the last item. As the bottom PullListener of a BounceLayout,
 * it loads when the user drags up past 5 dp and releases. loadingInProgress blocks further
 * requests until stopLoadMore, and a stop during a drag is deferred through stopRequested to the
 * next onRelease. Text changes only when the single child is a TextView tagged "Z#LoadMoreView".
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view.bounceview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 底部上拉加载的视图，有如果包含{@link ScrollView}，则只有当滚动到底部边界时，松开手才会开始加载数据。但如果内嵌{@link RecyclerView}或{@link ListView}等，则滚动到底部边界时就立刻开始加载数据。
 */

public class LoadMoreView extends FrameLayout implements BounceLayout.PullListener, ScrollDetector.BottomListener
{
    BounceLayout bounceLayout;
    ScrollDetector scrollDetector;
    View contentView;
    LoadMoreListener loadMoreListener;

    /**
     * Starts false, so neither scrolling nor pulling starts a load until stopLoadMore(true) has
     * been called once.
     */
    boolean hasMore;
    /**
     * True from onPull, including the zero step on touch down, until onRelease.
     */
    boolean pulling;
    boolean pullTriggered;
    boolean loadingInProgress;
    boolean stopRequested;
    /**
     * Sum in pixels of the upward steps since the last release.
     */
    int pullDistance;

    protected LoadMoreView(Context context)
    {
        super(context);
        scrollDetector = new ScrollDetector();
        scrollDetector.bottomListener = this;
    }

    protected int dpToPx(int dp)
    {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, giving 8.
        double px = dp * getContext().getResources().getDisplayMetrics().density;
        return (int) (px + 0.5);
    }

    /**
     * 只保留一个子视图
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        // Removing first keeps exactly one child, which the text helpers rely on.
        removeAllViews();
        contentView = child;

        super.addView(child, index, params);
    }

    protected void showReleaseHint()
    {
        if ((contentView != null) && "Z#LoadMoreView".equals(contentView.getTag()))
        {
            ((TextView) contentView).setText("释放加载更多");
        }
    }

    protected void showLoadingText()
    {
        if ((contentView != null) && "Z#LoadMoreView".equals(contentView.getTag()))
        {
            ((TextView) contentView).setText("正在加载数据...");
        }
    }

    /**
     * 显示[没有更多数据]或[加载失败]
     *
     * @param hasMore true有更多数据 false没有更多数据 null加载失败
     */
    protected void showStopText(Boolean hasMore)
    {
        Log.i("Z#LoadMoreView", "onStopLoading: ");
        if ((contentView != null) && "Z#LoadMoreView".equals(contentView.getTag()))
        {
            ((TextView) contentView).setText(hasMore == null ? "加载失败" : (hasMore ? "" : "没有更多数据"));
        }
    }

    @Override
    public void onBottom()
    {
        Log.i("Z#LoadMoreView", "onScrollBottom: " + hasMore + loadingInProgress);
        if (hasMore && !loadingInProgress)
        {
            loadingInProgress = true;
            showLoadingText();
            if (loadMoreListener != null)
            {
                loadMoreListener.onLoadMore(this);
            }
        }
    }

    @Override
    public int onPull(int move)
    {
        Log.i("Z#LoadMoreView", "onPull: " + hasMore + loadingInProgress + stopRequested);
        pulling = true;

        if (hasMore && !loadingInProgress)
        {
            pullDistance += move;
            // At density 2 the threshold is 10 px; the release hint is shown only on the first
            // crossing.
            if (pullDistance > dpToPx(5))
            {
                if (!pullTriggered)
                {
                    showReleaseHint();
                }
                pullTriggered = true;
            }
        }

        return 0;
    }

    @Override
    public void onRelease()
    {
        Log.i("Z#LoadMoreView", "onRelease: " + hasMore + loadingInProgress + stopRequested);
        pulling = false;

        if (stopRequested)
        {
            // A stop arrived while the finger was down and is applied now; clearing pullTriggered
            // keeps this release from starting another load.
            pullTriggered = loadingInProgress = stopRequested = false;
        }

        if (pullTriggered && !loadingInProgress)
        {
            loadingInProgress = true;
            showLoadingText();
            if (loadMoreListener != null)
            {
                loadMoreListener.onLoadMore(this);
            }
        }

        pullDistance = 0;
    }

    /**
     * 关联[上拉视图]和[滚动监听视图]
     */
    public void setBounceLayout(BounceLayout layout)
    {
        bounceLayout = layout;
        // Needs the layout's child already added, since getHostView is only filled in by addView.
        scrollDetector.attachTo(layout.getHostView());
        layout.setOnPullBottomListener(this);
    }

    /**
     * 设置事件监听器
     */
    public void setOnLoadMoreListener(LoadMoreListener listener)
    {
        loadMoreListener = listener;
    }

    /**
     * 停止加载并刷新状态
     * <p>
     * 加载结束时必须调用此函数，否则视图一直显示"正在加载..."
     *
     * @param moreData true有更多数据 false没有更多数据 null代表加载失败
     */
    public void stopLoadMore(Boolean moreData)
    {
        Log.i("Z#LoadMoreView", "stopLoadMore: " + pulling + loadingInProgress + stopRequested);
        // While a drag is in progress the reset waits for onRelease, so releasing that drag does
        // not start a new load.
        if (!pulling)
        {
            pullTriggered = loadingInProgress = false;
        }
        else
        {
            stopRequested = true;
        }
        showStopText(moreData);
        // A failure (null) leaves hasMore as it was, so later scrolls or pulls can try again.
        if (moreData != null)
        {
            hasMore = moreData;
        }
    }

    /**
     * 加载更多事件回调
     */
    public interface LoadMoreListener
    {
        void onLoadMore(LoadMoreView loadMoreView);
    }
}
