/*
 * Handles page-level web view callbacks for WebPanel. Followed links load in the same view with
 * the progress bar shown. Finished pages unblock network images, hide the bar and notify
 * pageFinishedCallback. Load errors stop the page and post a message that makes ErrorPageHandler
 * load the local 404 page.
 */
package com.velraNia.control;

import android.os.Message;
import android.view.View;

import com.miraria.control.EventPool;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WebPanelClient extends WebViewClient {
    final WebPanel panel;

    WebPanelClient(WebPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // -2: host lookup failed
        if (-2 == errorCode) {
            // Every error code is handled the same way: stop, clear the view, then queue message 1
            // so the 404 page loads after this callback returns.
            view.stopLoading();
            view.clearView();

            Message msg = panel.errorHandler.obtainMessage();
            msg.what = 1;
            panel.errorHandler.sendMessage(msg);
        } else {
            view.stopLoading();
            view.clearView();

            Message msg = panel.errorHandler.obtainMessage();
            msg.what = 1;
            panel.errorHandler.sendMessage(msg);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        panel.progressBar.setVisibility(View.VISIBLE);
        view.loadUrl(url);

        // Returning true means the web view does not load the URL itself, since loadUrl above
        // already started it.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        panel.webSettings.setBlockNetworkImage(false);
        panel.progressBar.setVisibility(View.INVISIBLE);

        EventPool.EventDispatcher d = new EventPool().new EventDispatcher();
        d.setListener(panel.pageFinishedCallback);
        d.dispatch(url);
        super.onPageFinished(view, url);
    }
}
