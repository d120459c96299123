/*
 * Loads an income sub-tab when it is selected, unless its list already has an adapter.
 */
package com.velraNia.pet;

import android.widget.ListView;

import com.velraNia.mobilecircle.view.CommonTabScrollView;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

class TabSelectListener implements CommonTabScrollView.TabSelectedListener {
   final IncomeTab tab;

   TabSelectListener(IncomeTab incomeTab) {
      this.tab = incomeTab;
   }

   @Override
   public void onTabSelected(int position) {
      // Load a tab only the first time it is shown
      if(((PullToRefreshListView)this.tab.pages.get(position)).getRefreshableView().getAdapter() == null) {
         this.tab.loadTab(position);
      }

   }
}
