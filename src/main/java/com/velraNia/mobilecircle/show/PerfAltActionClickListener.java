/*
 * Follows the same flow as PerfActionClickListener but shows the Launcher's alternate perf action
 * view. The clicked view goes to the panel's recordAnchorPosition before the Launcher check, so it
 * is recorded even when no Launcher exists.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class PerfAltActionClickListener implements View.OnClickListener {
    final TaskManagerPanel panel;

    PerfAltActionClickListener(TaskManagerPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        panel.recordAnchorPosition(view);

        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).showView(
                    Launcher.getLauncher(context).getPerfAltActionView());
        }
    }

    final Context context;
}
