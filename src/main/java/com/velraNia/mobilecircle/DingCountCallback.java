/*
 * Receives the server's reply to the download-count request sent after a wallpaper download and
 * shows the returned text in the detail page's count view. It reaches the page through its
 * download callback, as owner.owner.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.ixrinix.CenterDataParser.TextResult;
import com.ixrinix.CenterDataParser.UrlBuilder;

class DingCountCallback extends AjaxCallback<XmlDom> {
    final WallpaperDownloadCallback owner;


    DingCountCallback(WallpaperDownloadCallback wallpaperDownloadCallback) {
        owner = wallpaperDownloadCallback;
    }

 

    @Override
    public void callback(String url, XmlDom xml, AjaxStatus status) {
        onDingCount(url, xml, status);
    }

    /**
     * Only a 200 reply with a document that parses to non-null text changes the count view;
     * otherwise the view keeps its previous state and content.
     */
    public void onDingCount(String url, XmlDom xml, AjaxStatus status) {
        if (status.getCode() == 200 && xml != null) {
            TextResult r = new TextResult();
            UrlBuilder.parseText(xml, r);
            if (r.text != null) {
                owner.owner.query.id(R.id.detail_dingcount).visibility(View.VISIBLE);
                owner.owner.query.id(R.id.detail_dingcount).text(r.text);
            }
        }
    }
}
