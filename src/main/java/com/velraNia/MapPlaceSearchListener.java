/*
 * Sends the dialog's text as a search for nearby places around the navigator's stored coordinates,
 * then closes the dialog.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

class MapPlaceSearchListener implements DialogInterface.OnClickListener {
    final MapNavigator navigator;
    final EditText searchInput;

    MapPlaceSearchListener(MapNavigator navigator, EditText searchInput) {
        this.navigator = navigator;
        this.searchInput = searchInput;
    }

    public void onClick(DialogInterface dialog, int which) {
        String keyword = searchInput.getText().toString().trim();
        // Place search within a 500 metre radius of the current location; the keyword is inserted
        // URL encoded.
        navigator.loadPage("http://api.map.baidu.com/place/bg_search?query=" + Uri.encode(keyword) + "&Location=" + navigator.latitude + "," + navigator.longitude + "&radius=500&region=" + navigator.title + "&output=html");
        dialog.cancel();
    }
}
