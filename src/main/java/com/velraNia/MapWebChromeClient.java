/*
 * Chrome client for the navigator's WebView. It replaces JavaScript alert and confirm with native
 * dialogs, and it mirrors loading progress and the page title into the navigator's views. Each
 * dialog passes the JsResult to its button listeners, which call confirm or cancel so the page
 * script can resume.
 */
package com.velraNia;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MapWebChromeClient extends WebChromeClient {
    final Context context;
    final MapNavigator navigator;

    MapWebChromeClient(MapNavigator mapNavigator, Context context) {
        this.navigator = mapNavigator;
        this.context = context;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.context);
        dialog.setTitle(this.context.getString(R.string.IeConfirmDlg));
        dialog.setMessage(message);
        dialog.setPositiveButton(17039370, new JsAlertOkListener(this, result));
        // Non-cancelable, so back or outside taps cannot dismiss it and the result is settled only
        // through a button.
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
        // Returning true tells the WebView the dialog is handled here, so it shows no default one.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.context);
        dialog.setTitle(this.context.getString(R.string.IeSelectDlg));
        dialog.setMessage(message);
        dialog.setPositiveButton(17039370, new JsConfirmOkListener(this, result));
        dialog.setNeutralButton(17039360, new JsConfirmCancelListener2(this, result));
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.navigator.progressBar.setProgress(newProgress);
        // At 100 the bar hides; MapWebViewClient.shouldOverrideUrlLoading makes it visible again
        // on the next navigation.
        if (newProgress == 100) {
            this.navigator.progressBar.setVisibility(View.INVISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title view shows the IeTitle prefix followed by the page title, for example the
        // prefix plus "Home".
        this.navigator.titleView.setText(this.context.getString(R.string.IeTitle) + title);
        super.onReceivedTitle(view, title);
    }
}
