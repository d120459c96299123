/*
 * Puts the panel's recharge entry behind the same Setting.memberExpireDate() check the panel uses
 * for its cover and user row, reading the context from the panel on each click.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

/**
 * Opens the default recharge page when memberExpireDate() is true, otherwise shows the login tips.
 */
class PanelRechargeClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    PanelRechargeClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        // A true result counts as logged in, which is the only case that reaches the recharge
        // page.
        if (Setting.memberExpireDate()) {
            TopMenuActions.openRechargeDefault(this.owner.context);
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
