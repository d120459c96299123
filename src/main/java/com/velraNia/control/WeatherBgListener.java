/*
 * Records the weather style picked in the style panel. Only events starting with
 * "cmd:setweatherbg:" count; the prefix is stripped and the rest is stored in selectedWeatherBg
 * for ConfirmWeatherListener to parse.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class WeatherBgListener extends EventPool.EventListener {
   final WeatherView weatherView;

   WeatherBgListener(WeatherView weatherView, EventPool pool) {
      pool.super();
      this.weatherView = weatherView;
   }

   @Override
   public void onEvent(EventPool.OperateEvent event) {
      String command = event.getData().toString();
      if(command.startsWith("cmd:setweatherbg:")) {
         // A later pick overwrites an earlier one; other events leave the selection unchanged.
         this.weatherView.selectedWeatherBg = command.substring("cmd:setweatherbg:".length());
      }

   }
}
