/*
 * Negative-button handler for the dialog that replaces a JavaScript alert: it cancels the page's
 * pending JsResult so the script can continue.
 */
package com.velraNia;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsAlertCancelListener implements DialogInterface.OnClickListener {
    private final WindowsIEChromeClient chromeClient;
    private final JsResult result;

    JsAlertCancelListener(WindowsIEChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null result is skipped, and nothing is reported back to the page.
        if (this.result != null) {
            this.result.cancel();
        }
    }
}
