package com.velraNia;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class IEFavUpdateListener implements DialogInterface.OnClickListener {
    final IEFavEditWnd owner;
    final EditText nameInput;
    final EditText urlInput;
    final IEFavEditWnd.FavInfo favInfo;

    IEFavUpdateListener(IEFavEditWnd owner, EditText nameInput, EditText urlInput, IEFavEditWnd.FavInfo favInfo) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.favInfo = favInfo;
    }

    /**
     * Validation order is name, then url emptiness, then url format; the dialog stays open on any
     * failure.
     */
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString().trim();
        String url = urlInput.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(owner.context, owner.context.getString(R.string.hint_add_ie_name));
        } else if (TextUtils.isEmpty(url)) {
            ToastUtils.show(owner.context, owner.context.getString(R.string.hint_add_ie_url));
        } else if (JsonParser.isUrl(url)) {
            // Entries are stored as name, field separator, url inside one config string, joined by
            // the entry separator, so the old entry is located by comparing each whole entry with
            // its rebuilt text.
            String oldStr = favInfo.name + "tesudefengefu" + favInfo.url;
            String newStr = name + "tesudefengefu" + url;

            String strFav = Setting.getConfig(owner.context, "IEFavorate", "");
            // If the stored text no longer holds the old entry, the string is saved unchanged
            // and the edit is silently lost.
            String[] entries = strFav.split("tesufengefu", -1);
            for (int i = 0; i < entries.length; i++)
                if (entries[i].trim().equals(oldStr))
                    entries[i] = newStr;
            strFav = TextUtils.join("tesufengefu", entries);

            // The browser favorites are updated before the config is written, the reverse of the
            // add path.
            WindowsIE.updateFavorites(owner.context, strFav);
            Setting.setConfig(owner.context, "IEFavorate", strFav);
            owner.refresh();
            dialog.cancel();
        } else {
            ToastUtils.showResource(owner.context, R.string.UrlIsWrong);
        }
    }
}
