/*
 * Opens the default group sale screen through TopMenuActions when Setting.memberExpireDate()
 * returns true, and otherwise shows the login tips.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class GroupSaleClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    GroupSaleClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        // Only the panel's context is handed on to TopMenuActions.
        if (Setting.memberExpireDate()) {
            TopMenuActions.openGroupSaleDefault(this.owner.context);
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
