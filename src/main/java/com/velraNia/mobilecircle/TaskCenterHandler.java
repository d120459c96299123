/*
 * Handles message 100, posted by TaskLoadCallback, by rebuilding TaskCenterView's flat row list
 * from the loaded task list and passing it to the adapter. It first shows or hides the other-user
 * tip. Rows are section headers, type 0 for beginner tasks and type 1 for today's tasks, each
 * followed by task rows of type 2 or 3. Each section holds at most four tasks.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.NewTaskCenterEntity;
import com.velraNia.mobilecircle.entity.TaskEntity;

import java.util.ArrayList;

class TaskCenterHandler extends Handler {
    final TaskCenterView owner;

    TaskCenterHandler(TaskCenterView owner) {
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes, or a task list that is still null, leave the rows and the adapter
        // untouched.
        if (msg.what == 100 && owner.taskList != null) {
            if (owner.taskList.getIsOtherDoTask() == 1) {
                owner.showOtherUserTip();
            } else {
                owner.hideOtherUserTip();
            }

            NewTaskCenterEntity entity;
            ArrayList<TaskEntity> bnTask = owner.taskList.getBnTaskNotConpleted();
            // Clearing first means the rows are replaced, not added to the previous set.
            owner.taskItems.clear();
            // If the beginner list is null, the today section is skipped too and the adapter gets
            // an empty row list.
            if (bnTask != null) {
                // For example, 6 unfinished beginner tasks give a header and the first 4 tasks; 0
                // tasks give no header at all.
                if (bnTask.size() > 4) {
                    entity = new NewTaskCenterEntity(0, owner.context.getString(R.string.beginner_task));
                    owner.taskItems.add(entity);
                    for (int i = 0; i < 4; i++) {
                        entity = new NewTaskCenterEntity(2, bnTask.get(i));
                        owner.taskItems.add(entity);
                    }
                } else if (bnTask.size() <= 4 && bnTask.size() > 0) {
                    entity = new NewTaskCenterEntity(0, owner.context.getString(R.string.beginner_task));
                    owner.taskItems.add(entity);
                    for (int i = 0; i < bnTask.size(); i++) {
                        entity = new NewTaskCenterEntity(2, bnTask.get(i));
                        owner.taskItems.add(entity);
                    }
                }


                ArrayList<TaskEntity> tdTask = owner.taskList.getTdTaskNotConpleted();
                if (tdTask.size() > 4) {
                    entity = new NewTaskCenterEntity(1, owner.context.getString(R.string.today_task));
                    owner.taskItems.add(entity);
                    for (int i = 0; i < 4; i++) {

                        entity = new NewTaskCenterEntity(3, tdTask.get(i));
                        owner.taskItems.add(entity);
                    }
                } else if (tdTask.size() <= 4 && tdTask.size() > 0) {
                    entity = new NewTaskCenterEntity(1, owner.context.getString(R.string.today_task));
                    owner.taskItems.add(entity);
                    for (int i = 0; i < tdTask.size(); i++) {

                        entity = new NewTaskCenterEntity(3, tdTask.get(i));
                        owner.taskItems.add(entity);
                    }
                    // Fills the section up to four with finished tasks. For example, 1 unfinished
                    // task gives end 3, so 3 finished ones are added. If fewer than 3 finished
                    // tasks exist, none are added at all.
                    int end = 4 - tdTask.size();
                    if (owner.taskList.getTdTaskConpleted().size() >= end) {
                        for (int i = 0; i < end; i++) {
                            entity = new NewTaskCenterEntity(3, owner.taskList.getTdTaskConpleted().get(i));
                            owner.taskItems.add(entity);
                        }
                    }
                } else if ((tdTask.size() == 0) && (owner.taskList.getTdTaskConpleted().size() >= 4)) {
                    entity = new NewTaskCenterEntity(1, owner.context.getString(R.string.today_task));
                    owner.taskItems.add(entity);
                    for (int i = 0; i < 4; i++) {
                        entity = new NewTaskCenterEntity(3, owner.taskList.getTdTaskConpleted().get(i));
                        owner.taskItems.add(entity);
                    }
                }
            }

            // The adapter receives both the whole entity and the rows built above.
            owner.taskAdapter.setData(owner.taskList, owner.taskItems);
        }
    }
}
