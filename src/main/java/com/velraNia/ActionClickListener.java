/*
 * Forwards each click on its view to the session activity's toggleMenu, so repeated taps alternate
 * the menu.
 */
package com.velraNia;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final SessionActivity activity;

    ActionClickListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleMenu();
    }
}
