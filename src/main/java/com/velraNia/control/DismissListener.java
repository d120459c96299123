/*
 * Closes launcher popups whenever the window's content is clicked, ignoring any exception from the
 * launcher.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.launcher.Launcher;

class DismissListener implements View.OnClickListener {
    final BaseWindow window;

    DismissListener(BaseWindow win) {
        window=win;
    }

    @Override
    public void onClick(View v) {
        try {
            if(Launcher.from(window.context)!=null)
                Launcher.from(window.context).closePopups();
        } catch (Exception ex) {
        }
    }
}
