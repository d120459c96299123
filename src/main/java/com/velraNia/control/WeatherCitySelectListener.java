/*
 * Handles a picked city given as "name:id". It stores the name and id on the WeatherView and
 * fetches weather for that id with mode 1. Data without a colon is ignored, and any parts after a
 * second colon are dropped.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class WeatherCitySelectListener extends EventPool.EventListener {
   final WeatherView weatherView;

   WeatherCitySelectListener(WeatherView weatherView, EventPool pool) {
      pool.super();
      this.weatherView = weatherView;
   }

   @Override
   public void onEvent(EventPool.OperateEvent event) {
      String data = event.getData().toString();
      if(data.contains(":")) {
         this.weatherView.cityName = data.split(":")[0];
         // The id is read from the split again instead of reusing the first split's array.
         this.weatherView.cityId = data.split(":")[1];
         this.weatherView.fetchWeather(this.weatherView.cityId, 1);
      }

   }
}
