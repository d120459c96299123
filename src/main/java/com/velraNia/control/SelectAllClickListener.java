/*
 * Select-all button handler that checks every song through the owning PlaylistView's selectAll.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 全选
 */
class SelectAllClickListener implements View.OnClickListener {

    final PlaylistView owner;

    SelectAllClickListener(PlaylistView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectAll();
    }
}
