/*
 * Handles the reply to one page request sent by MineGameView.loadData. On a non-null result it
 * caches the first page, clears the shown list when starting over, appends the parsed page,
 * rebinds the adapter and moves pageIndex forward. onFinish stops the pull-to-refresh indicator.
 * refresh carries loadData's readCache flag, which is true only for the load started from
 * initList.
 */
package com.velraNia.game;

import com.androidquery.util.XmlDom;
import com.ixrinix.ConfigPrefs;
import com.miraria.mobiletool.NetworkUtils;

import java.util.ArrayList;

class MineDataCallback implements NetworkUtils.Callback<XmlDom> {
    final MineGameView owner;
    final boolean refresh;

    MineDataCallback(MineGameView owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void onFinish(String message) {
        owner.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(XmlDom result, String message) {
        if (null != result) {
            // the first page is cached and shown on the next start
            if (owner.pageIndex == 0) {
                // For gameType 1 the key is "1getMineListData1", the same key loadData reads at
                // startup.
                ConfigPrefs.saveString(owner.mContext, owner.gameType + "getMineListData" + owner.gameType, result.toString());
            }
            if (owner.scoreList == null) {
                owner.scoreList = new ArrayList<>();
            }
            // Without this clear, rows drawn from the cache, or from the previous first page
            // before a pull-down, would appear twice once the fresh page is appended.
            if ((owner.pageIndex == 0 || refresh) && owner.scoreList != null && owner.scoreList.size() > 0) {
                owner.scoreList.clear();
            }
            owner.bindResponse(result);
            owner.showEmpty();
            // Advances only after a non-null success, so a failed request asks for the same page
            // on the next pull.
            owner.pageIndex++;
        }
    }

    @Override
    public void onStart(String message) {

    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType,
                  String message, String detail) {
        if (refresh) {
            owner.retryCount = 0;
        }
    }
}
