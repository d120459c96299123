/*
 * Pull-to-refresh listener that forwards to TaskCenterView.onRefresh. bindListeners replaces it at
 * once with TaskCenterScrollListener.
 */
package com.velraNia.mobilecircle;

import android.widget.ScrollView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class TaskCenterRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final TaskCenterView owner;

    TaskCenterRefreshListener(TaskCenterView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

        owner.onRefresh();
    }
}
