/*
 * Callback for the ranking request that drives the page's tabState: 1 when a result url arrives, 2
 * once parsed data is stored, and 0 on failure.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.RankListEntity;

/** The three rankings: kept in the page and shown through its data handler. */
class RankListCallback implements MobileApi.ResultCallback {
    final RankPageView page;

    RankListCallback(RankPageView page) {
        this.page = page;
    }

    @Override
    public void onResult(String url) {
        page.tabState = 1;
    }

    @Override
    public void onObjectResult(Object result) {
        // The cast expects the request to deliver a RankListEntity; the data is stored before
        // message 0 is sent so the handler finds it in place.
        page.rankData = (RankListEntity) result;
        page.tabState = 2;
        page.dataHandler.sendEmptyMessage(0);
    }

    @Override
    public void onMessage(String url) {
        // Any message ends the pull-to-refresh spinner.
        page.refreshView.onRefreshComplete();
    }

    @Override
    public void onFailure(String message) {
        page.tabState = 0;
    }
}
