/*
 * Opens the full task list window when a section title's "more" link is tapped. The item type at
 * the stored position picks the mode: type 0 opens mode 0 titled with the today_task string, and
 * any other type opens mode 1 titled with beginner_task. Both windows receive the adapter's
 * current taskList.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.TaskListView;

class TaskCenterClickListener implements View.OnClickListener {
    final TaskListAdapter adapter;
    final int position;

    TaskCenterClickListener(TaskListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Items are read at click time, so the position must still be valid in the list last
        // passed to setData.
        if(adapter.items.get(position).getType() == 0)
        {
            ((Launcher)adapter.context).openWindow(new TaskListView(adapter.context, ((Launcher)adapter.context).getWindowLayoutParams(), adapter.taskList, 0),
                    "BeginnerTask", adapter.context.getString(R.string.today_task), "");
        }
        else {
            ((Launcher)adapter.context).openWindow(new TaskListView(adapter.context, ((Launcher)adapter.context).getWindowLayoutParams(), adapter.taskList, 1),
                    "BeginnerTask", adapter.context.getString(R.string.beginner_task), "");
        }
    }
}
