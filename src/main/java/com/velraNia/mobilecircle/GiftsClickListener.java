/*
 * Opens GiftsExchangeView keyed GiftsExchangViewControl under the exchang_gifts title, or shows
 * the login tips when Setting.memberExpireDate() returns false.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class GiftsClickListener implements View.OnClickListener {
    final MobileCirclePanel owner;

    GiftsClickListener(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        // The context is cast to Launcher twice, so a panel whose context is not a Launcher throws
        // ClassCastException here.
        if (Setting.memberExpireDate()) {
            ((Launcher) this.owner.context).openWindow(new GiftsExchangeView(this.owner.context, ((Launcher) this.owner.context).getWindowParams()), "GiftsExchangViewControl", this.owner.context.getString(R.string.exchang_gifts), "");
        } else {
            ToolHelper.showLoginTips(this.owner.context);
        }
    }
}
