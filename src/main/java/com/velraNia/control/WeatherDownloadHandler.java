/*
 * Parses weather replies for a WeatherView after removing any title tags. A "cmd:" reply
 * containing "|" may first set the city from primaryUrl or fallbackUrl, then passes its items to
 * saveWeatherData. A bare "cmd:try=1" retries with fallbackUrl as attempt 2. Any error is ignored.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class WeatherDownloadHandler extends EventPool.EventListener {
    final WeatherView owner;

    WeatherDownloadHandler(WeatherView owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        try {
            Object data = event.getData();
            String response = data.toString().replace("<title>", "").replace("</title>", "");
            if (response.startsWith("cmd:") && response.indexOf("|") != -1) {
                if (response.contains("try=1")) {
                    WeatherView.access$1800(this.owner, this.owner.primaryUrl);
                } else if (response.contains("try=2")) {
                    WeatherView.access$1800(this.owner, this.owner.fallbackUrl);
                }

                // For example, "cmd:try=1|a,b,c,d,e,TodayWeather" yields "try=1" plus one item;
                // saveWeatherData skips "try=1" because it lacks six fields.
                String[] items = response.substring(4).split("\\|");
                WeatherView.access$2100(this.owner, items);
            } else if (response.startsWith("cmd:try=1")) {
                WeatherView.access$1900(this.owner, this.owner.fallbackUrl, 2);
            }
        } catch (Exception e) {

        }

    }
}
