/*
 * Receives the theme detail reply requested by ThemeDetailView.refresh. On success it parses the
 * XML into a new ThemeDetail, replaces the shared static themeInfo and binds it to the view. On
 * finish it closes the loading dialog and marks the detail as loaded. It then lets
 * updateRefreshTime end the pull-to-refresh once comments have also loaded.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.ixrinix.CenterDataParser.ThemeDetail;
import com.ixrinix.CenterDataParser.UrlBuilder;
import com.miraria.mobiletool.NetworkUtils;

class DetailLoadCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final ThemeDetailView owner;

    DetailLoadCallback(ThemeDetailView aOwner){
        owner = aOwner;
    }
    @Override
    public void onStart(String funcName) {
    }

    @Override
    public void onSuccess(XmlDom rep, String funcName) {
        if (rep == null) {
            return;
        }
        ThemeDetail info = new ThemeDetail();
        UrlBuilder.parseThemeDetail(rep, info);
        ThemeDetailView.themeInfo = info;

        owner.bindDetail();
    }

    @Override
    public void onFinish(String funcName) {
        if(owner.loadingHelper != null){
            owner.loadingHelper.dismiss();
            owner.loadingHelper = null;
        }

        owner.listLoaded = true;
        owner.updateRefreshTime();
    }

    @Override
    public void onFail(NetworkUtils.NetworkFialEnum failReason, String funcName, String data) {
    }
}
