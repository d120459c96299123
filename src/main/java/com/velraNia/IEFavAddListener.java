/*
 * Validates a new browser favourite from a dialog's name and URL fields, appends it to the stored
 * favourites string, then pushes that string to the browser window and refreshes the editor.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class IEFavAddListener implements DialogInterface.OnClickListener {
    final IEFavEditWnd owner;
    final EditText nameInput;
    final EditText urlInput;

    IEFavAddListener(IEFavEditWnd owner, EditText nameInput, EditText urlInput) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
    }

    public void onClick(DialogInterface dialog, int which) {
        // All favourites live in one config string, which this method only appends to.
        String strFav = Setting.getConfig(owner.context, "IEFavorate", "");
        String name = nameInput.getText().toString().trim();
        String url = urlInput.getText().toString().trim();

        // Checks run in order: empty name, then empty URL, then URL format. Each failure shows a
        // message and saves nothing.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(owner.context, owner.context.getString(R.string.hint_add_ie_name));
        } else if (TextUtils.isEmpty(url)) {
            ToastUtils.show(owner.context, owner.context.getString(R.string.hint_add_ie_url));
        } else if (JsonParser.isUrl(url)) {
            // Each entry is name + field separator + url, followed by the entry separator
            strFav += name + "tesudefengefu" + url + "tesufengefu";

            // The config, the browser window and the editor are all updated from the same string
            // before the dialog closes; a name that is already present is added again as a second
            // entry.
            Setting.setConfig(owner.context, "IEFavorate", strFav);
            WindowsIE.updateFavorites(owner.context, strFav);
            owner.refresh();
            dialog.cancel();
        } else {
            ToastUtils.showResource(owner.context, R.string.UrlIsWrong);
        }
    }
}
