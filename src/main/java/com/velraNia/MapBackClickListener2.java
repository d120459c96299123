/*
 * Click listener that asks the map navigator to show the map location, leaving all the work to
 * showMapLocation.
 */
package com.velraNia;

import android.view.View;

class MapBackClickListener2 implements View.OnClickListener {
    final MapNavigator navigator;

    MapBackClickListener2(MapNavigator mapNavigator) {
        this.navigator = mapNavigator;
    }

    @Override
    public void onClick(View v) {
        this.navigator.showMapLocation();
    }
}
