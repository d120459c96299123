/*
 * Connects pull-to-refresh gestures on the ShareVideoView scroll view to its loading methods,
 * calling Setting.prepareRefresh before each request.
 */
package com.velraNia.mobilecircle;

import android.widget.ScrollView;

import com.ixrinix.Setting;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

class ShareVideoRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final ShareVideoView owner;

    ShareVideoRefreshListener(ShareVideoView owner) {
        this.owner = owner;
    }

    // pulled down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Setting.prepareRefresh(owner.context);
        owner.reloadFirstPage();
    }

    // pulled up
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // page is not reset here, so the request uses whatever value page currently holds.
        Setting.prepareRefresh(owner.context);
        owner.loadData();
    }
}
