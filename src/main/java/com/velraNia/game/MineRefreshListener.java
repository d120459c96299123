package com.velraNia.game;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down (a) reloads from the first page; pull-up (b) loads the next page.
 */
class MineRefreshListener implements PullToRefreshBase.d {
    final MineGameView owner;

    MineRefreshListener(MineGameView owner) {
        this.owner = owner;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        // Resetting to 0 makes the callback clear the list and overwrite the cache.
        owner.pageIndex = 0;
        owner.loadData(false);
    }

    @Override
    public void b(PullToRefreshBase refreshView) {
        owner.loadData(false);
    }
}
