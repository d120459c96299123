/*
 * Header above a BounceLayout's content that absorbs the downward pull into its own height,
 * returning the pixels it took so the content moves less. At rest its height is its top padding;
 * the child keeps its natural height, pinned to the bottom, and is revealed from below as the
 * header grows. refreshState goes 0 to 1 on the first pull, 2 when released past the child's
 * height (firing onRefresh), and 3 after stopRefresh. Release and stop call reboundTo, which
 * starts reboundAnimator from the current height toward a target.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view.bounceview;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 顶部下拉刷新的视图
 */

public class RefreshView extends FrameLayout implements BounceLayout.PullListener
{
    /**
     * 1,2两个值代表在松手时才触发刷新功能
     * 0刚初始化的状态 1一直处于下拉状态，但手还没松开 2松手状态
     * 3显示刷新结果的状态
     */
    int refreshState;

    /**
     * 正处于按住状态
     */
    boolean pulling;

    RefreshListener refreshListener;
    BounceLayout bounceLayout;
    ValueAnimator reboundAnimator;
    /**
     * Milliseconds the result text stays before the header collapses.
     */
    long refreshDelay;

    /**
     * 刷新结果的显示延时已结束
     */
    boolean refreshDelayDone;

    /**
     * 子视图
     */
    View contentView;

    protected RefreshView()
    {
        super(null);
    }

    protected final void cancelRebound()
    {
        // Stopping the rebound lets a new touch hold the header at its current height.
        if (reboundAnimator.isRunning())
        {
            reboundAnimator.cancel();
        }
    }

    /**
     * 添加视图到头部拉动的布局中，并显示在最底部
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        removeAllViews();
        contentView = child;

        super.addView(child, index, params);

        // Bottom gravity keeps the child against the lower edge, so it slides into view from below
        // as the header grows.
        setGravity(Gravity.BOTTOM);
    }

    protected void updatePullHint(int offset, float alpha)
    {
        if ((contentView != null) && "Z#RefreshView".equals(contentView.getTag()))
        {
            ((TextView) contentView).setText(alpha >= 1.0f ? "释放立即刷新" : "下拉刷新");
        }
    }

    protected void showResultText(boolean success)
    {
        if ((contentView != null) && "Z#RefreshView".equals(contentView.getTag()))
        {
            ((TextView) contentView).setText(success ? "加载成功" : "加载失败");
        }
    }

    protected void showRefreshingText()
    {
        if ((contentView != null) && "Z#RefreshView".equals(contentView.getTag()))
        {
            ((TextView) contentView).setText("正在刷新...");
        }
    }

    protected final void setGravity(int gravity)
    {
        // Relies on the child holding FrameLayout.LayoutParams, which it does after being added to
        // this FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        lp.gravity = gravity;
        contentView.setLayoutParams(lp);
    }

    protected final void setHeight(int height)
    {
        // Requires layout params to be assigned already, which holds once the header is in a
        // parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    public int getRefreshState()
    {
        return refreshState;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // UNSPECIFIED lets the child take its natural height even when the header is shorter; the
        // header uses its explicit layout height when positive, else its top padding.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                ((getLayoutParams() != null) && (getLayoutParams().height > 0)) ? getLayoutParams().height : getPaddingTop());
    }

    /**
     * 关联刷新视图和下拉弹性布局
     */
    public void setBounceLayout(BounceLayout layout)
    {
        bounceLayout = layout;
        layout.setOnPullTopListener(this);
    }

    /**
     * 设置刷新事件监听器
     */
    public void setOnRefreshListener(RefreshListener listener)
    {
        refreshListener = listener;
    }

    @Override
    public int onPull(int move)
    {
        pulling = true;

        // 取消正在进行的回弹动画
        cancelRebound();

        // The zero step sent on touch down only marks the finger as down and stops a rebound.
        if (move == 0)
        {
            return 0;
        }

        int oldPadding = getPaddingTop();
        int childHeight = contentView.getHeight();
        int originHeight = getHeight();
        // Lower bound for the new height is the top padding, or padding plus child height while
        // refreshing so the indicator stays visible; height 100, limit 60 and move -50 clamp the
        // move to -40.
        int limit = oldPadding;
        if (refreshState == 2)
        {
            limit += childHeight;
        }

        if ((originHeight + move) < limit)
        {
            move = limit - originHeight;
        }

        setHeight(getHeight() + move);

        if (refreshState == 0)
        {
            // 初始状态时转换为下拉状态
            refreshState = 1;
        }

        if (refreshState == 1)
        {
            // 下拉状态
            int pulledHeight = originHeight - oldPadding;
            // The ratio uses the height before this move: child 80 with 40 pulled gives 0.5,
            // anything over 80 gives 1.0, and a zero-height child gives 0.
            updatePullHint(move, (pulledHeight > childHeight) ? 1.0f : (childHeight > 0 ? (pulledHeight / (float) childHeight) : 0));
        }

        // The pixels actually applied, which the caller removes from the content's shift.
        return move;
    }

    protected final void reboundTo(int target)
    {
        reboundAnimator.setIntValues(getHeight(), target);
        reboundAnimator.start();
    }

    @Override
    public void onRelease()
    {
        pulling = false;

        int oldPadding = getPaddingTop();
        int childHeight = contentView.getHeight();
        int pulledHeight = getHeight() - oldPadding;
        // Releasing in state 1 with no more than the child's height shown stays in state 1 and
        // simply collapses.
        if ((refreshState == 1) && (pulledHeight > childHeight))
        {
            // 下拉状态且下拉高度超出了子视图高度，则触发刷新状态
            refreshState = 2;
            showRefreshingText();
            if (refreshListener != null)
            {
                refreshListener.onRefresh(this);
            }
        }

        // Collapses to the padding, or stops at padding plus child height so the refreshing child
        // remains shown.
        int target = oldPadding;
        if (refreshState == 2)
        {
            target += childHeight;
        }
        reboundTo(target);
    }

    public void stopRefresh(boolean success)
    {
        // Calls in any other state only update the text.
        if (refreshState == 2)
        {
            // 仅在处于刷新状态时才会响应
            refreshState = 3;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshDelayDone = true;
                    // A finger still down when the delay ends leaves the header in place;
                    // refreshDelayDone records that the delay is over.
                    if (pulling)
                    {
                        // 如果手指已经按住了弹性布局
                        return;
                    }

                    int oldPadding = getPaddingTop();
                    reboundTo(oldPadding);
                }
            }, refreshDelay);
            // The runnable runs later on the UI thread, so this false is seen until the delay
            // ends.
            refreshDelayDone = false;
        }

        showResultText(success);
    }

    /**
     * 刷新事件回调
     */
    public interface RefreshListener
    {
        void onRefresh(RefreshView refreshView);
    }
}
