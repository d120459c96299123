/*
 * Forwards a city chosen in the weather city window to its WeatherWidget, whose setCity stores it
 * and immediately starts a weather refresh.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class CitySelectListener extends EventPool.EventListener {

    final WeatherWidget owner;

    CitySelectListener(WeatherWidget weatherWidget, EventPool pool) {
        pool.super();
        owner = weatherWidget;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        // 设置天气城市
        owner.setCity(event.getValue().toString());
    }
}
