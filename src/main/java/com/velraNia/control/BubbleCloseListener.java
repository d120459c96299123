/*
 * Closes the bubble by asking the launcher to remove it with code 3, the same code used on a tap.
 * Nothing happens if no launcher is found for the context.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class BubbleCloseListener implements android.view.View.OnClickListener {
    final NotifyBubbleView owner;
    final Context context;

    BubbleCloseListener(NotifyBubbleView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (Launcher.getLauncher(context) != null)
            Launcher.getLauncher(context).removePopup(owner, 3);
    }
}
