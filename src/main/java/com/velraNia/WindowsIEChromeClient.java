/*
 * Web chrome client for the browser window. JavaScript alert and confirm calls are shown as
 * CustomAlertDialogs whose yes and no buttons confirm or cancel the page's JsResult through the
 * four Js listener classes. Progress updates drive the container's progress bar. A received title
 * goes to the parent BaseWindow, the launcher's window entry and WindowsIE.pageTitle.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.miraria.control.CustomAlertDialog;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class WindowsIEChromeClient extends WebChromeClient {
    private final WindowsIE windowsIE;
    private final Context context;

    WindowsIEChromeClient(WindowsIE windowsIE, Context context) {
        this.windowsIE = windowsIE;
        this.context = context;
    }

    /**
     * Alerts also get both yes and no buttons, and no cancels the JsResult just as it does for a
     * confirm.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        (new CustomAlertDialog(this.context))
                .setTitle(this.context.getString(R.string.IeConfirmDlg))
                .setMessage(message)
                .setIcon(R.drawable.icon_question)
                .setPositiveButton(this.context.getString(R.string.yes), new JsAlertConfirmListener(this, result))
                .setNegativeButton(this.context.getString(R.string.no), new JsAlertCancelListener(this, result))
                .setJsResult(result)
                .show();
        // Returning true tells the web view the dialog is handled here, so the page waits until a
        // listener answers result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        (new CustomAlertDialog(this.context))
                .setTitle(this.context.getString(R.string.IeSelectDlg))
                .setMessage(message)
                .setIcon(R.drawable.icon_question)
                .setJsResult(result)
                .setPositiveButton(this.context.getString(R.string.yes), new JsConfirmConfirmListener(this, result))
                .setNegativeButton(this.context.getString(R.string.no), new JsConfirmCancelListener(this, result))
                .show();
        // Here the JsResult is attached to the dialog before the buttons, the reverse of the alert
        // order.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (this.windowsIE.webContainer != null) {
            if (this.windowsIE.webContainer.progressBar != null) {
                this.windowsIE.webContainer.progressBar.setProgress(newProgress);
                // At 100 the bar is hidden; WindowsIEWebViewClient makes it visible again when an
                // http or https link is followed.
                if (newProgress == 100) {
                    this.windowsIE.webContainer.progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Without a web container the title is ignored entirely, and pageTitle keeps its old
        // value.
        if (this.windowsIE.webContainer == null) {
            return;
        }
        ((BaseWindow)this.windowsIE.getParent()).setTitle(this.context.getString(R.string.IeTitle) + title);
        ((BaseWindow)this.windowsIE.getParent()).appendTag(title);
        if (Launcher.getLauncher(this.context) != null) {
            // The launcher finds this window's entry by the parent's tag.
            Launcher.getLauncher(this.context).setWindowTitle(this.windowsIE.getParentTag(), title);
        }

        // The raw title is stored; the window title instead gets the IeTitle string prefixed.
        this.windowsIE.pageTitle = title;
        super.onReceivedTitle(view, title);
    }
}
