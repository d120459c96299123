/*
 * Closes the opened packet first by running a fresh RedPkgCloseListener on the same views, then
 * passes the same click to the packet's own action.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.FrameLayout;

/** A tap on the opened red packet closes it and then does what the packet offered. */
class CloseClickListener2 implements View.OnClickListener {
    final RedPkgRopeView owner;
    final View bgView;
    final View contentView;
    final View.OnClickListener action;
    final FrameLayout container;

    CloseClickListener2(RedPkgRopeView owner, View bgView, View contentView, View.OnClickListener action, FrameLayout container) {
        this.owner = owner;
        this.bgView = bgView;
        this.contentView = contentView;
        this.action = action;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // Closing is started before the action is called.
        new RedPkgCloseListener(owner, bgView, contentView, container).onClick(v);
        // A null action means the tap only closes the packet.
        if (action != null) {
            action.onClick(v);
        }
    }
}
