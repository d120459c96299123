/*
 * Turns a region picker selection into a weather request on the owning WeatherWidget, remembering
 * the chosen name and code for later retries.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

// Listener for region selection
class RegionSelectListener extends EventPool.EventListener {

    final WeatherWidget owner;

    RegionSelectListener(WeatherWidget weatherWidget, EventPool pool) {
        pool.super();
        owner = weatherWidget;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String eventData = event.getValue().toString();
        if (eventData.contains(":")) {
            // Example: Oslo:3 gives name Oslo and code 3; anything after a second colon is
            // dropped.
            owner.cityName = eventData.split(":")[0];
            owner.cityCode = eventData.split(":")[1];
            owner.requestWeather(owner.cityCode, 1);
        }
    }
}
