/*
 * Confirm handler that appends the current page to the favourites string kept in config under
 * IEFavorate and refreshes the browser's favourites from it.
 */
package com.velraNia;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Adds the current page to the browser favourites under the title typed by the user.
 */
class FavoriteTitleConfirmListener implements DialogInterface.OnClickListener {
    private final WindowsIE windowsIE;
    private final EditText input;

    FavoriteTitleConfirmListener(WindowsIE windowsIE, EditText input) {
        this.windowsIE = windowsIE;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = this.windowsIE.context13;
        String title = this.input.getText().toString().trim();
        // A blank title shows a toast and keeps the dialog open.
        if (title.equals("")) {
            Setting.showToast(context, context.getString(R.string.InputWebTitleNull));
            return;
        }
        // Same storage as IEFavAddListener: name + field separator + url + entry separator.
        String fav = title + "tesudefengefu" + this.windowsIE.getUrl() + "tesufengefu";
        String strFav = Setting.getConfig(context, "IEFavorate", "");
        // Duplicates are checked by substring, so the same title and URL pair is stored once;
        // saving "News" twice for one page leaves one entry.
        if (!strFav.contains(fav)) {
            strFav += fav;
            Setting.setConfig(context, "IEFavorate", strFav);
            WindowsIE.updateFavorites(context, strFav);
        }
        // The success toast and the close happen even when the entry already existed.
        Setting.showToast(context, context.getString(R.string.SaveFavorateSuccess));
        dialog.cancel();
    }
}
