/*
 * Click handler that reports the click to the launcher for the stored context as user activity.
 * Nothing happens when no launcher is found for that context.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LauncherActionClickListener implements View.OnClickListener {
    final LanguageMaster owner;
    final Context context;

    LauncherActionClickListener(LanguageMaster owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View view) {
        if (Launcher.getLauncher(context) != null)
            Launcher.getLauncher(context).handleUserTouch();
    }
}
