/*
 * On click, selects the clicked tab in its CircleMenuView and then calls the static showMoreMenu
 * with the owner's context.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class CircleOpenClickListener implements View.OnClickListener {

    final CircleMenuView owner;

    CircleOpenClickListener(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        owner.selectMenuTab(view);
        CircleMenuView.showMoreMenu(owner.context);
    }
}
