/*
 * Request callback for a list on the exchange tab. When the request succeeds or fails, it swaps
 * the list's empty-view text from the loading tip to the no-data text. A failure also shows a
 * network-error toast. When the request finishes, it ends the pull-to-refresh animation, whatever
 * the outcome.
 */
package com.velraNia.pet;

import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

class OwnerLoadCallback implements NetworkUtils.RequestCallback<XmlDom> {
   final PullToRefreshListView listView;
   final ExchangeTab tab;

   OwnerLoadCallback(ExchangeTab ownerTab, PullToRefreshListView refreshListView) {
      this.tab = ownerTab;
      this.listView = refreshListView;
   }

   @Override
   public void onStart(String message) {
   }

   @Override
   public void onSuccess(XmlDom dom, String message) {
      try {
         // This assumes the empty view is a TextView. Any exception here is caught and printed.
         if(this.listView.getEmptyView() != null) {
            ((TextView)this.listView.getEmptyView()).setText(R.string.no_data);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onFailure(NetworkUtils.NetworkFialEnum failure, String message, String detail) {
      // This path has no try block, so a non-TextView empty view would throw here.
      if(this.listView.getEmptyView() != null) {
         ((TextView)this.listView.getEmptyView()).setText(R.string.no_data);
      }

      // The toast uses the exchange tab's context.
      ToastUtils.showLong(this.tab.context, this.tab.context.getString(R.string.net_error));
   }

   @Override
   public void onFinish(String message) {
      this.listView.onRefreshComplete();
   }
}
