/*
 * Pull gestures on one income sub-tab: a pull down resets that tab's page to 0 and reloads it, and
 * a pull up reloads it with its current page.
 */
package com.velraNia.pet;

import android.widget.ListView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class TabRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
   final IncomeTab tab;
   final int tabIndex;

   TabRefreshListener(IncomeTab incomeTab, int index) {
      this.tab = incomeTab;
      this.tabIndex = index;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      // The page is reset first, because loadTab builds its URL from the page stored for this
      // index.
      this.tab.setPage(this.tabIndex, 0);
      this.tab.loadTab(this.tabIndex);
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      this.tab.loadTab(this.tabIndex);
   }
}
