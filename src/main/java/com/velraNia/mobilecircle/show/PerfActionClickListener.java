/*
 * On click, passes the tapped view to the TaskManagerPanel's recordAnchorPosition first. Then, if
 * a Launcher exists for the context, it shows the Launcher's perf action view; without a Launcher
 * only the anchor is recorded.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class PerfActionClickListener implements View.OnClickListener {
    final TaskManagerPanel panel;

    PerfActionClickListener(TaskManagerPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        panel.recordAnchorPosition(view);

        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).showView(
                    Launcher.getLauncher(context).getPerfActionView());
        }
    }

    final Context context;
}
