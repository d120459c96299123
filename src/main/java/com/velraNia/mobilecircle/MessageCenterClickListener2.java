/*
 * Opens AboutMeListView as the message center, keyed MobileMessageWnd and titled msg_center, after
 * an early return that shows the login tips when Setting.memberExpireDate() returns false;
 * AboutMeClickListener opens the same view type under another key.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class MessageCenterClickListener2 implements View.OnClickListener {
    final MobileCirclePanel owner;

    MessageCenterClickListener2(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (!Setting.memberExpireDate()) {
            ToolHelper.showLoginTips(this.owner.context);
            return;
        }
        ((Launcher) this.owner.context).openWindow(new AboutMeListView(this.owner.context, ((Launcher) this.owner.context).getWindowParams()), "MobileMessageWnd", this.owner.context.getString(R.string.msg_center), "");
    }
}
