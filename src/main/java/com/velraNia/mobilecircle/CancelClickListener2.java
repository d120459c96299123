/*
 * Click listener for the cancel button of the publish view; a tap just forwards to the owner's
 * notifyLauncher method.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final VideoPublishView owner;

    CancelClickListener2(VideoPublishView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.notifyLauncher();
    }
}
