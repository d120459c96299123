/*
 * Refreshes the panel's user data and then its list when Setting.memberExpireDate() returns true,
 * and otherwise shows the login tips.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;

class RefreshClickListener3 implements View.OnClickListener {
    final MobileCirclePanel owner;

    RefreshClickListener3(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (Setting.memberExpireDate()) {
            this.owner.refreshUser();
            this.owner.refreshList();
            // This return keeps a successful refresh from falling through to the login tips below.
            return;
        }
        ToolHelper.showLoginTips(this.owner.context);
    }
}
