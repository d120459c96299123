/*
 * Keeps the owning PlaylistView's selectedIds in step with one row's checkbox, using the position
 * the row was bound to when it was last drawn.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.CheckBox;

/**
 * 列表的check选择
 */
class CheckBoxClickListener implements View.OnClickListener {

    final PlaylistView.SongAdapter owner;
    final int position;

    CheckBoxClickListener(PlaylistView.SongAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles before its click listener runs, so isChecked already gives the new
        // state.
        if (((CheckBox) v).isChecked()) {
            owner.playlistView.selectedIds += position + ",";
        } else {
            owner.playlistView.selectedIds = owner.playlistView.selectedIds.replace("," + position + ",", ",");
        }
    }
}
