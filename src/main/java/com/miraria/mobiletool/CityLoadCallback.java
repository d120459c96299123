/*
 * Listens for the city-list load and passes the response on, as a string, to the listener stored
 * on the RegionPicker.
 */
package com.miraria.mobiletool;

import com.miraria.control.EventPool;

class CityLoadCallback extends EventPool.EventListener {

    final RegionPicker rp;

    CityLoadCallback(RegionPicker rp, EventPool parent) {
        parent.super();
        this.rp = rp;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        String result = e.getData().toString();

        // Each dispatch uses a new EventPool, and rp.callback is read when the event arrives, not
        // when this object is built.
        EventPool.EventDispatcher dp = new EventPool().new EventDispatcher();
        dp.setListener(rp.callback);
        dp.dispatch(result);
    }
}
