/*
 * Applies a leaderboard reply to GameRankView: it caches page 0, replaces or appends rows, redraws
 * the list and advances the page counter.
 */
package com.velraNia.game;

import com.androidquery.util.XmlDom;
import com.ixrinix.ConfigPrefs;
import com.miraria.mobiletool.NetworkUtils;

import java.util.ArrayList;

class RankRequestCallback implements NetworkUtils.Callback<XmlDom> {
    final GameRankView owner;
    final boolean refresh;

    RankRequestCallback(GameRankView view, boolean refresh) {
        this.owner = view;
        this.refresh = refresh;
    }

    @Override
    public void onFinish(String tag) {
        // Ends the list's pull-to-refresh indicator once the request finishes.
        owner.listView.onRefreshComplete();
    }
    @Override
    public void onStart(String tag) {
    }
    @Override
    public void onSuccess(XmlDom xml, String statusCode) {
        if(xml != null){
            boolean isRefresh = owner.page == 0;
            //缓存第一页
            if(owner.page == 0){
                ConfigPrefs.saveString(owner.viewContext, owner.gameType+"GameRankCache"+owner.gameType, xml.toString());
            }
            if (owner.items == null)
                owner.items = new ArrayList<>();

            // Rows are cleared for page 0 or the initial load, which replaces the cached rows
            // bound by loadRank. A pull-up at page 1 keeps the rows, appends page 1 and leaves
            // page at 2.
            if ((isRefresh || refresh) && owner.items != null && owner.items.size() > 0)
                owner.items.clear();
            owner.bindHeader(xml);
            owner.refreshList();
            owner.page++;
        }
    }
    @Override
    public void onFail(NetworkUtils.NetworkFialEnum errorEnum, String statusCode, String message) {
        // Only the initial load resets the page on failure. A failed pull-up leaves the page
        // unchanged, so the same page is requested again.
        if (refresh) {
            owner.page = 0;
        }
    }
}
