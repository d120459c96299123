package com.velraNia.control;

import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

/**
 * Receives the downloaded image path, stores it as this widget's weather image and applies the
 * style entries.
 */
class WeatherImageSaver extends EventPool.EventListener {
   final WeatherView weatherView;
   final String[] entries;

   WeatherImageSaver(WeatherView weatherView, EventPool pool, String[] entries) {
      pool.super();
      this.weatherView = weatherView;
      this.entries = entries;
   }

   @Override
   public void onEvent(EventPool.OperateEvent event) {
      String path = event.getData().toString();
      FileUtils2 fileUtils = new FileUtils2();
      try {
         // The file name includes idSuffix, so each widget instance keeps its own background
         // image.
         fileUtils.copyFile(new File(path), new File(Setting.dataDir + "sidebar_weather_" + this.weatherView.idSuffix + ".png"));

         // The loop stops at the first entry without "_"; entries after it are never applied.
         for(int i = 0; i < this.entries.length && this.entries[i].contains("_"); ++i) {
            // With "a_b_c" only "a" and "b" are used; each preference key gets suffixed with "_"
            // plus idSuffix.
            String key = this.entries[i].split("_")[0];
            String value = this.entries[i].split("_")[1];
            Setting.setPref(this.weatherView.context, key + "_" + this.weatherView.idSuffix, value);
         }

         this.weatherView.refreshView();
      } catch (Exception e) {
      }
   }
}
