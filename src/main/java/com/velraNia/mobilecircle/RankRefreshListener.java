/*
 * Pull-to-refresh hook of the ranking scroll view: the refresh calls the page's loadRankData with
 * false and does not end the spinner itself.
 */
package com.velraNia.mobilecircle;

import android.widget.ScrollView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

/** Pulling the ranking page down loads the rankings again. */
class RankRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final RankPageView page;

    RankRefreshListener(RankPageView page) {
        this.page = page;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        page.loadRankData(false);
    }
}
