package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * Close button of the popup; 2 is passed to removePopup as the close mode.
 */
class ReplyPopCloseListener implements View.OnClickListener {
    final BundlePopup popView;
    final Context context;

    ReplyPopCloseListener(BundlePopup popView, Context context) {
        this.popView = popView;
        this.context = context;
    }

    public void onClick(View view) {
        if(Launcher.getLauncher(this.context) != null) {
            Launcher.getLauncher(this.context).removePopup(popView, 2);
        }

    }
}
