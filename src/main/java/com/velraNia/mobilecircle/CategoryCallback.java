/*
 * Receives the category list response for TaobaoTabView: a non-null body is parsed by Gson into
 * TaoBaoTabInfo and handed to populateTabs, while a failed request only shows the net_error toast.
 */
package com.velraNia.mobilecircle;

import com.google.gson.Gson;
import com.velraNia.R;
import com.miraria.data.TaoBaoTabInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class CategoryCallback implements NetworkUtils.RequestCallback<String> {
    final TaobaoTabView tabView;

    CategoryCallback(TaobaoTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onSuccess(String result, String tag) {
        if(result != null) {
            try {
                // A null parse result or any parse exception leaves the existing tabs as they are,
                // so a bad body changes nothing on screen.
                TaoBaoTabInfo tabInfo = (new Gson()).fromJson(result, (new CategoryTypeToken(this)).getType());
                if(tabInfo != null) {
                    this.tabView.populateTabs(tabInfo);
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onFinish(String tag) {
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onFail(NetworkUtils.NetworkFialEnum failType, String message, String tag) {
        ToastUtils.showLong(this.tabView.context, this.tabView.context.getString(R.string.net_error));
    }
}
