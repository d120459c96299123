/*
 * Answers a pending JavaScript confirm() with cancel, so the script sees false; MapWebChromeClient
 * binds it to the neutral button.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener2 implements DialogInterface.OnClickListener {
    final JsResult result;
    final MapWebChromeClient owner;

    JsConfirmCancelListener2(MapWebChromeClient client, JsResult jsResult) {
        this.owner = client;
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
    }
}
