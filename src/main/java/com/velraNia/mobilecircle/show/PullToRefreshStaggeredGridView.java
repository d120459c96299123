/*
 * Wraps a StaggeredGridView in the pull-to-refresh base, which uses the two readiness checks below
 * to decide when a pull may start at either end.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

// The article wall's pull-to-refresh frame around a StaggeredGridView.
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {
    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new StaggeredGridView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the start is allowed only at scroll position 0.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = mRefreshableView.getChildAt(0);
        // For example, 2000 px of content in an 800 px view allows a pull from the end once
        // scrollY reaches 1200. With no content child, the pull is always allowed.
        return child == null || mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
    }
}
