/*
 * On confirmation, clears every browser favourite: the in-memory list, the adapter, the stored
 * config and, through a remote request, the server copy.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.velraNia.mobilecircle.api.MobileApi;

class IEFavClearListener implements DialogInterface.OnClickListener {
    final IEFavEditWnd owner;
    IEFavClearListener(IEFavEditWnd owner) { this.owner = owner; }

    public void onClick(DialogInterface dialog, int which) {
        // If no list has been loaded, nothing is cleared, either locally or remotely.
        if (owner.favorites != null) {
            owner.favorites.clear();
            owner.adapter.setItems(owner.favorites);
            Setting.setConfig(owner.context, "IEFavorate", "");
            MobileApi.clearIeUrls(owner.context, new IEFavClearCallback(this));
        }
    }
}
