/*
 * Opens the category page of an HTML ad after a toast naming its info type. It also sets the
 * pending flag in ToolHelper, so the next HtmlAdLinkClickListener click is ignored.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.HtmlAdInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

final class HtmlAdOpenListener implements View.OnClickListener {
   final Context context;

   final HtmlAdInfo adInfo;

   HtmlAdOpenListener(Context context, HtmlAdInfo adInfo) {
      this.context = context;
      this.adInfo = adInfo;
   }

   @Override
   public void onClick(View view) {
      ToolHelper.pendingFlag = true;
      ToastUtils.showLong(String.format(this.context.getString(R.string.clikc_h5_tip), this.adInfo.getInfotype()));
      JsonParser.openWebPage(this.context, this.adInfo.getCategoryurl(), "nobar");
   }
}
