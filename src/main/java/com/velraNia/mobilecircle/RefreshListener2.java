/*
 * Turns pull gestures on RankTopView's scroll view into requests for pages of 10 users without a
 * progress dialog. requestMode and pageIndex are set first so PageLoadHandler2 can tell a refresh
 * from an append.
 */
package com.velraNia.mobilecircle;

import android.widget.ScrollView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新加载类
 */
class RefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * onPullDownToRefresh is the pull-down callback and onPullUpToRefresh is the pull-up callback of the PullToRefreshBase listener.
     */
    final RankTopView rankTopView;// 所属的RankTopView对象引用

    RefreshListener2(RankTopView rankTopView) {
        this.rankTopView = rankTopView;
    }

    // 刷新，从第一页重新加载
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        // Both fields are set before loadPage so they are in place when the reply is handled.
        this.rankTopView.requestMode = 201;
        this.rankTopView.pageIndex = 0;
        this.rankTopView.loadPage(this.rankTopView.pageIndex, 10, false);
    }

    // 加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        this.rankTopView.requestMode = 202;
        // Example: after the first page, a pull-up requests page 1; if that fails,
        // UserListCallback.onFailure puts pageIndex back to 0.
        this.rankTopView.pageIndex++;
        this.rankTopView.loadPage(this.rankTopView.pageIndex, 10, false);
    }
}
