/*
 * Turns the dialog's text into a transit-line search on the map service for the current region,
 * then closes the dialog.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

class MapLineSearchListener implements DialogInterface.OnClickListener {
    final MapNavigator navigator;
    final EditText searchInput;

    MapLineSearchListener(MapNavigator navigator, EditText searchInput) {
        this.navigator = navigator;
        this.searchInput = searchInput;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only the keyword is encoded; the region from navigator.title is inserted as it is.
        String keyword = searchInput.getText().toString().trim();
        // Searches transit lines by name in the current region; the keyword is URL encoded.
        navigator.loadPage("http://api.map.baidu.com/line?region=" + navigator.title + "&name=" + Uri.encode(keyword) + "&output=html ");
        dialog.cancel();
    }
}
