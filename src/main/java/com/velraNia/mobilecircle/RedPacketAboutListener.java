/*
 * Handles clicks on the red packet explanation link. A logged-in user gets the about page opened
 * as a launcher window titled with the redbag_info string, and a user who is not logged in gets
 * the login prompt instead.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.Setting;

//红包说明监听
class RedPacketAboutListener implements View.OnClickListener {
    final RedPacketView redPacketView;

    RedPacketAboutListener(RedPacketView redPacketView) {
        super();
        this.redPacketView = redPacketView;
    }

    @Override
    public void onClick(View view) {
        if(Setting.isLoggedIn()){
            if(Launcher.getLauncher(redPacketView.context) != null){
                // The view's context must be a Launcher instance, because it is cast directly to
                // get the window parameters for the new page.
                Launcher.getLauncher(redPacketView.context).openWindow(new RedBagAboutPage(redPacketView.context, ((Launcher)redPacketView.context).getWindowParams()), "RedBagAboutMe",redPacketView.context.getString(R.string.redbag_info), "");
            }
        }else {
            ToolHelper.showLoginTips(redPacketView.context);
        }
    }

}
