/*
 * Shows map pages in an embedded WebView under a hand-placed toolbar: back, forward, menu, a find
 * icon, an editable text field and a stop button, then a menu bar, a status strip with a title,
 * and a bottom progress bar. Each control's position is computed from the bounds of controls
 * placed before it, and updateLayout repeats the same chain of arithmetic for new params.
 * showMyLocation builds a Google or Baidu map URL from the latitude, longitude and address fields,
 * choosing by mapEngine, and every load goes through openUrl. Search, route, shortcut, favorite,
 * save and snapshot actions open dialogs or full-panel overlays that hand this view to listener
 * objects. Visibility changes swap the page to about:blank and back.
 */
package com.velraNia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.MapMenuBar;
import com.velraNia.control.SelectDir;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.DownloadView;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.miraria.control.LabeledEditField;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.RegionPicker;

import java.io.File;

public class MapNavigator extends BaseTileView {
    /**
     * Created in the constructor, so it is non-null after construction; unload, reload and
     * onBackKey still check for null.
     */
    WebView webView = null;
    WebSettings webSettings = null;
    LabeledEditField loadingTips = null;
    Handler handler = null;
    /**
     * Holds the first network URL passed to openUrl; it is written only while still empty, so
     * later loads never change it.
     */
    private String firstUrl = "";
    Bitmap bitmap = null;
    boolean isReady = false;
    boolean isActive = false;

    /**
     * Only the exact value "GoogleMap" takes the Google branch in showMyLocation; any other value,
     * including this initial empty string, builds a Baidu URL.
     */
    private String mapEngine = "";
    TextView titleView;
    ProgressBar progressBar;
    MyImageView findButton;

    /**
     * These start at 0, so showMyLocation called before they are set elsewhere builds a URL for
     * 0.0,0.0.
     */
    double latitude = 0;
    double longitude = 0;
    String address = "";
    /**
     * Compared with "about:blank" in setVisibility; with its initial empty value, hiding the view
     * always loads the blank page.
     */
    String currentUrl = "";
    String title = "";

    Context context;
    // The same context and window bounds as read by the map's dialogs and download handlers.
    Context context9;
    /**
     * Holds the same bounds object, not a copy, and is reassigned together with bounds in
     * updateLayout.
     */
    com.miraria.mobiletool.Setting.ViewBounds windowSize;
    private ImageLabelView backButton;
    private ImageLabelView prevButton;
    private MyImageView menuButton;
    private MyImageView rightEdge;
    private ImageLabelView stopButton;
    private MyImageView midButton;
    private MapMenuBar addressBar;
    private MyImageView statusBar;
    private RegionPicker helper;

    /**
     * The order of steps matters: each control's position is read back with getBounds from a
     * control created just before it, so moving a step ahead of its source would place it against
     * bounds that are not set yet.
     */
    @SuppressLint("JavascriptInterface")
    public MapNavigator(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);

        this.context = context;
        this.context9 = context;

        this.setLayoutParams(params);
        bounds = Setting.toBounds(params);
        windowSize = bounds;

        // A stored "MapEngine" config value wins; without one the default depends on
        // Setting.isEnglish.
        mapEngine = Setting.getConfig(context, "MapEngine", Setting.isEnglish ? "GoogleMap" : "BaiduMap");
        Setting.selectOption("GoogleMap,BaiduMap", mapEngine);

        // 后退按钮
        backButton = new ImageLabelView(context, R.drawable.ieback, R.drawable.ieback_over,
                new AbsoluteLayout.LayoutParams(Setting.dip(31), Setting.dip(34), 0, 0));
        backButton.setOnClickListener(new MapBackClickListener(this, context));
        this.addView(backButton);

        // 上一页按钮
        com.miraria.mobiletool.Setting.ViewBounds iv = Setting.getBounds(backButton);

        prevButton = new ImageLabelView(context, R.drawable.iepre, R.drawable.iepre_over,
                new AbsoluteLayout.LayoutParams(Setting.dip(28), iv.height, iv.right, iv.top));
        prevButton.setOnClickListener(new NavForwardClickListener(this, context));
        this.addView(prevButton);

        // 菜单按钮
        com.miraria.mobiletool.Setting.ViewBounds prevBounds = Setting.getBounds(prevButton);
        // The menu button starts at the forward button's right edge and shares its top and height.
        menuButton = Setting.addImageView(context, this, R.drawable.menu, prevBounds.right, prevBounds.top, Setting.dip(46), prevBounds.height);

