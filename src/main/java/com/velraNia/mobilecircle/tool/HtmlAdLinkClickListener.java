/*
 * Opens an HTML ad's link page, but first checks the pending flag in ToolHelper that
 * HtmlAdOpenListener sets. While that flag is set, a click here only clears it.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.HtmlAdInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

final class HtmlAdLinkClickListener implements View.OnClickListener {
   final Context context;

   final HtmlAdInfo adInfo;

   HtmlAdLinkClickListener(Context context, HtmlAdInfo adInfo) {
      this.context = context;
      this.adInfo = adInfo;
   }

   @Override
   public void onClick(View view) {
      // This consumes exactly one click: after HtmlAdOpenListener sets the flag, the next click
      // here opens nothing, and the click after that opens the link.
      if (ToolHelper.pendingFlag) {
         ToolHelper.pendingFlag = false;
      } else {
         ToastUtils.showLong(String.format(this.context.getString(R.string.clikc_h5_tip), this.adInfo.getInfotype()));
         JsonParser.openWebPage(this.context, this.adInfo.getLink(), "nobar");
      }
   }
}
