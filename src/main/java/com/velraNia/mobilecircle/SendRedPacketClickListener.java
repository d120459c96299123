/*
 * Handles the red packet link shown in mode 3: a logged-in user gets a red packet window opened in
 * the launcher, anyone else gets the login tips.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.Setting;

class SendRedPacketClickListener implements View.OnClickListener
        {
final FriendsFansView owner;

SendRedPacketClickListener(FriendsFansView owner) {
        this.owner = owner;
        }

@Override
public void onClick(View v) {
        if (Setting.isLoggedIn()) {
        // owner.context must be a Launcher, since it is cast to read the window parameters.
        Launcher.getInstance(owner.context).openWindow(new RedPacketView(owner.context, ((Launcher) owner
        .context).getWindowParams()), "SendRedPacket", owner.context.getString(R.string.send_red_packet), "");

        } else {
        ToolHelper.showLoginTips(owner.context);
        }
        }
        }
