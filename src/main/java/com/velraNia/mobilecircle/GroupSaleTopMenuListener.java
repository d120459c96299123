/*
 * Click handler for a top menu button; it passes the window's context to
 * TopMenuActions.openCommitGroupDefault.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class GroupSaleTopMenuListener implements View.OnClickListener {
    final NewGroupSaleWindow owner;

    GroupSaleTopMenuListener(NewGroupSaleWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.openCommitGroupDefault(owner.context);
    }
}
