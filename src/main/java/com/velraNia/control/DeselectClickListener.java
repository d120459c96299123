/*
 * Invert-selection button handler that flips the rows through the owning PlaylistView's
 * invertSelection.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 反选
 */
class DeselectClickListener implements View.OnClickListener {

    final PlaylistView owner;

    DeselectClickListener(PlaylistView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.invertSelection();
    }
}
