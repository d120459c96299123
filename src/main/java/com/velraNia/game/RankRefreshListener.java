/*
 * Pull-down reloads from page zero, while pull-up requests the page the callback last advanced to.
 * Both pass false, so the cache is not read again.
 */
package com.velraNia.game;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class RankRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final GameRankView owner;

    RankRefreshListener(GameRankView view) {
        this.owner = view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        owner.page = 0;
        owner.loadRank(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        owner.loadRank(false);
    }
}
