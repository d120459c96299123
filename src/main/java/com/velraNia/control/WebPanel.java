/*
 * Hosts a web view with a thin progress bar along its bottom edge and loads a starting URL as a
 * POST request. The web view's client classes call back into this panel. Page errors go through
 * errorHandler to a local 404 page, titles containing cmd: go to commandCallback, finished pages
 * go to pageFinishedCallback, and downloads go to startDownload. The fields are package-visible so
 * those helpers can reach them.
 */
package com.velraNia.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;
import com.miraria.control.TencentGestureWebView;
import com.tencent.smtt.sdk.WebSettings;

import org.apache.http.util.EncodingUtils;

@TargetApi(Build.VERSION_CODES.FROYO)
public class WebPanel extends AbsoluteLayout {
    public TencentGestureWebView webView = null;
    public WebSettings webSettings = null;
    public ProgressBar progressBar;
    Context context;
    Handler errorHandler;
    EventPool.EventListener commandCallback;
    EventPool.EventListener pageFinishedCallback;

    public WebPanel(Context context, LayoutParams layoutParams, String url) {
        super(context);

        // Created before the clients are attached because WebPanelClient sends error messages to
        // it. It uses the looper of the thread running this constructor.
        errorHandler = new ErrorPageHandler(this);

        this.context = context;
        setLayoutParams(layoutParams);
        webView = new TencentGestureWebView(context);
        webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        // 支持缩放
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception ex) {
        }
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        // Network images stay blocked until WebPanelClient.onPageFinished clears the flag, so a
        // page's text appears before its images load.
        webSettings.setBlockNetworkImage(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Pages are always fetched from the network, not from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebPanelClient(this));
        webView.setWebChromeClient(new WebPanelChromeClient(this, context));

        webView.setOnClickListener(new LauncherClickListener(this, context));

        //添加手势
        webView.setListener(new WebViewListener(this));
        webView.setDownloadListener(new DownloadStartListener(this));

        webView.requestFocus();

        // The web view fills the panel from its top-left corner.
        addView(webView, new LayoutParams(//
                layoutParams.width, layoutParams.height, 0, 0//
        ));

        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);

        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);

        // The bar spans the full width along the bottom edge: for a height of 800 and a bar height
        // of 6 it sits at y 794. It starts hidden and is shown when a link is followed.
        addView(progressBar, new LayoutParams(layoutParams.width, Setting.progressBarHeight,
                0, layoutParams.height - Setting.progressBarHeight));
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.bringToFront();
        // Loading comes last, after the clients and listeners are attached, so the first page's
        // callbacks reach them.
        loadUrl(url);
    }

    /**
     * Applies the constructor's geometry to a new size, so the web view and progress bar stay in
     * step with the panel.
     */
    public void resize(LayoutParams layoutParams) {

        setLayoutParams(layoutParams);
        if (webView != null) {
            webView.setLayoutParams(new LayoutParams(layoutParams.width,
                    layoutParams.height, 0, 0));
        }
        progressBar.setLayoutParams(new LayoutParams(layoutParams.width,
                Setting.progressBarHeight, 0, layoutParams.height - Setting.progressBarHeight));
    }

    /**
     * Each download gets its own EventPool and DownloadHandler, which shows the open-file dialog
     * once the downloader reports the saved path.
     */
    void startDownload(final String url) {
        FileDownloader downloader = new FileDownloader(context, url, context.getString(R.string.ex_downloading));
        downloader.setListener(new DownloadHandler(this, new EventPool()));

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back moves through the web view's history first. Only when there is no earlier page does
        // the key reach the default handling.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * This listener receives the full page title whenever the title contains cmd:, as dispatched
     * by WebPanelChromeClient.
     */
    public void setCommandCallback(EventPool.EventListener e) {
        commandCallback = e;
    }


    /**
     * An empty URL leaves the web view blank; any other value goes to postUrl.
     */
    private void loadUrl(String url) {
        if (url.equals(""))
            return;
        postUrl(url);

    }

    void goBackIfPossible() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }


    private void postUrl(String url) {
        try {
            // Only network URLs are loaded. Anything else shows the wrong-URL message instead.
            if (URLUtil.isNetworkUrl(url)) {
                String postData = "";
                // The query string becomes the request body. A URL ending in /p?a=1&b=2 posts
                // a=1&b=2 to the same URL ending in /p, and a URL without a question mark posts an
                // empty body.
                if (url.contains("?")) {
                    postData = url.substring(url.indexOf("?") + 1);
                    url = url.substring(0, url.indexOf("?"));
                }
                if (webView != null)
                    webView.postUrl(url, EncodingUtils.getBytes(postData,
                            "base64"));
            } else {
                Setting.showMessage(context,
                        context.getString(R.string.UrlIsWrong));
            }
        } catch (Exception ex) {
        }
    }

}
