/*
 * Answers a page's JavaScript confirm with false when the user presses no. result.cancel makes the
 * script's confirm call return false and carry on.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class JsConfirmNoListener implements DialogInterface.OnClickListener {
    private final WebPanelChromeClient chromeClient;
    private final JsResult result;

    JsConfirmNoListener(WebPanelChromeClient webPanelChromeClient,
                        JsResult result) {
        chromeClient = webPanelChromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
