/*
 * Saves the current page as a favourite under a typed title. The trimmed title and
 * navigator.currentUrl are joined by one marker, and entries are chained by another marker inside
 * the MapFavorate config string.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.widget.EditText;

class FavorateSaveListener implements DialogInterface.OnClickListener {
    final EditText titleView;
    final MapNavigator navigator;

    FavorateSaveListener(MapNavigator mapNavigator, EditText editText) {
        this.navigator = mapNavigator;
        this.titleView = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String title = this.titleView.getText().toString().trim();
        // A blank or whitespace-only title shows a toast and stores nothing.
        if (title.equals("")) {
            Setting.showToast(this.navigator.context9, this.navigator.context9.getString(R.string.InputWebTitleNull));
            return;
        }
        String fav = title + "tesudefengefu" + this.navigator.currentUrl;
        String value = Setting.getConfig(this.navigator.context9, "MapFavorate", "");
        // If the stored string already contains this entry text, the click ends silently, before
        // the toast and cancel steps.
        if (value.contains(fav)) {
            return;
        }
        // newest entry first, at most 10 favourites kept
        String[] favs = (fav + "tesufengefu" + value).split("tesufengefu");
        int cou = 0;
        String newValue = "";
        // Example: with ten stored entries, prepending gives eleven pieces and the loop keeps the
        // first ten non-empty ones, so the oldest entry drops out.
        for (int i = 0; i < favs.length && cou < 10; i++) {
            String aFav = favs[i].trim();
            if (!aFav.equals("")) {
                newValue = newValue + aFav + "tesufengefu";
                cou++;
            }
        }
        Setting.setConfig(this.navigator.context9, "MapFavorate", newValue);
        Setting.showToast(this.navigator.context9, this.navigator.context9.getString(R.string.SaveFavorateSuccess));
        dialog.cancel();
    }
}
