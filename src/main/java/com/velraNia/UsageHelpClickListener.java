/*
 * Click handler for the help view's confirm button; every click asks the owning UsageHelpView to
 * close its window.
 */
package com.velraNia;

import android.view.View;

class UsageHelpClickListener implements View.OnClickListener {
    final UsageHelpView owner;

    UsageHelpClickListener(UsageHelpView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.closeWindow();
    }
}
