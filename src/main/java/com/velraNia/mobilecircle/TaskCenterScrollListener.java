package com.velraNia.mobilecircle;

import android.widget.ScrollView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

/**
 * Two-way refresh handler: a pull down refreshes the page, and both directions end the refresh
 * animation.
 */
class TaskCenterScrollListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final TaskCenterView owner;

    TaskCenterScrollListener(TaskCenterView owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        owner.onRefresh();
        owner.refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        owner.refreshView.onRefreshComplete();
    }
}
