/*
 * Pull-to-refresh on the task list: it calls loadTasks, then ends the spinner.
 */
package com.velraNia.mobilecircle;

import android.widget.ListView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

/** Pulling the task list down lists the tasks again. */
class TaskListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TaskListView owner;

    TaskListRefreshListener(TaskListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadTasks();
        // The spinner is ended as soon as loadTasks returns, without waiting for the load's own
        // result.
        refreshView.onRefreshComplete();
    }
}
