/*
 * Relay made for each item by initMenuItems. It saves the tapped view as the menu anchor before it
 * calls the listener at its index, so that listener runs with the anchor already set.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class TopMenuItemClickListener implements View.OnClickListener {
    final View.OnClickListener[] listeners;
    final int index;
    final CommonTopMenuBar bar;

    TopMenuItemClickListener(CommonTopMenuBar bar, View.OnClickListener[] listeners, int index) {
        this.bar = bar;
        this.listeners = listeners;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.saveMenuAnchor(v);
        listeners[index].onClick(v);
    }
}
