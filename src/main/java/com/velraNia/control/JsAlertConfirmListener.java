/*
 * Completes a page's JavaScript alert when the user presses the dialog's confirm button;
 * result.confirm lets the script that called alert continue.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsAlertConfirmListener implements DialogInterface.OnClickListener {

    private final WebPanelChromeClient chromeClient;
    private final JsResult result;

    JsAlertConfirmListener(WebPanelChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
