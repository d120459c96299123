/*
 * Opens the default income detail screen through TopMenuActions on every click, without the
 * Setting.memberExpireDate() check that IncomeDetailClickListener applies first.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class IncomeDetailDirectClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    IncomeDetailDirectClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.openIncomeDetailDefault(this.owner.context);
    }
}
