/*
 * Dialog button handler for a task. While the owner's task has status 0 and a launcher exists, it
 * shows a tip with the task name, reward and detail. In every case it then passes taskCode to
 * onTaskAction.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;

class TaskCompleteClickListener implements DialogInterface.OnClickListener {
    final TaskDetailView owner;
    final String taskCode;

    TaskCompleteClickListener(TaskDetailView owner, String taskCode) {
        this.owner = owner;
        this.taskCode = taskCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Launcher.getLauncher(owner.context) != null && owner.task.getStatus() == 0) {
            Launcher.getLauncher(owner.context).showTip(owner.task.getTaskName() + ",完成可得" + owner.task.getRewardBean() + owner.context.getString(R.string.gold_coin), owner.task.getDetail());
        }

        owner.onTaskAction(taskCode);
    }
}
