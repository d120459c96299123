/*
 * Looks up the launcher through the stored context on every click instead of keeping it, so it
 * reaches whichever launcher exists when the click happens.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * Opens friend search when a launcher exists, and otherwise does nothing.
 */
class SearchTipClickListener implements View.OnClickListener {
    final QqMainPanel panel;
    
    final Context context;

    SearchTipClickListener(QqMainPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).showFindFriends();
        }
    }
}
