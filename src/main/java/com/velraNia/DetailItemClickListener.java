/*
 * Handles taps on rows of the red-bag draw list.
 */
package com.velraNia;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;
import com.velraNia.mobilecircle.entity.RedBagDetail;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.Setting;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
    final RedBagDetailView host;

    DetailItemClickListener(RedBagDetailView detailView) {
        this.host = detailView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RedBagDetail detail = this.host.drawInfos.get(position);
        // Guests are shown the login tips instead.
        if(!Setting.isLoggedIn()) {
            ToolHelper.showLoginTips(this.host.tileContext);
        } else if(!Setting.getUserInfo(this.host.tileContext).UserName.equals(detail.getUserName()) && !TextUtils.isEmpty(detail.getUserName())) {
            // Casts tileContext to Launcher to get the window layout params, so the view must have
            // been built with a Launcher context.
            Launcher.getLauncher(this.host.tileContext).openWindow(new MobileCircleCardView(this.host.tileContext, detail.getUserName(), ((Launcher)this.host.tileContext).getWindowLayoutParams()), "FriendViewControl", this.host.tileContext.getString(R.string.personal_homepage), "");
        }

    }
}
