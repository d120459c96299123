/*
 * Click handler that opens the shop search page through JsonParser.openUrl; the address is a fixed
 * path added to the host that Setting.hostOf returns for the given base.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class TaobaoSearchClickListener implements View.OnClickListener {
    final TaobaoTabView tabView;
    /**
     * Context the address is opened with.
     */
    final Context context;

    TaobaoSearchClickListener(TaobaoTabView tabView, Context context) {
        this.tabView = tabView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // A tap opens a fixed web address instead of searching inside the view. The tab view
        // reference is kept but not used.
        JsonParser.openUrl(this.context, Setting.hostOf("http://tools.shopapp.example/") + "tools/geturl.aspx?type=taobao");
    }
}
