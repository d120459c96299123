/*
 * Opens a TaskDetailView for the task fixed at construction, in a launcher window on the owner's
 * activity titled with the task-detail string.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.TaskEntity;

/** The red packet offered a task: opens that task's detail. */
class TaskDetailClickListener implements View.OnClickListener {
    final RedPkgRopeView owner;
    /**
     * Fixed per listener, so each offered task needs its own listener.
     */
    final TaskEntity task;

    TaskDetailClickListener(RedPkgRopeView owner, TaskEntity task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Launcher launcher = Launcher.getLauncher(owner.activity);
        launcher.openWindow(new TaskDetailView(owner.activity, launcher.getWindowLayoutParams(), task), "TaskDetail",
                owner.activity.getString(R.string.task_detail), "");
    }
}
