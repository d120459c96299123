/*
 * Answers a pending JavaScript confirm() positively, so the script receives true;
 * MapWebChromeClient attaches it to the positive button.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
    final JsResult result;
    final MapWebChromeClient owner;

    JsConfirmOkListener(MapWebChromeClient client, JsResult jsResult) {
        this.owner = client;
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
