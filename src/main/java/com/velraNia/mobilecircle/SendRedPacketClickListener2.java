/*
 * Opens RedPacketView keyed SendRedPacket and titled send_red_packet, or shows the login tips when
 * Setting.memberExpireDate() returns false.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class SendRedPacketClickListener2 implements View.OnClickListener {
    final MobileCirclePanel owner;

    SendRedPacketClickListener2(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (!Setting.memberExpireDate()) {
            ToolHelper.showLoginTips(this.owner.context);
        } else {
            // The params come from casting the context to Launcher, so the panel's context must be
            // the Launcher activity for this branch.
            Launcher.getLauncher(this.owner.context).openWindow(new RedPacketView(this.owner.context, ((Launcher) this.owner.context).getWindowParams()), "SendRedPacket", this.owner.context.getString(R.string.send_red_packet), "");
        }
    }
}
