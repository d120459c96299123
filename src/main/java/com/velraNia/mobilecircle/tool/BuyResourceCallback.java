/*
 * Handles the server reply to a resource purchase made by BuyResourceClickListener, reading the
 * shared context, resource id and result callback from that parent listener. A network failure
 * shows the network error toast. A reply whose success code is 1 posts a user-info refresh event,
 * passes the resource id to the callback and toasts the server message. Any other parsed reply
 * shows its message only when the message is non-empty.
 */
package com.velraNia.mobilecircle.tool;

import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class BuyResourceCallback implements NetworkUtils.RequestCallback<String> {
   final BuyResourceClickListener parent;

   BuyResourceCallback(BuyResourceClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onFailure(NetworkUtils.NetworkFialEnum event, String error, String url) {
      ToastUtils.showLongRes(R.string.net_error);
   }

   @Override
   public void onStart(String msg) {
   }

   @Override
   public void onSuccess(String result, String url) {
      // A null body, or JSON that JsonParser cannot turn into a Common, ends here with no toast
      // and no callback.
      if (result != null) {
         Common common = JsonParser.fromJson(Common.class, result);
         if (common != null) {
            if (common.getSuccess() == 1) {
               // The event is posted before the result callback runs, and it goes out even when no
               // callback was supplied.
               EventBus.getDefault().post("RERESHUSERINFO");
               if (parent.callback != null) {
                  this.parent.callback.onObjectResult(this.parent.resourceId);
               }
               ToastUtils.showLong(common.getMessage());
            } else if (!TextUtils.isEmpty(common.getMessage())) {
               Setting.showToast(this.parent.context, common.getMessage());
            }
         }
      }
   }

   @Override
   public void onFinish(String errorUrl) {
   }
}
