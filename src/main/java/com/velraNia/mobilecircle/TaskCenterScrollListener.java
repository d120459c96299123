package com.velraNia.mobilecircle;

import android.widget.ScrollView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

/**
 * Two-way refresh handler: it only ends the refresh animation in both directions and starts no
 * reload.
 */
class TaskCenterScrollListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final TaskCenterView owner;

    TaskCenterScrollListener(TaskCenterView owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        owner.refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        owner.refreshView.onRefreshComplete();
    }
}
