/*
 * Hosts one web page whose title and URL come from the Intent extras webViewAct_title and
 * webViewAct_url. onCreate looks up the views, configures the WebView (JavaScript, DOM storage,
 * zoom, no cache, and mixed content from 5.0 on), then loads the page. Some URLs first get a
 * channel code and token appended, and for member users a URL containing a certain host string is
 * opened through a POST login instead. Navigation is routed through handleUrlOverride, which turns
 * URLs into Intents and hands them to other apps when it can. Downloads open in an outside viewer,
 * and file picking goes through a system chooser whose result comes back in onActivityResult. back
 * and newPage are marked @JavascriptInterface so page scripts can close this screen or open
 * another one.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.ApiUrls;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.PartnerStore;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.LogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BaseView;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

public class WebViewActivity extends BActivity<BaseView, BasePresenter<BaseView>> implements DownloadListener {

    WebView webView;
    ProgressBar progressBar;
    View errorView;
    private TitleBar titleBar;
    /**
     * onResume reloads the page only while this is true.
     */
    private boolean needReload = false;

    private void initViews() {
        errorView = findViewById(R.id.webViewAct_errView);
        webView = findViewById(R.id.webViewAct_webView);
        titleBar = findViewById(R.id.webViewAct_titleBar);
        progressBar = findViewById(R.id.webViewAct_progressBar);
        // Tapping the error overlay hides it and reloads; onReceivedError shows it again if the
        // reload also fails.
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                webView.reload();
            }
        });
    }

    //用保存的账号登录后跳转到目标页
    private void postLoginRequest(String url){
        // The saved phone and password are read from SpUtils, with empty strings as defaults.
        String phone = (String) SpUtils.get(this, "UserPhoneNum", "");
        String psw = (String) SpUtils.get(this, "UserPsw", "");
        // Every & in the target becomes -, so it cannot split the form body into extra fields; for
        // example "p?a=1&b=2" is sent as "p?a=1-b=2".
        String to = url == null ? "" : url.replaceAll("\\&", "-");
        // sign joins the phone, the password and a fixed suffix, and is sent as the url field.
        String sign = phone + psw + "SIGN_SALT_PLACEHOLDER";
        String postData = "uname=" + phone
                + "&pwd=" + psw
                + "&url=" + sign
                + "&to=" + to;
        // The body is plain form text, turned into bytes with the platform's default charset.
        webView.postUrl(ApiUrls.urlAppLogin(), postData.getBytes());
    }

    /**
     * Returns true only if some matching activity's filter names at least one data authority and
     * one data path, so a filter that matches on scheme alone does not count.
     */
    private boolean canHandleIntent(Intent intent) {
        PackageManager packageManager = getPackageManager();
        // GET_RESOLVED_FILTER makes rInfo.filter get filled in; without it every filter would be
        // null and this method would always return false.
        List<ResolveInfo> resolvingActivities = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (resolvingActivities != null && resolvingActivities.size() != 0) {
            for (ResolveInfo rInfo: resolvingActivities) {
                IntentFilter filter = rInfo.filter;
                if (filter != null && filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadPageUrl() {
        String title = getIntent().getStringExtra("webViewAct_title");
        String url = getIntent().getStringExtra("webViewAct_url");
        // Only URLs containing activity.php or alipay.php get the extra parameters, and they are
        // joined with &, so such URLs are expected to already have a query string.
        if(url != null && (url.contains("activity.php")
                || url.contains("alipay.php"))//支付宝
                )
            url += "&channelcode=" + PartnerStore.getChannelId2(this)
                    + "&token=" + URLEncoder.encode(PartnerStore.createToken(this));
        // The token value is masked before logging: "...&token=abc&x=1" is logged as
        // "...&token=***&x=1".
        LogUtil.log("WebPage", "web url:" + (url == null ? null : url.replaceAll("token=[^&]*", "token=***")));
        // With no title extra, the dl_homeact_cloudpc string is used.
        if(title != null)
            titleBar.setTitle(title);
        else
            titleBar.setTitle(this.getString(R.string.dl_homeact_cloudpc));
        // For member users with a matching URL, the page is opened through the login POST, and the
        // return skips the plain loadUrl below.
        if("member".equals(PhoneStorage.getUserType())&&url!=null&&url.contains("vendor-site.example")){//applogin
            postLoginRequest(url);
            return;
        }
         webView.loadUrl(url);

    }

    /**
     * Returning true tells the WebView not to load the URL itself. Unparsable URIs return false,
     * so the WebView loads them. A URI that no activity resolves opens a market search when it
     * names a package, and returns true either way. Web-type URLs with no app registered for a
     * specific host and path are left to the WebView. Any other URL is launched outside when its
     * resolved component passes the name checks.
     */
    final boolean handleUrlOverride(String url) {
        Intent intent;
        try {

            // URI_INTENT_SCHEME reads intent: URIs with their package and extras, and turns other
            // URIs into plain VIEW intents.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
            Log.w("WebViewClient", "Bad URI " + url + ": " + ex.getMessage());

            return false;
        }
        PackageManager packageManager = getPackageManager();
        ResolveInfo info = packageManager.resolveActivity(intent, 0);
        if (info == null){
            String packageName = intent.getPackage();
            if (packageName != null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageName));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
            return true;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component means the target is chosen by normal resolution, not by a
        // component named inside the URI.
        intent.setComponent(null);
        Pattern URL_PATTERN = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");
        if (URL_PATTERN.matcher(url).matches() && !canHandleIntent(intent)) {

            return false;
        }
        try {
            ComponentName c = intent.resolveActivity(getPackageManager());
            // True when the resolved component is neither a resolver chooser nor UCMobile, or when
            // it is HwResolverActivity.
            boolean isBrowser = c != null
                    && ((!c.toString().contains("ResolverActivity") && !c.toString().contains("UCMobile")) || c.toString().contains("HwResolverActivity"));
            if (isBrowser) {

                // With request code -1 nothing comes back; a false return means this activity
                // itself is the target, and the WebView then loads the URL.
                if (WebViewActivity.this.startActivityIfNeeded(intent, -1)) {
                    return true;
                }
            }
        } catch (ActivityNotFoundException ex) {
        }
        return false;
    }

    private void initWebSettings() {
        try {

            WebSettings settings = webView.getSettings();
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            // LOAD_NO_CACHE makes every load fetch from the network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // "DLBrowser" is appended to the default user agent with no separator, so pages can
            // recognise this host.
            settings.setUserAgentString(settings.getUserAgentString()+"DLBrowser");

            webView.setDownloadListener(this);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    if (View.GONE != progressBar.getVisibility()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    errorView.setVisibility(View.VISIBLE);
                    LogUtil.log("WebPage", "web err0:" + description);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return handleUrlOverride(url);
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    Log.i("WebPage", "progress;" + newProgress);
                    // Anything above 95 counts as done and hides the bar; at 40, for example, the
                    // bar is shown and set to 40.
                    if (newProgress > 95) {
                        if (View.GONE != progressBar.getVisibility()) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        if (View.GONE == progressBar.getVisibility()) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @SuppressLint("NewApi")
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Kept so onActivityResult can answer the page once the user has picked a
                    // file.
                    WebViewActivity.this.filePathCallback = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                    // Returning true promises an answer to filePathCallback, which
                    // onActivityResult gives under REQUEST_SELECT_FILE.
                    startActivityForResult(chooserIntent, REQUEST_SELECT_FILE);
                    return true;
                }
            });

            // Compatibility mode lets HTTPS pages load some HTTP content instead of having it all
            // blocked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上开启混合模式加载
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception ignored) {
        }

    }

    //webview回退键
    @JavascriptInterface
    public void back() {
        LogUtil.log("WebPage", "webview back");
        this.finish();
    }

    //新webview
    @JavascriptInterface
    public void newPage(String title, String url) {
        // The new screen gets the same extra keys, so its loadPageUrl applies the same title,
        // token and login rules.
        Intent it = new Intent(this, WebViewActivity.class);
        it.putExtra("webViewAct_url", url);
        it.putExtra("webViewAct_title", title);
        startActivity(it);
    }

    private ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallback;
    private String cameraFilePath;
    private static final int REQUEST_SELECT_FILE = 2;
    private static final int FILECHOOSER_RESULTCODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == uploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // An OK result that carries no Intent is taken as a camera capture, read from
            // cameraFilePath and announced to the media scanner.
            if (result == null && intent == null
                    && resultCode == RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    sendBroadcast(scanIntent.setData(result));
                }
            }
            uploadMessage.onReceiveValue(result);
            // A WebView file callback is answered only once, so it is cleared right after use.
            uploadMessage = null;
        } else if (requestCode == REQUEST_SELECT_FILE) {
            if (null == filePathCallback) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            if (result != null) {
                filePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                // Even when the user cancels, the callback gets an empty array, so the pending
                // request is always answered.
                filePathCallback.onReceiveValue(new Uri[]{});
            }
            filePathCallback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_webview);

        // The order matters: views first, then the settings that use them, and only then the page
        // load.
        initViews();
        initWebSettings();
        loadPageUrl();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            try {
                // The page is blanked and detached from its parent before destroy, and the field
                // is cleared, so nothing here touches a destroyed WebView.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            } catch (Exception ignored) {}
        }
        super.onDestroy();
    }


    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        try {
            // The WebView downloads nothing itself; the URL goes to whatever app handles VIEW, and
            // failures such as having no handler are ignored.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception ignored) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks through the WebView history first and closes the screen only from the
        // first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onResume() {
        super.onResume();
        if(needReload)
            webView.reload();
    }
}
