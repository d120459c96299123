/*
 * Uses the stored context to find the launcher and toggles its calendar panel on every click;
 * without a launcher the click does nothing.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

// A tap on the taskbar clock opens or closes the month calendar panel.
class AppsButtonClickListener implements View.OnClickListener {
    final StartBar bar;
    final Context context;

    AppsButtonClickListener(StartBar bar, Context context) {
        this.bar = bar;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).toggleCalendarPanel();
        }
    }
}
