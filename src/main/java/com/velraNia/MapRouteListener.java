/*
 * Requests driving directions from the stored position to the typed destination, then closes the
 * dialog.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

class MapRouteListener implements DialogInterface.OnClickListener {
    final MapNavigator navigator;
    final EditText searchInput;

    MapRouteListener(MapNavigator navigator, EditText searchInput) {
        this.navigator = navigator;
        this.searchInput = searchInput;
    }

    public void onClick(DialogInterface dialog, int which) {
        String keyword = searchInput.getText().toString().trim();
        // Driving directions from the current coordinates to the typed destination, which is URL
        // encoded.
        navigator.loadPage("http://api.map.baidu.com/direction?origin=latlng:" + navigator.latitude + "," + navigator.longitude + "|name:" + navigator.context.getString(R.string.MyLocation) + "&destination=" + Uri.encode(keyword) + "&mode=driving&region=" + navigator.title + "&output=html");
        dialog.cancel();
    }
}
