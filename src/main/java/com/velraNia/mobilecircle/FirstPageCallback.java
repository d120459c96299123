/*
 * Answers the page-zero request made by DecorThemeList.refreshList, parsing straight into the
 * shared item list.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.ixrinix.CenterDataParser.UrlBuilder;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

/**
 * Handles the first-page reply. parseFonts replaces the contents of items, so a refresh does not
 * duplicate earlier items. Failures are ignored, but onFinish still ends the spinner.
 */
class FirstPageCallback implements NetworkUtils.Callback<XmlDom> {
    final DecorThemeList owner;
    FirstPageCallback(DecorThemeList owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(String message) {
        if (owner.loader != null) {
            owner.loader.dismiss();
            owner.loader = null;
        }

        owner.refreshing = true;
        owner.finishRefresh(true);
    }

    @Override
    public void onStart(String message) {

    }

    @Override
    public void onSuccess(XmlDom doc, String message) {
        appendFirstPage(doc);
    }
    private void appendFirstPage(XmlDom doc) {
        if (doc != null) {
            UrlBuilder.parseFonts(doc, owner.items);
            // A page shorter than marginTop is treated as the last one, so only pull-down stays
            // enabled; for example a marginTop of 20 with 12 items disables pull-up, while 20
            // items raise pageIndex to 1 for the next loadMore.
            if (owner.items.size()<owner.marginTop){
                owner.gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                owner.pageIndex++;
            }
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum reason, String errorMessage, String errorURL) {

    }
}
