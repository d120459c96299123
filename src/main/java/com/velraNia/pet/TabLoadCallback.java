/*
 * Request callback for one income sub-tab list. When the request succeeds or fails, it changes
 * that list's empty text from the loading tip to no-data. A failure also shows a network-error
 * toast. When the request finishes, it ends the pull-to-refresh animation. Each instance is tied
 * to the list that loadTab was given.
 */
package com.velraNia.pet;

import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

class TabLoadCallback implements NetworkUtils.RequestCallback<XmlDom> {
   final PullToRefreshListView listView;
   final IncomeTab tab;

   TabLoadCallback(IncomeTab incomeTab, PullToRefreshListView refreshListView) {
      this.tab = incomeTab;
      this.listView = refreshListView;
   }

   @Override
   public void onStart(String message) {
   }

   @Override
   public void onSuccess(XmlDom dom, String message) {
      try {
         // This assumes the empty view is the TextView set in IncomeTab.createTab. Any exception
         // here is caught and printed.
         if(this.listView.getEmptyView() != null) {
            ((TextView)this.listView.getEmptyView()).setText(R.string.no_data);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onFailure(NetworkUtils.NetworkFialEnum failure, String message, String detail) {
      // This path has no try block, so it relies on the empty view being a TextView.
      if(this.listView.getEmptyView() != null) {
         ((TextView)this.listView.getEmptyView()).setText(R.string.no_data);
      }

      // The toast uses the income tab's context.
      ToastUtils.showLong(this.tab.context, this.tab.context.getString(R.string.net_error));
   }

   @Override
   public void onFinish(String message) {
      // This runs whatever the outcome, so the list leaves its refreshing state.
      this.listView.onRefreshComplete();
   }
}
