/*
 * Sets the owner GroupListView's width and height from the layout params it was built with. The
 * constructor posts it so the size is applied again after the first layout pass.
 */
package com.velraNia.control;

import android.widget.AbsoluteLayout;

import com.velraNia.newmobiletool.JsonParser;

class LayoutRunnable
        implements Runnable {
    final     GroupListView            owner;
    final     AbsoluteLayout.LayoutParams params;

    LayoutRunnable(GroupListView owner, AbsoluteLayout.LayoutParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        JsonParser.setViewSize(owner, params.width, params.height);
    }
}