        com.miraria.mobiletool.Setting.ViewBounds menuBounds = Setting.getBounds(menuButton);
        int iconSize = Setting.findIconSize;
        // The find icon sits inside the right end of the menu button, vertically centred: with a
        // 34 px high menu and a 20 px icon, x is menuBounds.right - 20 and y is (34 - 20) / 2 = 7.
        findButton = Setting.addImageView(context, this, R.drawable.startmenu_findpass, menuBounds.right - iconSize,
                (menuBounds.height - iconSize) / 2, iconSize, iconSize);

        // 右边缘
        rightEdge = Setting.addImageView(context, this, R.drawable.explorer_bg_right, bounds.width - Setting.dip(8),
                prevBounds.top, Setting.dip(8), prevBounds.height);

        // The stop button is 31 dip wide and flush right, so its left edge is bounds.width - 31
        // dip.
        stopButton = new ImageLabelView(context, R.drawable.iestop, R.drawable.iestop,
                new AbsoluteLayout.LayoutParams(Setting.dip(31), prevBounds.height, bounds.width - Setting.dip(31), prevBounds.top));
        this.addView(stopButton);
        stopButton.setOnClickListener(new MapBackClickListener2(this));
        final com.miraria.mobiletool.Setting.ViewBounds stopBounds = Setting.getBounds(stopButton);

        // Fills the gap between the menu button and the stop button: with a 480 px panel, stop at
        // left 449 and menu ending at 105, the width is 449 - 105 = 344.
        midButton = Setting.addImageView(context, this, R.drawable.iemid, menuBounds.right, prevBounds.top, stopBounds.left - menuBounds.right,
                prevBounds.height);

        // 加载提示文字
        com.miraria.mobiletool.Setting.ViewBounds midBounds = Setting.getBounds(midButton);

        // The text field starts at the middle image's left edge and stops editMargin short of the
        // stop button, using the back button's top and height.
        loadingTips = Setting.addEditField(context, this, "", "", context.getString(R.string.DataLoadingTips), midBounds.left,
                iv.top, stopBounds.left - midBounds.left - Setting.editMargin, iv.height);
        loadingTips.getEditText().setTextColor(Color.BLACK);
        loadingTips.getEditText().setTextSize(Setting.fontSize(14));
        loadingTips.getEditText().setGravity(Gravity.CENTER_VERTICAL);
        loadingTips.getEditText().setPadding(5, 0, 0, 0);
        loadingTips.getEditText().setSingleLine();
        // Removing the field's own background leaves only its text drawn over the middle image
        // beneath it.
        loadingTips.getEditText().setBackgroundDrawable(null);

        // --------------------------------------------------
        // 菜单栏
        addressBar = new MapMenuBar(context, new AbsoluteLayout.LayoutParams(bounds.width, Setting.menuBarHeight, 0,
                menuBounds.bottom));
        this.addView(addressBar);

        // 状态条
        statusBar = Setting.addImageView(context, this, R.drawable.explorer_bg, 0, Setting.getBounds(addressBar).bottom,
                bounds.width, Setting.dip(20));

        // 状态文字
        com.miraria.mobiletool.Setting.ViewBounds statusBounds = Setting.getBounds(statusBar);
        // The title text is indented 5 px inside the status strip and starts hidden.
        titleView = Setting.addTextView(context, this, "", statusBounds.left + 5, statusBounds.top, statusBounds.width, statusBounds.height);

        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleView.setTextSize(Setting.fontSize(12));
        titleView.setSingleLine();
        titleView.setVisibility(INVISIBLE);

        // --------------------------------------------------
        // 进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(0x56, 0x92, 0xA5));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);

        this.addView(progressBar, new AbsoluteLayout.LayoutParams(bounds.width, Setting.progressHeight, 0,
                bounds.height - Setting.progressHeight));

        progressBar.setVisibility(INVISIBLE);

        // --------------------------------------------------
        stopButton.bringToFront();
        findButton.bringToFront();
        loadingTips.bringToFront();

