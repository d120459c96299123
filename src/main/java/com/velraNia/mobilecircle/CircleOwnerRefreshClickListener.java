/*
 * On click, selects the clicked tab in its CircleMenuView and then shows that owner's mine menu.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class CircleOwnerRefreshClickListener implements View.OnClickListener {

    final CircleMenuView owner;

    CircleOwnerRefreshClickListener(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        owner.selectMenuTab(view);
        owner.showMineMenu();
    }
}
