/*
 * Click handler on the warning text that sends the user either to login or to the upgrade center.
 */
package com.velraNia.control;

import android.view.View;

class LinkClickListener implements View.OnClickListener {

    private final com.velraNia.control.WarningPanel panel;

    LinkClickListener(com.velraNia.control.WarningPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        this.panel.openLoginOrUpgrade();
    }
}
