package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * Sends a click on the title to the launcher found for the stored context. Neither the view nor
 * the panel is read.
 */
class QqTitleClickListener implements View.OnClickListener {
    final QqMainPanel panel;
    
    final Context context;

    QqTitleClickListener(QqMainPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Launcher.getLauncher(context).handleQqTitleClick();
    }
}
