/*
 * Dispatches commands from the weather widget's menu to WeatherView. The three day commands load
 * that day's data and then redraw. The two city commands call selectCity with modes 1 and 2.
 * "ButtonDelete" removes the widget through the launcher. Unknown commands are ignored.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class WeatherMenuListener extends EventPool.EventListener {
   final WeatherView weatherView;

   WeatherMenuListener(WeatherView weatherView, EventPool pool) {
      pool.super();
      this.weatherView = weatherView;
   }

   @Override
   public void onEvent(EventPool.OperateEvent event) {
      String command = event.getData().toString();
      if(command.equals("TodayWeather")) {
         // Data is loaded before refreshView, so the redraw shows the chosen day.
         this.weatherView.loadWeatherData("TodayWeather");
         this.weatherView.refreshView();
      } else if(command.equals("NextTodayWeather")) {
         this.weatherView.loadWeatherData("NextTodayWeather");
         this.weatherView.refreshView();
      } else if(command.equals("AfterTodayWeather")) {
         this.weatherView.loadWeatherData("AfterTodayWeather");
         this.weatherView.refreshView();
      } else if(command.equals("WeatherCity")) {
         this.weatherView.selectCity(1);
      } else if(command.equals("WorldCitys")) {
         this.weatherView.selectCity(2);
      } else if(command.equals("AllowAutoUpdate")) {
         this.weatherView.toggleAutoUpdate();
      } else if(command.equals("UpdateWeather")) {
         this.weatherView.refreshWeather();
      } else if(command.equals("ViewDetail")) {
         this.weatherView.viewDetail();
      } else if(command.equals("AutoGetCityWeather")) {
         this.weatherView.showCityPicker();
      } else if(command.equals("WeatherStyles")) {
         this.weatherView.showWebDialog();
      } else if(command.equals("ButtonDelete") && Launcher.getLauncher(this.weatherView.context) != null) {
         Launcher.getLauncher(this.weatherView.context).removeWidget();
      }

   }
}
