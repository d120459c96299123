/*
 * Positive button of the purchase confirmation dialog. It builds the purchase request URL from the
 * user name, resource id and flag, then sends it through NetworkUtils with a BuyResourceCallback
 * that reads this listener's fields.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.content.DialogInterface;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

final class BuyResourceClickListener implements DialogInterface.OnClickListener {
   final Context context;

   final String resourceId;

   final int flag;

   final MobileApi.ResultCallback callback;

   BuyResourceClickListener(Context context, String resourceId, int flag, MobileApi.ResultCallback callback) {
      this.context = context;
      this.resourceId = resourceId;
      this.flag = flag;
      this.callback = callback;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The fingerprint is computed over user name, then flag, then resource id joined with no
      // separator. For example, user "u", flag 2 and id "9" give "u29".
      String url = Setting.serverUrl + "api/DaLong/BuyResource.aspx?username=" + Setting.getUserInfo(this.context).UserName + "&id=" + this.resourceId + "&Flag=" + this.flag + "&FingerPrint=" + UserInfo.getFingerPrint(Setting.getUserInfo(this.context).UserName + this.flag + this.resourceId);
      NetworkUtils.request(this.context, url, null, String.class, false, true, new BuyResourceCallback(this));
   }
}
