/*
 * Receives location updates as colon-separated text and stores the coordinates, address and region
 * on the navigator. It then shows the address in the tips text and opens the map view on the first
 * update only.
 */
package com.velraNia;

import android.content.Context;

import com.miraria.control.EventPool;

class MapLocationEventHandler extends EventPool.EventListener {
    final MapNavigator navigator;
    final Context context;

    MapLocationEventHandler(MapNavigator navigator, EventPool pool, Context context) {
        pool.super();
        this.navigator = navigator;
        this.context = context;
    }

    public void onEvent(EventPool.OperateEvent event) {
        String strLoc = event.getData().toString();

        // Location data: latitude:longitude:address:region
        if (strLoc.contains(":")) {
            navigator.latitude = Double.parseDouble(strLoc.split(":")[0]);
            navigator.longitude = Double.parseDouble(strLoc.split(":")[1]);
            navigator.address = strLoc.split(":")[2];
            navigator.title = strLoc.split(":")[3];

            navigator.loadingTips.setText(context.getString(R.string.LocationTips) + navigator.address);

            // isActive is set before showMapLocation, so later updates change the stored values
            // and the tips text but do not open the map again.
            if (!navigator.isActive) {
                navigator.isActive = true;
                navigator.showMapLocation();
            }
        }
    }
}
