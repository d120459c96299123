/*
 * Confirms the pending JavaScript alert result when the dialog's positive button is pressed, so
 * the page script resumes after alert().
 */
package com.velraNia;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
    final JsResult result;
    final MapWebChromeClient owner;

    JsAlertOkListener(MapWebChromeClient client, JsResult jsResult) {
        this.owner = client;
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
