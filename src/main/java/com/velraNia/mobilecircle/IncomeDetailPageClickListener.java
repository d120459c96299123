/*
 * Opens the income detail screen through TopMenuActions.openIncomeDetail with the integer 1 on
 * every click, with no login or Launcher check.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class IncomeDetailPageClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    IncomeDetailPageClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.openIncomeDetail(this.owner.context, 1);
    }
}
