/*
 * On click, selects the clicked tab in its CircleMenuView and then opens the default income detail
 * view through TopMenuActions.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class ThemeMenuClickListener implements View.OnClickListener {

    final CircleMenuView owner;

    ThemeMenuClickListener(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        owner.selectMenuTab(view);
        TopMenuActions.openIncomeDetailDefault(owner.context);
    }
}
