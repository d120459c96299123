/*
 * Fetches the city list from Setting.baseUrl + "tools/getcity.aspx" through AjaxLoader. When the
 * response arrives, CityLoadCallback passes it to the listener stored here, so setCallback (or one
 * of its aliases) must be called before the reply comes in.
 */
package com.miraria.mobiletool;

import android.content.Context;

import com.miraria.control.AjaxLoader;
import com.miraria.control.EventPool;

public class RegionPicker {

    /**
     * Receives the city response string; CityLoadCallback reads it only when the load finishes.
     */
    EventPool.EventListener callback;

    public void fetchCities(Context c, boolean sort){
        String cl= Setting.baseUrl;
        String url = cl + "tools/getcity.aspx";

        AjaxLoader loader = new AjaxLoader(c, "");
        loader.fetchUrl(url);
        loader.setListener(new CityLoadCallback(this, new EventPool()));
    }

    public void setCallback(EventPool.EventListener callback) {
        this.callback = callback;
    }

    /**
     * start, show and init all run the same fetch; the sort flag is passed through as given.
     */
    public void start(Context c, boolean sort) { fetchCities(c, sort); }
    public void show(Context c, boolean sort) { fetchCities(c, sort); }
    public void init(Context c, boolean sort) { fetchCities(c, sort); }
    public void setListener(EventPool.EventListener callback) { setCallback(callback); }
    public void setEventListener(EventPool.EventListener callback) { setCallback(callback); }
}
