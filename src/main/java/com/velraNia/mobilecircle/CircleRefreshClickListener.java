/*
 * On click, selects the clicked tab and then shows the home menu, the same two steps as
 * CircleDismissClickListener.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class CircleRefreshClickListener implements View.OnClickListener {

    final CircleMenuView owner;

    CircleRefreshClickListener(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        owner.selectMenuTab(view);
        owner.showHomeMenu();
    }
}