        // 创建WebView以及基本设置
        webView = new WebView(context);
        webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // User settings
        webSettings.setAllowFileAccess(true);
        // If enabling JavaScript throws, the exception is dropped and the WebView keeps its
        // default script setting.
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
        }
        webSettings.setBuiltInZoomControls(true);
        // Network images are not fetched while this flag is set.
        webSettings.setBlockNetworkImage(true);
        // Page script can reach InJavaScriptLocalObj through the global name local_obj.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webView.setWebViewClient(new MapWebViewClient(this, context));
        webView.setWebChromeClient(new MapWebChromeClient(this, context));

        webView.setLongClickable(true);
        // Under Android's View rules, setOnClickListener further down sets the view clickable
        // again.
        webView.setClickable(false);
        webView.setOnLongClickListener(new MapLongClickListener(this, context));

        webView.setOnClickListener(new MapCloseClickListener(this, context));

        webView.requestFocus();

        // The WebView fills the space from the status strip's bottom to the bottom of params, so
        // the progress bar overlaps its lower edge and is raised afterwards.
        this.addView(webView, new AbsoluteLayout.LayoutParams(params.width, params.height - statusBounds.bottom, 0, statusBounds.bottom));

        // 保证进度条置前面显示
        progressBar.bringToFront();

        this.setOnKeyListener(new MapKeyListener(this));

        webView.setDownloadListener(new MapDownloadListener(this));

        loadingTips.setOnKeyListener(new MapSearchKeyListener(this));

        // The region picker's events go to MapLocationEventHandler, which receives this view along
        // with a fresh EventPool.
        helper = new RegionPicker();
        helper.init(context, true);
        helper.setEventListener(new MapLocationEventHandler(this, new EventPool(), context));

    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        this.setLayoutParams(params);
        bounds = Setting.toBounds(params);
        windowSize = bounds;
        backButton.setLayoutParams(
                new AbsoluteLayout.LayoutParams(Setting.dip(31), Setting.dip(34), 0, 0));
        com.miraria.mobiletool.Setting.ViewBounds iv = Setting.getBounds(backButton);
        prevButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dip(28), iv.height, iv.right, iv.top));
        com.miraria.mobiletool.Setting.ViewBounds prevBounds = Setting.getBounds(prevButton);

        menuButton.setLayoutParams(Setting.layoutParams(prevBounds.right, prevBounds.top, Setting.dip(46), prevBounds.height));
        com.miraria.mobiletool.Setting.ViewBounds menuBounds = Setting.getBounds(menuButton);
        int iconSize = Setting.findIconSize;
        findButton.setLayoutParams(Setting.layoutParams(menuBounds.right - iconSize, (menuBounds.height - iconSize) / 2, iconSize,
                iconSize));

        rightEdge.setLayoutParams(Setting.layoutParams(bounds.width - Setting.dip(8), prevBounds.top, Setting.dip(8),
                prevBounds.height));
        stopButton.setLayoutParams(
                new AbsoluteLayout.LayoutParams(Setting.dip(31), prevBounds.height, bounds.width - Setting.dip(31), prevBounds.top));
        final com.miraria.mobiletool.Setting.ViewBounds stopBounds = Setting.getBounds(stopButton);
        midButton.setLayoutParams(Setting.layoutParams(menuBounds.right, prevBounds.top, stopBounds.left - menuBounds.right, prevBounds.height));
        com.miraria.mobiletool.Setting.ViewBounds midBounds = Setting.getBounds(midButton);

        loadingTips.setLayoutParams(
                Setting.layoutParams(midBounds.left, iv.top, stopBounds.left - midBounds.left - Setting.editMargin, iv.height));
        // The menu bar is resized through its own resize method instead of setLayoutParams, with
        // the same full-width row under the menu button.
        addressBar.resize(new AbsoluteLayout.LayoutParams(bounds.width, Setting.menuBarHeight, 0, menuBounds.bottom));

        com.miraria.mobiletool.Setting.ViewBounds addressBounds = Setting.getBounds(addressBar);
        statusBar.setLayoutParams(Setting.layoutParams(0, addressBounds.bottom, bounds.width, Setting.dip(20)));

        com.miraria.mobiletool.Setting.ViewBounds statusBounds = Setting.getBounds(statusBar);
        titleView.setLayoutParams(Setting.layoutParams(statusBounds.left + 5, statusBounds.top, statusBounds.width, statusBounds.height));

        progressBar.setLayoutParams(
                new AbsoluteLayout.LayoutParams(bounds.width, Setting.progressHeight, 0,
                        bounds.height - Setting.progressHeight));

        webView.setLayoutParams(
                new AbsoluteLayout.LayoutParams(params.width, params.height - statusBounds.bottom, 0, statusBounds.bottom));
        // Re-raises the overlapping views in the constructor's order, since changing layout params
        // does not alter stacking.
        progressBar.bringToFront();
        stopButton.bringToFront();

        findButton.bringToFront();
        loadingTips.bringToFront();

        // Any child whose tag begins with "SelectDir" is cast to SelectDir and stretched to the
        // new panel size; showSaveDialog and showSnapshotDialog both use the tag "SelectDir".
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i).getTag() != null && this.getChildAt(i).getTag().toString().startsWith("SelectDir")) {
                ((SelectDir) this.getChildAt(i)).relayout(new AbsoluteLayout.LayoutParams(bounds.width, bounds.height, 0, 0));
                ((SelectDir) this.getChildAt(i)).bringToFront();
            }
        }
    }

    public void showMyLocation() {
        if (mapEngine.equals("GoogleMap")) {
            openUrl("http://maps.google.com/maps?ll=" + latitude + "," + longitude + "&spn=0.1,0.1&t=t&hl="
                    + (Setting.isEnglish ? "en" : "zn"));

        } else {
            openUrl("http://api.map.baidu.com/marker?Location=" + latitude + "," + longitude + "&title="
                    + context.getString(R.string.MyLocation) + "&content=" + address + "&output=html");
        }
    }

    /**
     * The dialog cannot be dismissed by cancel gestures; only its two buttons close it, and the
     * confirm listener reads the text from the EditText it is given.
     */
    public void showPlaceSearchDialog() {

        EditText t = new EditText(context);
        t.setText("");
        CustomAlertDialog d = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.InputTips))
                .setMessage(context.getString(R.string.InputAddress))
                .setPositiveButton(context.getString(R.string.confirm), new MapPlaceSearchListener(this, t))
                .setNegativeButton(context.getString(R.string.cancel), new MapDialogCancelListener(this));
        d.setView(t);
        d.setCancelable(false);
        d.show();
    }

    /**
     * Same dialog pattern as the place search, but the confirm listener is MapLineSearchListener.
     */
    public void showLineSearchDialog() {
        EditText t = new EditText(context);
        t.setText("");
        CustomAlertDialog d = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.InputTips))
                .setMessage(context.getString(R.string.ex_map_bus))
                .setPositiveButton(context.getString(R.string.confirm), new MapLineSearchListener(this, t))
                .setNegativeButton(context.getString(R.string.cancel), new MapDialogDismissListener(this));
        d.setView(t);
        d.setCancelable(false);
        d.show();
    }

    /**
     * Same dialog pattern, with MapRouteListener reading the destination typed into the field.
     */
    public void showRouteDialog() {
        EditText t = new EditText(context);
        t.setText("");
        CustomAlertDialog d = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.InputTips))
                .setMessage(context.getString(R.string.InputDesAddress))
                .setPositiveButton(context.getString(R.string.confirm), new MapRouteListener(this, t))
                .setNegativeButton(context.getString(R.string.cancel), new MapDialogCloseListener(this));
        d.setView(t);
        d.setCancelable(false);
        d.show();
    }

    /**
     * The folder is created if absent, then checked again, so when mkdirs fails nothing is
     * downloaded and no message is shown. The file name is six random characters plus the suffix
     * taken from the URL.
     */
    final void downloadFile(String url, boolean needDialog) {
        String dir = Setting.downloadDir + Setting.currentFolderName() + "/";
        if (!new File(dir).exists()) {
            new File(dir).mkdirs();
        }

        if (new File(dir).exists()) {
            String filename = dir + Setting.randomString(6) + Setting.fileSuffix(url);
            DownloadView progressbar = new DownloadView(context, url, filename,
                    new AbsoluteLayout.LayoutParams(bounds.width, bounds.height, 0, 0));
            // This tag lets removeViewByTag("DownloadProcessBar") take the full-panel progress
            // overlay off again.
            progressbar.setTag("DownloadProcessBar");

            // needDialog is passed through to WallpaperDownloadHandler along with the target file
            // name.
            progressbar.setCallback(new WallpaperDownloadHandler(this, new EventPool(), filename, needDialog));
            this.addView(progressbar);
            progressbar.bringToFront();

        }
    }

    /**
     * Opens a full-height directory picker prefilled with the file name part of the given path;
     * its tag makes updateLayout resize it with the panel.
     */
    private void showSaveDialog(String filename) {
        SelectDir dlg = new SelectDir(context, "SetPhotoDir",
                context.getString(R.string.SaveWebFileTips),
                Setting.fileNameOf(filename),
                SelectDir.SelectMode.DirFile,
                new AbsoluteLayout.LayoutParams(Setting.screenWidth, bounds.height, 0, 0));
        dlg.bringToFront();
        dlg.setTag("SelectDir");
        // When a location is chosen, DownloadProgressStarter receives this view, a fresh EventPool
        // and the original path.
        dlg.setOnSelectedListener(new DownloadProgressStarter(this, new EventPool(), filename));
        this.addView(dlg);
        dlg.bringToFront();

    }

    /**
     * The field is prefilled with the current address value so the user can edit it before
     * confirming.
     */
    public void showShortcutDialog() {
        EditText t = new EditText(context);
        t.setText(address);
        CustomAlertDialog d = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.InputTips))
                .setMessage(context.getString(R.string.CreateIEShortcutTips))
                .setPositiveButton(context.getString(R.string.confirm), new ShortcutSaveListener(this, t))
                .setNegativeButton(context.getString(R.string.cancel), new MapDialogCancelListener2(this));
        d.setView(t);
        d.setCancelable(false);
        d.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any exception thrown by the superclass during detach is swallowed.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


    }

    /**
     * Hiding the view loads about:blank unless that is already the current page; showing it again
     * goes back one history step when the blank page is current and history exists. GONE and other
     * values take neither branch.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == INVISIBLE) {
            if (!currentUrl.equals("about:blank")) {
                webView.loadUrl("about:blank");
            }
        } else {
            // 能回退且当前网址为空网址时，回退到前一个网址
            if (visibility == VISIBLE
                    && (currentUrl.equals("about:blank") && webView.canGoBack())) {
                webView.goBack();
            }
        }
    }

    // 打开网址
    private void openUrl(String openurl) {

        try {
            if (URLUtil.isNetworkUrl(openurl)) {
                if (firstUrl.equals(""))
                    firstUrl = openurl;

                webView.loadUrl(openurl);
            } else {
                Setting.showMessage(context, context.getString(R.string.UrlIsWrong));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Blanks the page instead of destroying the WebView, so the same instance can be loaded again
     * later.
     */
    @Override
    public void unload() {
        if (webView != null) {
            webView.loadUrl("about:blank");
        }

    }

    /**
     * The suggested file name is "WebShot" plus six random characters plus ".jpg";
     * CapturePageHandler handles the chosen location.
     */
    public void showSnapshotDialog() {
        SelectDir dlg = new SelectDir(context, "SetPhotoDir",
                context.getString(R.string.SaveWebFileTips),
                "WebShot" + Setting.randomString(6) + ".jpg",
                SelectDir.SelectMode.DirFile,
                new AbsoluteLayout.LayoutParams(Setting.screenWidth, bounds.height, 0, 0));
        dlg.bringToFront();
        dlg.setTag("SelectDir");
        dlg.setOnSelectedListener(new CapturePageHandler(this, new EventPool()));

        this.addView(dlg);
        dlg.bringToFront();

    }

    @Override
    public void removeViewByTag(String classname) {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i).getTag() != null && this.getChildAt(i).getTag().toString().equals(classname)) {
                try {
                    this.removeViewAt(i);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBackKey() {
        if (webView == null || !webView.canGoBack()) {
            this.closeWindow();
        } else
            webView.goBack();
    }


    /**
     * Does nothing when there is no page to go back to.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * Does nothing when there is no forward history.
     */
    public void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }


    //收藏网址
    public void showFavoriteDialog() {
        EditText t = new EditText(context);
        t.setText(address);
        CustomAlertDialog d = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.InputTips))
                .setMessage(context.getString(R.string.InputFavoTitleTips))
                .setPositiveButton(context.getString(R.string.confirm), new FavorateSaveListener(this, t))
                .setNegativeButton(context.getString(R.string.cancel), new FavorateCancelListener(this));
        d.setView(t);
        d.setCancelable(false);
        d.show();
    }

    /**
     * open, loadPage and navigate all pass straight to openUrl, so each is subject to the same
     * network-URL check.
     */
    public void open(String target) {
        openUrl(target);
    }

    public void loadPage(String url) {
        openUrl(url);
    }

    public void navigate(String url) {
        openUrl(url);
    }

    public void showMapLocation() {
        showMyLocation();
    }

    public void showAddressDialog() {
        showPlaceSearchDialog();
    }

    public void showBusDialog() {
        showLineSearchDialog();
    }

    public void showDestinationDialog() {
        showRouteDialog();
    }

    public void saveScreenshot() {
        showSnapshotDialog();
    }

    public void saveWebFile(String url) {
        showSaveDialog(url);
    }

    /**
     * Stores the choice in config and reloads the location page at once, so the map switches
     * engines without a separate call.
     */
    public void setMapEngine(String type) {
        mapEngine = type;
        Setting.selectOption("GoogleMap,BaiduMap", type);
        Setting.setConfig(context, "MapEngine", type);
        this.showMyLocation();
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
        }
    }
}
