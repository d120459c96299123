/*
 * Opens the default income detail screen through TopMenuActions, or shows the login tips when
 * Setting.memberExpireDate() returns false.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class IncomeDetailClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    IncomeDetailClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        // IncomeDetailDirectClickListener makes this same call with no check, so the two differ
        // only in this gate.
        if (Setting.memberExpireDate()) {
            TopMenuActions.openIncomeDetailDefault(this.owner.context);
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
