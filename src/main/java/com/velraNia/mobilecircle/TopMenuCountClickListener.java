/*
 * Opens the group sale window through TopMenuActions with the integer 1, or shows the login tips
 * when Setting.memberExpireDate() returns false.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class TopMenuCountClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    TopMenuCountClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (Setting.memberExpireDate()) {
            // GroupSaleClickListener calls openGroupSaleDefault instead; this listener passes an
            // explicit 1.
            TopMenuActions.openGroupSaleWindow(this.owner.context, 1);
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
