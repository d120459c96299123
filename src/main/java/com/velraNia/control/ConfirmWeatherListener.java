/*
 * Handles the confirm button of the weather-style dialog. It reads the selection that
 * WeatherBgListener stored in "style|key_value:key_value" form and passes the style name and
 * entries to downloadWeather. For example, "blue|a_1:b_2" gives "blue" and ["a_1", "b_2"].
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.R;
import com.velraNia.Setting;

class ConfirmWeatherListener implements DialogInterface.OnClickListener {
   final WeatherView weatherView;

   ConfirmWeatherListener(WeatherView weatherView) {
      this.weatherView = weatherView;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // With nothing selected, the toast is shown and the dialog stays open.
      if(this.weatherView.selectedWeatherBg.equals("")) {
         Setting.showToast(this.weatherView.context, this.weatherView.context.getString(R.string.ex_sidebarweather_select1));
      } else {
         // Selection format: "<style>|<key_value>:<key_value>..."
         String styleName = this.weatherView.selectedWeatherBg.split("\\|")[0];
         // The selection must contain "|", because index 1 of the split is read.
         String[] entries = this.weatherView.selectedWeatherBg.split("\\|")[1].split(":");
         this.weatherView.downloadWeather(styleName, entries);
         // The selection is cleared so the next confirm needs a fresh pick.
         this.weatherView.selectedWeatherBg = "";
         dialog.cancel();
      }
   }
}
