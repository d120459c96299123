/*
 * Opens the group-sale help page when tapped: the page path is appended to the host that
 * Setting.hostOf returns, and JsonParser.openUrl opens it with the adapter's context.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class HelpClickListener implements View.OnClickListener {
    final RechargeGroupAdapter adapter;

    HelpClickListener(RechargeGroupAdapter rechargeGroupAdapter) {
        this.adapter = rechargeGroupAdapter;
    }

    @Override
    public void onClick(View view) {
        JsonParser.openUrl(adapter.context, Setting.hostOf("http://www.site.example/") + "help/GroupSale/index.html");
    }
}
