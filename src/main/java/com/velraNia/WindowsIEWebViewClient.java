/*
 * Web view client that runs the browser window through each page load. Links that are not http or
 * https are handed to Android as browsable intents. For http and https links, it stops speech,
 * updates the address bar and shows the progress bar before the web view loads them. Load errors
 * switch to a bundled 404 page. When a page finishes, it unblocks images, records the URL, sends
 * the page text to a JavaScript bridge, sets the window icons from the favicon and queues the URL.
 */
package com.velraNia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WindowsIEWebViewClient extends WebViewClient {
    final WindowsIE windowsIE;
    private final Context context;

    WindowsIEWebViewClient(WindowsIE windowsIE, Context context) {
        this.windowsIE = windowsIE;
        this.context = context;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // -2 matches WebViewClient.ERROR_HOST_LOOKUP in the Android API.
        if (-2 == errorCode) {
            view.stopLoading();
            view.clearView();
            if (this.windowsIE.webContainer != null && this.windowsIE.webContainer.webView != null) {
                // The 404 page is loaded into the container's web view only when both the
                // container and its web view exist.
                this.windowsIE.webContainer.webView.loadUrl("file:///android_asset/404.html");
            }
        } else {
            view.stopLoading();
            view.clearView();
            // For other errors it also shows the bundled 404 page instead of reloading the URL,
            // unless the 404 page itself failed.
            if (!"file:///android_asset/404.html".equals(failingUrl)) {
                view.loadUrl("file:///android_asset/404.html");
            }
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String s) {
        // Any timer held by WindowsIE is stopped before each navigation decision.
        this.windowsIE.stopTimer();
        // Other schemes, e.g. tel: or intent:, are parsed as intent URIs and launched; the web
        // view never loads them, so true is returned even when parsing or launching fails. A null
        // URL falls through to the branches below.
        if (s != null && !s.toLowerCase().startsWith("http:") && !s.toLowerCase().startsWith("https:")) {
            try {
                Intent intent = Intent.parseUri(s, Intent.URI_INTENT_SCHEME);
                // Pages may only open browsable activities, never a fixed component
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                this.context.startActivity(intent);
            } catch (Exception exception) {
            }

            return true;
        } else if (this.windowsIE.webContainer == null) {
            return false;
        } else {
            // A failure while stopping speech or updating the address bar, lastUrl or launcher is
            // swallowed, so the load still goes ahead.
            try {
                if (this.windowsIE.synthesizerPlayer != null) {
                    this.windowsIE.synthesizerPlayer.cancel();
                    this.windowsIE.speaking = false;
                }
                this.windowsIE.urlInput.setUrl(s);
                this.windowsIE.lastUrl = s;
                if (Launcher.getLauncher(this.context) != null) {
                    Launcher.getLauncher(this.context).onUrlOpened();
                }

            } catch (Exception e) {

            }
            if (this.windowsIE.webContainer.progressBar != null) {
                this.windowsIE.webContainer.progressBar.setVisibility(View.VISIBLE);
            }

            // False lets the web view load the http or https URL itself.
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        if (this.windowsIE.webContainer == null) {
            return;
        }
        // Network images are unblocked once the page has finished loading.
        this.windowsIE.webContainer.webSettings.setBlockNetworkImage(false);
        // While the history popup is enabled, the address bar keeps its text; lastUrl is updated
        // either way.
        if (!this.windowsIE.historyPopupEnabled) {
            this.windowsIE.urlInput.setUrl(s);
        }

        this.windowsIE.lastUrl = s;

        if (this.windowsIE.webContainer.progressBar != null) {
            this.windowsIE.webContainer.progressBar.setVisibility(View.INVISIBLE);
        }
        // 将页面的文本内容通过JS传到java中
        webView.loadUrl("javascript:window.local_obj.showSource(''+"
                + "document.getElementsByTagName('html')[0].innerText+'');");
        // The favicon becomes the logo, window icon and launcher icon; without one, the bundled ie
        // drawable is used for all three.
        this.windowsIE.pageBitmap = this.windowsIE.webContainer.webView.getFavicon();
        if (this.windowsIE.pageBitmap != null) {
            this.windowsIE.ieLogo.setImageDrawable(new BitmapDrawable(this.windowsIE.pageBitmap));
            ((BaseWindow)this.windowsIE.getParent()).setIcon(new BitmapDrawable(this.windowsIE.pageBitmap));
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).setWindowIcon(this.windowsIE.getParentTag(), new BitmapDrawable(this.windowsIE.pageBitmap));
            }
        } else {
            this.windowsIE.ieLogo.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.ie));
            ((BaseWindow)this.windowsIE.getParent()).setIcon(Setting.loadDrawable(this.context, R.drawable.ie));
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).setWindowIcon(this.windowsIE.getParentTag(), Setting.loadDrawable(this.context, R.drawable.ie));
            }
        }

        // queueUrl runs for every finished page that has a container, before the delayed flag
        // below is scheduled.
        this.windowsIE.queueUrl(s);
        // Only pageType 1 schedules DelayedFlagRunnable, which sets searchPending 8000 ms, i.e. 8
        // seconds, later on the launcher's UI handler.
        if (this.windowsIE.pageType == 1 && Launcher.getLauncher(this.context) != null && Launcher.getLauncher(this.context).getUiHandler() != null) {
            Launcher.getLauncher(this.context).getUiHandler().postDelayed(new DelayedFlagRunnable(this), 8000L);
        }

        super.onPageFinished(webView, s);
    }
}
