/*
 * Request callback for the rank tab's list. When the request succeeds or fails, it changes the
 * empty text to no-data. A failure also shows a network-error toast. When the request finishes, it
 * ends the pull-to-refresh animation.
 */
package com.velraNia.pet;

import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class RankLoadCallback implements NetworkUtils.RequestCallback<XmlDom> {
   final RankTab rankTab;

   RankLoadCallback(RankTab rankTab) {
      this.rankTab = rankTab;
   }

   @Override
   public void onStart(String message) {
   }

   @Override
   public void onSuccess(XmlDom dom, String message) {
      try {
         // This reads rankTab.listView when the callback runs, not when it was created.
         if(this.rankTab.listView.getEmptyView() != null) {
            ((TextView)this.rankTab.listView.getEmptyView()).setText(R.string.no_data);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onFailure(NetworkUtils.NetworkFialEnum failure, String message, String detail) {
      if(this.rankTab.listView.getEmptyView() != null) {
         ((TextView)this.rankTab.listView.getEmptyView()).setText(R.string.no_data);
      }

      // The toast uses the rank tab's context.
      ToastUtils.showLong(this.rankTab.context, this.rankTab.context.getString(R.string.net_error));
   }

   @Override
   public void onFinish(String message) {
      this.rankTab.listView.onRefreshComplete();
   }
}
