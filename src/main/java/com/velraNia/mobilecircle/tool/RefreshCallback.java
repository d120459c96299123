/*
 * Result callback that, once a resource result arrives, downloads the stored theme item under its
 * title and then clears the pending selection in ToolHelper. The result object itself is ignored,
 * and the string, failure and message callbacks do nothing.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;

import com.velraNia.mobilecircle.api.MobileApi;
import com.ixrinix.CenterDataParser;

final class RefreshCallback implements MobileApi.ResultCallback {
   final Context context;

   final CenterDataParser.ThemeInfo item;

   RefreshCallback(Context context, CenterDataParser.ThemeInfo item) {
      this.context = context;
      this.item = item;
   }

   @Override
   public void onObjectResult(Object object) {
      // The download is started before the pending selection is cleared.
      ToolHelper.downloadFile(context, item, false, this.item.title);
      ToolHelper.clearPendingSelection();
   }

   @Override
   public void onResult(String resultJson) {
   }

   @Override
   public void onFailure(String errorMsg) {
   }

   @Override
   public void onMessage(String message) {
   }
}
