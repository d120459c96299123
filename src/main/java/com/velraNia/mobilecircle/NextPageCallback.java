/*
 * Answers the requests made by DecorThemeList.loadMore: it parses a page, decides whether more
 * pages remain, appends the items to the shared list and refreshes the adapter. onFinish dismisses
 * any remaining loader and completes the footer refresh; failures change nothing else.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.ixrinix.CenterDataParser.ThemeItem;
import com.ixrinix.CenterDataParser.UrlBuilder;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

class NextPageCallback  implements NetworkUtils.Callback<XmlDom> {
    final DecorThemeList owner;
    NextPageCallback(DecorThemeList owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(String message) {
        if (owner.loader != null) {
            owner.loader.dismiss();
            owner.loader = null;
        }
        owner.refreshing = true;

        owner.refreshing = true;
        owner.finishRefresh(false);
    }

    @Override
    public void onSuccess(XmlDom doc, String message) {
        appendNextPage(doc);
    }

    /**
     * Parsing into a fresh list makes the size check count only this page, not everything loaded
     * so far.
     */
    private void appendNextPage(XmlDom doc) {
        if (doc != null) {
            ArrayList<ThemeItem> values = new ArrayList<ThemeItem>();
            UrlBuilder.parseFonts(doc, values);
            // For example 7 items with a marginTop of 20 leave only pull-down enabled and keep
            // pageIndex unchanged, so no further page is requested by pull-up.
            if (values.size()<owner.marginTop){
                owner.gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                owner.pageIndex++;
            }
            owner.appendItems(values);
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum reason, String errorMessage, String errorURL) {

    }

    @Override
    public void onStart(String message) {

    }
}
