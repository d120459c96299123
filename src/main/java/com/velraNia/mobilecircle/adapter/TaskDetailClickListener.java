/*
 * Opens a task detail window for the one task captured when its row was bound; the adapter's
 * context must be a Launcher, since it provides both the window and its layout parameters.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.TaskEntity;
import com.velraNia.mobilecircle.TaskDetailView;

class TaskDetailClickListener implements View.OnClickListener {
    final TaskListAdapter adapter;
    final TaskEntity entity;

    TaskDetailClickListener(TaskListAdapter adapter, TaskEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        ((Launcher) adapter.context).openWindow(new TaskDetailView(adapter.context, ((Launcher) adapter.context).getWindowLayoutParams(), entity), "TaskDetail", adapter.context.getString(R.string.task_detail), "");
    }
}
