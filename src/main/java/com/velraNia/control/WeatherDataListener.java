/*
 * Passes the event's text unchanged to WeatherView.setCity.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class WeatherDataListener extends EventPool.EventListener {
   final WeatherView weatherView;

   WeatherDataListener(WeatherView weatherView, EventPool pool) {
      pool.super();
      this.weatherView = weatherView;
   }

   @Override
   public void onEvent(EventPool.OperateEvent event) {
      this.weatherView.setCity(event.getData().toString());
   }
}
