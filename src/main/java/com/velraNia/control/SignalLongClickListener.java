/*
 * Opens the system wireless settings when the signal view is long-pressed. It uses the platform
 * "android.settings.WIRELESS_SETTINGS" action through JsonParser.openSettings.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class SignalLongClickListener implements View.OnLongClickListener {
   final SignalView signalView;
   final Context context;

   SignalLongClickListener(SignalView signalView, Context context) {
      this.signalView = signalView;
      this.context = context;
   }

   @Override
   public boolean onLongClick(View view) {
      JsonParser.openSettings(this.context, "android.settings.WIRELESS_SETTINGS");
      // Returning true consumes the long press.
      return true;
   }
}
