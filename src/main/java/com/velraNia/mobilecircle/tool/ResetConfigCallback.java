/*
 * Handles the server's answer to a magic-bean font purchase. Only onObjectResult acts: it zeroes
 * the item's price in place, opens the font download and clears the pending selection. The other
 * three callbacks are left empty.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;

import com.velraNia.mobilecircle.api.MobileApi;
import com.ixrinix.CenterDataParser.ThemeItem;

/** A font style bought with magic beans: it is free from now on, so its download starts. */
final class ResetConfigCallback implements MobileApi.ResultCallback {
    final ThemeItem item;
    final Context context;

    ResetConfigCallback(ThemeItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public void onObjectResult(Object result) {
        // The ThemeItem object itself is changed, so every list or view that holds this same item
        // sees it as free from now on.
        item.price = "0";
        item.mobi = 0;
        ToolHelper.showFontDownload(context, item);
        // The pending choice is cleared only after the download has been handed the item.
        ToolHelper.clearPendingSelection();
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onFailure(String message) {
    }
}
