/*
 * Opens the make-theme window through TopMenuActions when Setting.memberExpireDate() returns true,
 * and otherwise shows the login tips from ToolHelper.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class TopMenuOpenClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    TopMenuOpenClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (Setting.memberExpireDate()) {
            // Only the panel's context is passed, so TopMenuActions gets no other panel state.
            TopMenuActions.openMakeThemeWindow(this.owner.context);
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
