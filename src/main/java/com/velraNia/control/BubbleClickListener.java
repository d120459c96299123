/*
 * Handles a tap on the bubble's notification area. It clears the launcher's showing flag and
 * removes the bubble with code 3, and 400 ms later a DelayedRefreshTask expands the status bar on
 * a Handler bound to the thread that handled the click.
 */
package com.velraNia.control;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.velraNia.launcher.Launcher;

class BubbleClickListener implements android.view.View.OnClickListener {
    final NotifyBubbleView owner;
    final Context context;

    BubbleClickListener(NotifyBubbleView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Launcher.getLauncher(context).setShowing(false);
        (new Handler()).postDelayed(new DelayedRefreshTask(this), 400L);
        Launcher.getLauncher(context).removePopup(owner, 3);
    }
}
