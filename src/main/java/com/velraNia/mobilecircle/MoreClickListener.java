/*
 * Click handler for the head view's more text; it opens the mobile circle control screen through
 * TopMenuActions, using the owner's context.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class MoreClickListener implements View.OnClickListener {
    final ChannelSquareView owner;

    MoreClickListener(ChannelSquareView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.openMobileCircleControl(owner.context);
    }
}
