/*
 * Pull gestures on the rank list: a pull down reloads from page 0, and a pull up reloads with the
 * current page.
 */
package com.velraNia.pet;

import android.widget.ListView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class RankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
   final RankTab rankTab;

   RankRefreshListener(RankTab rankTab) {
      this.rankTab = rankTab;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      // The page is reset before loadData, because buildRankUrl reads page.
      this.rankTab.page = 0;
      this.rankTab.loadData();
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      this.rankTab.loadData();
   }
}
