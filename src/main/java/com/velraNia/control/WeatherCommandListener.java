/*
 * Receives the weather loader's reply text and dispatches it on the owning WeatherWidget. A cmd:
 * reply carrying |-separated records is parsed and stored, while a bare cmd:try=1 reply triggers a
 * second request by city name. Any exception during handling is swallowed.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class WeatherCommandListener extends EventPool.EventListener {

    final WeatherWidget owner;

    WeatherCommandListener(WeatherWidget weatherWidget, EventPool pool) {
        pool.super();
        owner = weatherWidget;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String title;

        try {
            title = event.getValue().toString();
            title = title.replace("<title>", "").replace("</title>", "");

            if (title.startsWith("cmd:") && title.indexOf("|") != -1) {
                // Before parsing, try=1 or try=2 replies reset the stored city to the code or the
                // name, and setCity also starts a fresh load.
                if (title.contains("try=1"))
                    owner.setCity(owner.cityCode);
                else if (title.contains("try=2"))
                    owner.setCity(owner.cityName);

                String payload = title.substring(4);
                String[] arr = payload.split("\\|");
                owner.parseWeatherResults(arr);
            } else if (title.startsWith("cmd:try=1")) {
                // 请求城市第二次天气更新
                owner.requestWeather(owner.cityName, 2);
            }
        } catch (Exception ignored) {
        }
    }
}
