/*
 * Keeps page loads inside the navigator's WebView and updates navigator state when a page
 * finishes. Navigation notifies the launcher and shows the progress bar. On completion it
 * re-enables network images, records currentUrl, passes the page text to
 * window.local_obj.showSource, and puts the favicon, or a default image, on findButton.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velraNia.launcher.Launcher;

class MapWebViewClient extends WebViewClient {
    final Context context;
    final MapNavigator navigator;

    MapWebViewClient(MapNavigator mapNavigator, Context context) {
        this.navigator = mapNavigator;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).onWebNavigate();
            }
        } catch (Exception e) {
        }
        this.navigator.progressBar.setVisibility(View.VISIBLE);
        view.loadUrl(url);
        // Returning true after loadUrl tells the WebView this client has already loaded the URL
        // itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.navigator.webSettings.setBlockNetworkImage(false);
        this.navigator.currentUrl = url;
        this.navigator.progressBar.setVisibility(View.INVISIBLE);
        view.loadUrl("javascript:window.local_obj.showSource(''+document.getElementsByTagName('html')[0].innerText+'');");
        this.navigator.bitmap = this.navigator.webView.getFavicon();
        if (this.navigator.bitmap != null) {
            this.navigator.findButton.setImageDrawable(new BitmapDrawable(this.navigator.bitmap));
        } else {
            this.navigator.findButton.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.startmenu_findpass));
        }
        // The handler is messaged once and then cleared, so only the first finished page after it
        // was set triggers it.
        if (this.navigator.handler != null) {
            this.navigator.handler.sendEmptyMessage(0);
            this.navigator.handler = null;
        }
        super.onPageFinished(view, url);
    }
}
