/*
 * Click handler for the warning panel's close image; it asks the panel to dismiss itself through
 * the launcher.
 */
package com.velraNia.control;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {

    private final com.velraNia.control.WarningPanel panel;

    CloseClickListener3(com.velraNia.control.WarningPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        this.panel.dismiss();
    }
}
