/*
 * Handles a tap on the ad image from CloudComputerView.showAdDialog by closing the dialog and then
 * routing on the banner URL. A URL starting with "http" is passed to JsonParser.openUrl. The exact
 * value "over_night" passes an app login check and then a cloud-PC SDK login check before it asks
 * the outer view for over-night data.
 */
package com.velraNia.mobilecircle;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.GameDateList;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;

class BannerClickListener3 implements View.OnClickListener {
    final CloudComputerView outer;

    final Dialog dialog;
    final GameDateList.Banner banner;

    BannerClickListener3(CloudComputerView testCloudComputerView, Dialog dialog, GameDateList.Banner banner) {
        outer = testCloudComputerView;
        this.dialog = dialog;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the dialog closes on every tap, even when the URL is empty or
        // matches neither case.
        dialog.dismiss();

        if (banner.getUrl() == null || TextUtils.isEmpty(banner.getUrl()))
            return;

        // Any other non-empty URL is ignored after the dialog closes.
        if (banner.getUrl().startsWith("http")) {
            JsonParser.openUrl(outer.context, banner.getUrl());
            dialog.dismiss();
        } else if (banner.getUrl().equals("over_night")) {
            // Each gate returns early, so fetchOverNightData runs only when both logins hold;
            // otherwise the user gets the login prompt or the cloud-PC setup instead.
            if (!Setting.isLoggedIn()) {
                ToolHelper.requestLogin(outer.context);
                return;
            }

            if (!CloudpcSdkProvider.isLogin()) {
                CloudPcHelper.ensureCloudPcReady(outer.context);
                return;
            }
            outer.fetchOverNightData();
        }

    }
}
