/*
 * Wraps an AbsListView in a pull-to-refresh container and reports whether a pull can start from
 * the top or the end by checking whether the first or last item is fully visible. The class
 * installs itself as the list's scroll listener. onScroll records whether the end of the list is
 * near and updates the corner indicators; onScrollStateChanged fires onLastItemVisible once
 * scrolling goes idle. Both forward to an optional outer listener. Mode changes create or remove
 * small header and footer LoadingLayout indicators in the wrapper frame, and the pull, release,
 * refreshing and reset callbacks drive their state.
 */
package com.miraria.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.velraNia.R;
import com.miraria.pulltorefresh.library.internal.EmptyViewSupport;
import com.miraria.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    /**
     * Set in onScroll and read when scrolling goes idle in onScrollStateChanged.
     */
    private boolean lastItemVisible;
    private AbsListView.OnScrollListener onScrollListener;
    /**
     * onScroll tracks lastItemVisible only when this is non-null.
     */
    private OnRefreshListener2 onRefreshListener;
    private View emptyView;
    private ListAdapter adapter;

    private LoadingLayout headerLoadingLayout, footerLoadingLayout;

    /**
     * Only scrollEmptyView starts out true; showIndicator stays false until handleStyledAttributes
     * sets it.
     */
    private boolean showIndicator, scrollEmptyView = true;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // Every constructor installs this class as the scroll listener, so outer code reaches
        // scroll events only through the forwarding at the end of onScroll and
        // onScrollStateChanged.
        mRefreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        mRefreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        mRefreshableView.setOnScrollListener(this);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Check that we have an OnRefreshListener
        if (null != onRefreshListener) {
            // Check that the last item is visible
            lastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }

        // If we're showing the Indicator, update it's state
        if (shouldShowIndicator()) {
            // Indicator visibility is recomputed on every scroll, because being at the top or the
            // end changes as the list moves.
            updateLoadingLayoutsVisibility();
        }

        // Finally call OnScrollListener if we have one
        if (null != onScrollListener) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        // onLastItemVisible fires only when scrolling stops, not on each frame.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Check that we have an OnRefreshListener
            if (null != onRefreshListener) {
                // Check that the last item is visible
                if (lastItemVisible) {
                    onRefreshListener.onLastItemVisible();
                }
            }
        }

        if (null != onScrollListener) {
            onScrollListener.onScrollStateChanged(view, state);
        }
    }

    public void setListAdapter(final ListAdapter adapter){
        this.adapter = adapter;
        // The adapter is kept here so that getListAdapter returns what was set, without asking the
        // list.
        mRefreshableView.setAdapter(adapter);
    }

    public ListAdapter getListAdapter(){
        return adapter;
    }

    public final void setEmptyView(View newEmptyView) {
        FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();

        if (null != newEmptyView) {
            // A clickable empty view consumes touches, so they do not fall through to views behind
            // it.
            newEmptyView.setClickable(true);

            // The view is detached from any current parent first, because ViewGroup.addView throws
            // if the child already has a parent.
            ViewParent newEmptyViewParent = newEmptyView.getParent();
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }
            // Existing layout params are converted for the FrameLayout wrapper; if the view has
            // none, the wrapper's default params are used.
            FrameLayout.LayoutParams lp = convertLayoutParams(newEmptyView.getLayoutParams());
            if (null != lp) {
                refreshableViewWrapper.addView(newEmptyView, lp);
            } else {
                refreshableViewWrapper.addView(newEmptyView);
            }
        }

        // Views that implement EmptyViewSupport take the empty view through their own method.
        // Other views use AdapterView.setEmptyView. A null view is still passed on, which clears
        // the previous one.
        if (mRefreshableView instanceof EmptyViewSupport) {
            ((EmptyViewSupport) mRefreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            mRefreshableView.setEmptyView(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    public View getEmptyView(){
        return emptyView;
    }

    /**
     * Returns null for null input. Otherwise it copies width and height, keeps gravity from
     * LinearLayout params, and centres the view for any other params type.
     */
    private static FrameLayout.LayoutParams convertLayoutParams(ViewGroup.LayoutParams lp) {
        FrameLayout.LayoutParams newLp = null;

        if (null != lp) {
            newLp = new FrameLayout.LayoutParams(lp);

            if (lp instanceof LinearLayout.LayoutParams) {
                newLp.gravity = ((LinearLayout.LayoutParams) lp).gravity;
            } else {
                newLp.gravity = Gravity.CENTER;
            }
        }

        return newLp;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setAdapter(ListAdapter adapter) {
        // Goes through setListAdapter so the stored adapter field stays in step with the list.
        setListAdapter(adapter);
    }

    @Override
    protected void onPullToRefresh() {
        super.onPullToRefresh();

        if (shouldShowIndicator()) {
            // Only the indicator on the side being pulled changes state. A mode other than
            // PULL_FROM_START or PULL_FROM_END leaves both unchanged.
            switch (getCurrentMode()) {
                case PULL_FROM_END:
                    footerLoadingLayout.pullToRefresh();
                    break;
                case PULL_FROM_START:
                    headerLoadingLayout.pullToRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        super.onRefreshing(doScroll);

        if (shouldShowIndicator()) {
            updateLoadingLayoutsVisibility();
        }
    }

    @Override
    protected void onReleaseToRefresh() {
        super.onReleaseToRefresh();

        if (shouldShowIndicator()) {
            switch (getCurrentMode()) {
                case PULL_FROM_END:
                    footerLoadingLayout.releaseToRefresh();
                    break;
                case PULL_FROM_START:
                    headerLoadingLayout.releaseToRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        if (shouldShowIndicator()) {
            updateLoadingLayoutsVisibility();
        }
    }

    @Override
    protected void handleStyledAttributes(TypedArray attrs) {
        // If the attribute is absent, the indicator is shown only when over-scroll pulling is
        // disabled.
        showIndicator = attrs.getBoolean(17, !isPullToRefreshOverScrollEnabled());
    }

    @Override
    protected boolean isReadyForPullStart(){
        // A pull from the start is allowed only when the first item is fully showing at the top.
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullEnd(){
        // A pull from the end is allowed only when the last item is fully showing at the bottom.
        return isLastItemVisible();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Scrolling the empty view by the negative of the container's offset cancels the movement,
        // so the empty view stays still while the container is pulled.
        if ((null != emptyView) && !scrollEmptyView) {
            emptyView.scrollTo(-l, -t);
        }
    }

    @Override
    protected void updateUIForMode() {
        super.updateUIForMode();

        // Indicators exist only while both the indicator setting and pull-to-refresh are on;
        // otherwise they are removed.
        if (shouldShowIndicator()) {
            updateLoadingLayouts();
        } else {
            removeLoadingLayouts();
        }
    }

    private void updateLoadingLayouts() {

        Mode mode = getMode();

        FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();

        // Remove Header, and then add Header Loading View again if needed
        if (mode.showHeaderLoadingLayout() && null == headerLoadingLayout) {
            headerLoadingLayout = new LoadingLayout(getContext(), Mode.PULL_FROM_START);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The header indicator is pinned to the top-right corner of the wrapper, inset by the
            // indicator_right_padding dimension.
            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.indicator_right_padding);
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            refreshableViewWrapper.addView(headerLoadingLayout, lp);
        } else if (!mode.showHeaderLoadingLayout() && null != headerLoadingLayout) {
            refreshableViewWrapper.removeView(headerLoadingLayout);
            headerLoadingLayout = null;
        }

        // Remove Footer, and then add Footer Loading View again if needed
        if (mode.showFooterLoadingLayout() && null == footerLoadingLayout) {
            footerLoadingLayout = new LoadingLayout(getContext(), Mode.PULL_FROM_END);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.indicator_right_padding);
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            refreshableViewWrapper.addView(footerLoadingLayout, lp);
        } else if (!mode.showFooterLoadingLayout() && null != footerLoadingLayout) {
            refreshableViewWrapper.removeView(footerLoadingLayout);
            footerLoadingLayout = null;
        }
    }

    private boolean shouldShowIndicator() {
        // Both the styled showIndicator flag and pull-to-refresh being enabled are required.
        return showIndicator && isPullToRefreshEnabled();
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = mRefreshableView.getAdapter();

        // With no adapter, or an empty one, the list counts as scrolled to both ends, so a pull is
        // allowed.
        if (null == adapter || adapter.isEmpty()) {
            return true;

        } else {
            // Positions 0 and 1 may still pass on to the child check; any later first position
            // means the list is scrolled away from the top.
            if( mRefreshableView.getFirstVisiblePosition() > 1){
                return false;
            }

            View firstVisibleChild = mRefreshableView.getChildAt(0);
            if (firstVisibleChild != null) {
                // Passes only when the first child's top is not above the list view's own getTop()
                // value.
                return firstVisibleChild.getTop() >= mRefreshableView.getTop();
            }
        }

        return false;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = mRefreshableView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;

        } else {
            // lastItemCount is the index of the last item. The check below lets the second-to-last
            // item pass: with 10 items, index 9, a last visible position of 8 or more qualifies.
            final int lastItemCount = mRefreshableView.getCount() - 1;
            final int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();

            if (lastVisiblePosition >= lastItemCount - 1) {
                // Converts an adapter position into a child index. For example, last visible 9
                // minus first visible 4 gives child 5.
                final int childIndex = lastVisiblePosition
                        - mRefreshableView.getFirstVisiblePosition();
                final View lastVisibleChild = mRefreshableView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= mRefreshableView.getBottom();
                }
            }
        }

        // Also reached when the expected child view is missing, so a pull from the end is refused.
        return false;
    }

    /**
     * Removes both indicators from the wrapper and clears the fields, so the next
     * updateLoadingLayouts rebuilds them from scratch.
     */
    private void removeLoadingLayouts() {
        if (null != headerLoadingLayout) {
            getRefreshableViewWrapper().removeView(headerLoadingLayout);
            headerLoadingLayout = null;
        }

        if (null != footerLoadingLayout) {
            getRefreshableViewWrapper().removeView(footerLoadingLayout);
            footerLoadingLayout = null;
        }
    }

    /**
     * Each indicator is hidden while refreshing or when its edge is not reached, and shown
     * otherwise. It is changed only when its current visibility differs, so repeated scroll calls
     * do not re-trigger show or hide.
     */
    private void updateLoadingLayoutsVisibility() {
        if (null != headerLoadingLayout) {
            if (isRefreshing() || !isReadyForPullStart()) {
                if (headerLoadingLayout.isIndicatorVisible()) {
                    headerLoadingLayout.hideIndicator();
                }
            } else {
                if (!headerLoadingLayout.isIndicatorVisible()) {
                    headerLoadingLayout.showIndicator();
                }
            }
        }

        if (null != footerLoadingLayout) {
            if (isRefreshing() || !isReadyForPullEnd()) {
                if (footerLoadingLayout.isIndicatorVisible()) {
                    footerLoadingLayout.hideIndicator();
                }
            } else {
                if (!footerLoadingLayout.isIndicatorVisible()) {
                    footerLoadingLayout.showIndicator();
                }
            }
        }
    }
}
