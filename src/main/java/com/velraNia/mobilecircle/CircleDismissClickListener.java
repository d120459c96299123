/*
 * On click, marks the clicked view as the selected tab in its CircleMenuView and then shows the
 * home menu.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class CircleDismissClickListener implements View.OnClickListener {

    final CircleMenuView owner;

    CircleDismissClickListener(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        owner.selectMenuTab(view);
        owner.showHomeMenu();
    }
}
