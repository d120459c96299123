/*
 * Handles a tap on one of the three app slots of InstallRedPacketView. It passes the slot's
 * download url, package name and id to the owner's installApk, then logs an analytics event that
 * names which slot was tapped.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.umeng.analytics.MobclickAgent;

class AppItemClickListener implements View.OnClickListener {
    final InstallRedPacketView owner;
    final WebsiteInfo info;

    AppItemClickListener(InstallRedPacketView owner, WebsiteInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        owner.installApk(info.getUrl(), info.getPkg(), info.getId());

        // Slots are told apart by comparing the tapped view with the owner's three layouts by
        // reference. A view that is none of them triggers the install but logs no event.
        if (v == owner.app1Layout) {
            MobclickAgent.onEvent(owner.context, "Download_Application_btn1");
        } else if (v == owner.app2Layout) {
            MobclickAgent.onEvent(owner.context, "Download_Application_btn2");
        } else if (v == owner.app3Layout) {
            MobclickAgent.onEvent(owner.context, "Download_Application_btn3");
        }
    }
}
