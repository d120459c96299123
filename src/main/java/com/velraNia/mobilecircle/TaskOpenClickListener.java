/*
 * Click handler that only forwards to the rope view's showLoginPrompt.
 */
package com.velraNia.mobilecircle;

import android.view.View;

/** The new-user red packet: asks the user to log in or register. */
class TaskOpenClickListener implements View.OnClickListener {
    final RedPkgRopeView owner;

    TaskOpenClickListener(RedPkgRopeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showLoginPrompt();
    }
}
