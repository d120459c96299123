/*
 * Turns menu command strings into actions on its WeatherWidget owner. The three day commands
 * update the weather icon and then refresh the views. The others select city type 1 or 2, toggle
 * automatic updates, refresh, open the detail view, show the region picker, or delete the
 * launcher's selected item. Unknown commands are ignored.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class MenuEventHandler2 extends EventPool.EventListener {
    final WeatherWidget owner;

    MenuEventHandler2(WeatherWidget owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String command = event.getData().toString();
        if (!command.equals("TodayWeather") && !command.equals("NextTodayWeather") && !command.equals("AfterTodayWeather")) {
            if (command.equals("WeatherCity")) {
                this.owner.selectCity(1);
            } else if (command.equals("WorldCitys")) {
                this.owner.selectCity(2);
            } else if (command.equals("AllowAutoUpdate")) {
                this.owner.toggleAutoUpdate();
            } else if (command.equals("UpdateWeather")) {
                this.owner.refreshWeather();
            } else if (command.equals("ViewDetail")) {
                this.owner.openDetail();
            } else if (command.equals("AutoGetCityWeather")) {
                this.owner.showRegionPicker();
            } else if (command.equals("ButtonDelete") && Launcher.getLauncher(this.owner.context) != null) {
                Launcher.getLauncher(this.owner.context).deleteSelectedItem();
            }
        } else {
            this.owner.updateWeatherIcon(command);
            this.owner.refreshViews();
        }

    }
}
