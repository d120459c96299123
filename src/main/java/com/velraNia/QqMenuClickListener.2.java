package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * Passes a menu click to the launcher when one exists, and otherwise does nothing.
 */
class QqMenuClickListener implements View.OnClickListener {
    final QqMainPanel panel;
    
    final Context context;

    QqMenuClickListener(QqMainPanel qQMainPanel, Context context) {
        panel = qQMainPanel;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).handleQqMenuClick();
        }
    }
}
