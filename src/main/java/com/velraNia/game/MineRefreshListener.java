/*
 * Connects the list's pull gestures to MineGameView.loadData without reading the cache, so
 * MineDataCallback sees refresh as false.
 */
package com.velraNia.game;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads from the first page; pull-up loads the next page.
 */
class MineRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final MineGameView owner;

    MineRefreshListener(MineGameView owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Setting page 0 first makes the callback clear scoreList and overwrite the cached first
        // page.
        owner.pageIndex = 0;
        owner.loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        owner.loadData(false);
    }
}
