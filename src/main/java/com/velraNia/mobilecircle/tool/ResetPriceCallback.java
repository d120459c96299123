/*
 * Result callback that, on an object result, marks the stored font resource as free and opens the
 * font download view for it. The string, failure and message callbacks do nothing.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;

import com.velraNia.mobilecircle.api.MobileApi;
import com.ixrinix.CenterDataParser;

final class ResetPriceCallback implements MobileApi.ResultCallback {
   final CenterDataParser.ThemeItem resource;

   final Context context;

   ResetPriceCallback(CenterDataParser.ThemeItem resource, Context context) {
      this.resource = resource;
      this.context = context;
   }

   @Override
   public void onObjectResult(Object object) {
      // Zeroing both fields before showFontDownload means the shared resource object is shown with
      // a zero price.
      this.resource.mobi = 0;
      this.resource.price = "0";
      ToolHelper.showFontDownload(context, this.resource);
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
