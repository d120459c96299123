/*
 * Handles the web view's browser-level callbacks for WebPanel. JavaScript alert and confirm calls
 * become the app's own dialogs, load progress drives the panel's progress bar, and page titles
 * serve as a command channel to the panel's commandCallback.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class WebPanelChromeClient extends WebChromeClient {
    final WebPanel panel;
    private final Context context;

    WebPanelChromeClient(WebPanel _this, Context context) {
        panel = _this;
        this.context = context;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        try {
            new CustomAlertDialog(context).setTitle(context.getString(R.string.IeConfirmDlg))

                    .setPendingResult(result).setMessage(message)
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(context.getString(R.string.yes), new JsAlertConfirmListener(this, result))//

                    .show();
        } catch (Exception ex) {
        }
        // Returning true tells the web view the alert is handled here, so the page waits until the
        // listener confirms the result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        try {
            new CustomAlertDialog(context).setTitle(context.getString(R.string.IeSelectDlg))
                    .setPendingResult(result).setMessage(message)
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(context.getString(R.string.yes), new JsConfirmYesListener(this, result))//
                    .setCancel(context.getString(R.string.no), new JsConfirmNoListener(this, result))//
                    .show();
        } catch (Exception ex) {
        }
        // Same contract as the alert: the page waits until the yes or no listener confirms or
        // cancels the result.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        panel.progressBar.setProgress(progress);
        // The bar is hidden at 100 but never shown here; shouldOverrideUrlLoading shows it when a
        // link is followed.
        if (progress == 100)
            panel.progressBar.setVisibility(View.INVISIBLE);

        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (title == null)
            title = "";
        // A title containing cmd: anywhere is dispatched whole, so a title of "x cmd:close"
        // reaches commandCallback unchanged. A missing title has already been turned into an empty
        // string above.
        if (title != null && title.indexOf("cmd:") != -1) {
            // A new EventPool and dispatcher are built for each command title.
            EventPool.EventDispatcher d = new EventPool().new EventDispatcher();
            d.setListener(panel.commandCallback);
            d.dispatch(title);
        }

        super.onReceivedTitle(view, title);

    }
}
