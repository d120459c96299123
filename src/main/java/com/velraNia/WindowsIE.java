/*
 * Builds a browser window tile: a row of back, forward, menu, address and refresh controls, a tool
 * bar under them and a web panel filling the rest, all placed with absolute coordinates chained
 * from each control's bounds. Loading goes through showUrl or loadUrl. These turn typed text into
 * a URL or a search URL, record it in two preference-backed histories and hand it to the web view.
 * Listener classes built with this instance call back into the package-level methods here. Page
 * text reaches speechText through the local_obj JavaScript bridge and is read aloud in chunks,
 * with the onEnd callback chaining each next chunk. onClose tears the views down and may report a
 * daily news or search task.
 */
package com.velraNia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.BrowserState;
import com.velraNia.control.SelectDir;
import com.velraNia.control.ToolMenuLayout;
import com.velraNia.control.WebPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.NewSearchCenter;
import com.velraNia.mobilecircle.adapter.BrowseCacheAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.ConfigPrefs;
import com.ixrinix.VoiceDefaults;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.ImageLabelView;
import com.miraria.control.LabeledEditField;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.tencent.smtt.sdk.WebSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both speech listener interfaces itself, so the synthesizer's progress callbacks and
 * the recognizer dialog's results arrive at the methods near the end of this class.
 */
public class WindowsIE extends BaseTileView implements SynthesizerPlayerListener, RecognizerDialogListener {
    private MyImageView menuButton;
    private MyImageView addressBarBg;
    private ImageLabelView forwardButton;
    private MyImageView rightBorder;
    private LinearLayout toolbarLayout;
    private int barHeight;
    private ImageLabelView backButton;
    private ImageLabelView refreshButton;
    private ToolMenuLayout toolBar;
    MyImageView ieLogo;
    /**
     * Set to null by onClose; most methods that touch it check for null first, so they do nothing
     * after close.
     */
    WebPanel webContainer;
    /**
     * Static, so it is shared by every instance: scheduleX5Init posts its delayed task at most
     * once per process, whichever window calls it first.
     */
    private static boolean x5InitScheduled;
    private AbsoluteLayout.LayoutParams layoutParams;
    /**
     * Bounds of the tool bar; its bottom edge is where the web panel starts whenever the bar
     * layout is in use.
     */
    private ViewBounds toolBarMetrics;
    /**
     * Context kept for the dialogs, settings reads and speech objects created after construction;
     * onClose does not clear it.
     */
    Context context13;
    private RecognizerDialog recognizerDialog;
    SynthesizerPlayer synthesizerPlayer;
    /**
     * Page text set by the bridge's showSource. speak reads the slice from
     * speechIndex*speechChunkSize up to the next multiple, so index 2 with a chunk of 500 covers
     * characters 1000 to 1499.
     */
    private String speechText = "";
    private int speechIndex = 0;
    private int speechChunkSize = 500;
    boolean speaking = false;
    /**
     * Set once a URL carries browsetype=nobar; relayout then gives the back button, logo and tool
     * bar zero height, and nothing here sets it back to false.
     */
    private boolean noBarMode = false;
    private ViewBounds windowBounds;
    /**
     * Two-step close guard for onBackPressed; cleared whenever the back press navigates history
     * inside the page instead.
     */
    private boolean backPressedOnce = false;

    /**
     * History drop-down, inflated lazily by showHistoryPopup and hidden by dispatchTouchEvent on a
     * finger lift that was not marked handled.
     */
    View popupView;
    LabeledEditField urlInput = null;
    /**
     * showHistoryPopup returns at once while this is false.
     */
    boolean historyPopupEnabled = false;
    private BrowseCacheAdapter historyAdapter;

    @SuppressLint("ClickableViewAccessibility")
    public WindowsIE(Context context, AbsoluteLayout.LayoutParams params) {
        // Fixed-size tile: resizing is turned off, and the given params serve both as this view's
        // layout and as the reference size for every child computed below.
        super(context);
        context13=context;
        setResizable(false);
        setLayoutParams(params);
        this.layoutParams = params;
        windowBounds = Setting.getParamsBounds(params);

        // Each control is positioned from the bounds of the one before it: back at the top-left,
        // forward at back's right edge, menu at forward's right edge. Resizing an earlier control
        // shifts every later one.
        backButton = new ImageLabelView(context, com.velraNia.R.drawable.ieback,
                com.velraNia.R.drawable.ieback_over, new AbsoluteLayout.LayoutParams(Setting.dip(41),
                Setting.dip(45), 0, 0));
        backButton.setOnClickListener(new BackButtonClickListener(this, context));
        addView(backButton);

        ViewBounds B = Setting.getViewBounds(backButton);

        forwardButton = new ImageLabelView(context, com.velraNia.R.drawable.iepre,
                com.velraNia.R.drawable.iepre_over, new
                AbsoluteLayout.LayoutParams(Setting.dip(37), B.height,
                B.right, B.top));
        forwardButton.setOnClickListener(new ForwardButtonClickListener(this, context));
        addView(forwardButton);

        ViewBounds C = Setting.getViewBounds(forwardButton);

        menuButton = Setting.addImageView(context, this, com.velraNia.R.drawable.menu, C.right, C.top, Setting.dip(61), C.height);

        ViewBounds D = Setting.getViewBounds(menuButton);

        int logosize = Setting.iconSize;

        // The logo sits inside the menu image, 5 dip from its right edge and centred vertically.
        // With a menu 45 px high and a 24 px icon, its top is (45 - 24) / 2 = 10, using integer
        // division.
        ieLogo = Setting.addImageView(context, this, com.velraNia.R.drawable.ie, D.right - Setting.dip(5)
                - logosize, (D.height - logosize) / 2, logosize, logosize);

        // Pinned to the window's right edge by subtracting its own 11 dip width from the full
        // width; the refresh button is then placed directly left of it.
        rightBorder = Setting.addImageView(context, this, com.velraNia.R.drawable.explorer_bg_right, windowBounds.width
                - Setting.dip(11), C.top, Setting.dip(11), C.height);

        ViewBounds G = Setting.getViewBounds(rightBorder);

        refreshButton = new ImageLabelView(context, com.velraNia.R.drawable.ierefresh,
                com.velraNia.R.drawable.ierefresh_over, new
                AbsoluteLayout.LayoutParams(Setting.dip(34), C.height,
                G.left - Setting.dip(34), C.top));
        addView(refreshButton);
        refreshButton.setOnClickListener(new RefreshButtonClickListener(this, context));

        ViewBounds H = Setting.getViewBounds(refreshButton);

        // Fills exactly the gap between the menu's right edge and the refresh button's left edge,
        // so it narrows as the window narrows.
        addressBarBg = Setting.addImageView(context, this, com.velraNia.R.drawable.iemid, D.right, C.top, H.left - D.right, C.height);

        ViewBounds I = Setting.getViewBounds(addressBarBg);
        // The edit field starts where the address background starts but stops
        // Setting.editRightMargin short of the refresh button, and takes the back button's top and
        // height.
        urlInput = Setting.addEditField(context, this, "", "", context.getString(com.velraNia.R.string.UrlHint)
                        , I.left, B.top, H.left - I.left - Setting.editRightMargin
                , B.height);
        urlInput.getEditText().setTextColor(Color.BLACK);
        urlInput.getEditText().setTextSize(Setting.fontSize(13));
        urlInput.getEditText().setGravity(Gravity.CENTER_VERTICAL);
        urlInput.getEditText().setPadding(5, 0, 0, 0);
        urlInput.getEditText().setSingleLine();
        urlInput.getEditText().setBackgroundDrawable(null);
        // Focus is cleared and select-all-on-focus is enabled, so tapping in selects the whole
        // address for replacement. Click, long-click, focus, key, text and touch handling each
        // live in a separate listener class that is given this window.
        urlInput.getEditText().clearFocus();
        urlInput.getEditText().setSelectAllOnFocus(true);
        urlInput.getEditText().setOnClickListener(new UrlInputClickListener(this));
        urlInput.getEditText().setOnLongClickListener(new UrlInputLongClickListener(this));
        urlInput.getEditText().setOnFocusChangeListener(new UrlInputFocusListener(this));
        urlInput.getEditText().setOnKeyListener(new UrlEditTextKeyListener(this));
        urlInput.getEditText().addTextChangedListener(new UrlTextWatcher(this));
        urlInput.getEditText().setOnTouchListener(new WindowsIETouchListener(this));

        // The tool bar spans the full window width directly below the back button's bottom edge.
        toolBar = new ToolMenuLayout(context, new AbsoluteLayout.LayoutParams(windowBounds.width, Setting.toolbarHeight, 0, B.bottom));
        addView(toolBar);
        toolBarMetrics = Setting.getViewBounds(toolBar);

        // These three are raised here, and later the web panel and finally the tool bar are
        // raised, which fixes the stacking order at the end of construction.
        refreshButton.bringToFront();
        ieLogo.bringToFront();
        urlInput.bringToFront();

        // The web panel takes the rest of the window below the tool bar. For example, a window 800
        // high with the bar ending at 120 gives a panel 680 high starting at y = 120.
        webContainer = new WebPanel(context, new
                AbsoluteLayout.LayoutParams(this.layoutParams.width, this.layoutParams.height - toolBarMetrics.bottom
                , 0, toolBarMetrics.bottom), "");
        webContainer.webView.setWebViewClient(new WindowsIEWebViewClient(this, context));
        webContainer.webView.setWebChromeClient(new WindowsIEChromeClient(this, context));
        webContainer.webView.setOnLongClickListener(new
                WebImageLongClickListener(this, context));
        webContainer.webView.setListener(new WindowsIEPageStateListener(this));
        // The progress bar is optional in WebPanel, so it is only raised when present.
        if (webContainer.progressBar != null)
            webContainer.progressBar.bringToFront();

        // Exposes InJavaScriptLocalObj to page scripts as local_obj; its showSource fills
        // speechText and openOverNight starts the overnight game flow. JavaScript is enabled on
        // the next line; without it neither method can be called.
        webContainer.webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

        webContainer.webView.getSettings().setJavaScriptEnabled(true);


        // Matches the resumeTimers call in onResume; onPause and onClose pause the timers.
        webContainer.webView.resumeTimers();
        addView(webContainer);
        webContainer.bringToFront();

        // A shift key press lets the user select text in the page
        try {
            // The arguments are downTime 0, eventTime 0, action 0 (ACTION_DOWN), left shift,
            // repeat 0 and no meta state, so only a key-down is sent, with no matching key-up.
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
            event.dispatch(webContainer.webView);
        } catch (Exception ew) {

        }

        // The window, the web view's downloads and the address field each get their own listener
        // object bound to this instance.
        setOnKeyListener(new WindowsIEKeyListener(this));
        webContainer.webView.setDownloadListener(new WindowsIEDownloadListener(this));
        urlInput.setOnKeyListener(new WindowsIEUrlKeyListener(this));
        toolBar.bringToFront();

    }

    /**
     * With the tool bar, the panel starts at the bar's bottom and loses that much height; without
     * it, the panel covers the whole window from 0,0. It returns early once onClose has cleared
     * webContainer.
     */
    private void updateWebLayout(boolean withToolbar) {
        if (webContainer == null) {
            return;
        }

        if (withToolbar) {
            webContainer.resize(new AbsoluteLayout.LayoutParams(layoutParams.width,
                    layoutParams.height - toolBarMetrics.bottom, 0, toolBarMetrics.bottom));
        } else {
            webContainer.resize(new AbsoluteLayout.LayoutParams(layoutParams.width,
                    layoutParams.height, 0, 0));
        }
        webContainer.bringToFront();
    }

    /**
     * Tested before an event reaches the children and cleared just before super dispatch. Only a
     * mark set while the previous event was handled, such as the ACTION_DOWN of the same tap,
     * keeps the popup open on this lift.
     */
    boolean touchHandled = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The popup is hidden only on a finger lift, and only when it exists and the previous
        // event did not mark the touch handled.
        if (ev.getAction() == MotionEvent.ACTION_UP && popupView != null && !touchHandled) {
            popupView.setVisibility(View.GONE);

        }

        touchHandled = false;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Repeats the constructor's chained placement for new params. In noBarMode the back button,
     * logo and tool bar get zero height. Every other control takes its height from them, so the
     * whole top strip collapses, the tool bar's bottom becomes 0 and the web panel starts at the
     * top.
     */
    @Override
    public void relayout(AbsoluteLayout.LayoutParams params) {
        this.setLayoutParams(params);
        this.layoutParams = params;
        windowBounds = Setting.getParamsBounds(params);

        backButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dip(41), noBarMode?0:Setting.dip(45), 0, 0));
        ViewBounds B = Setting.getViewBounds(backButton);

        forwardButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dip(37), B.height, B.right,
                B.top));
        ViewBounds C = Setting.getViewBounds(forwardButton);

        menuButton.setLayoutParams(Setting.createParams(C.right, C.top, Setting.dip(61), C.height));
        ViewBounds D = Setting.getViewBounds(menuButton);

        int logosize = noBarMode ? 0 : Setting.iconSize;
        ieLogo.setLayoutParams(Setting.createParams(D.right - Setting.dip(5) - logosize, (D.height - logosize)
                / 2, logosize, logosize));

        rightBorder.setLayoutParams(Setting.createParams(windowBounds.width - Setting.dip(11), C.top, Setting.dip(11), C.height));
        ViewBounds G = Setting.getViewBounds(rightBorder);

        refreshButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dip(34), C.height, G.left
                - Setting.dip(34), C.top));
        ViewBounds H = Setting.getViewBounds(refreshButton);

        addressBarBg.setLayoutParams(Setting.createParams(D.right, C.top, H.left - D.right, C.height));

        ViewBounds I = Setting.getViewBounds(addressBarBg);
        urlInput.setLayoutParams(Setting.createParams(I.left, B.top, H.left - I.left - Setting.editRightMargin, B.height));

        toolBar.relayout(new AbsoluteLayout.LayoutParams(windowBounds.width,  noBarMode ? 0: Setting.toolbarHeight, 0, D.bottom));

        toolBarMetrics = Setting.getViewBounds(toolBar);

        webContainer.resize(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height
                - toolBarMetrics.bottom, 0, toolBarMetrics.bottom));

        refreshButton.bringToFront();
        ieLogo.bringToFront();
        urlInput.bringToFront();
        // Any child whose tag text starts with SelectDir is cast to SelectDir, resized to cover
        // the whole window and raised above the controls.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() != null
                    && getChildAt(i).getTag().toString().startsWith("SelectDir")) {
                ((SelectDir) getChildAt(i)).relayout(new AbsoluteLayout.LayoutParams(windowBounds.width, windowBounds.height, 0, 0));
                ((SelectDir) getChildAt(i)).bringToFront();
            }
        }

        // Skipped while null. The bar is 100 dip high when Setting.showBottomBar is on, otherwise
        // 0 and hidden; it extends Setting.sideOffset past the left edge. With a window 800 high
        // and a bar 100 high, its top is at 700.
        if(toolbarLayout != null){
            barHeight = Setting.showBottomBar?Setting.dip(100):0;
            toolbarLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(windowBounds.width + Setting.sideOffset, barHeight, 0 - Setting.sideOffset, windowBounds.height - barHeight));
            toolbarLayout.setVisibility(barHeight == 0 ? View.GONE : View.VISIBLE);
            toolbarLayout.bringToFront();
        }


        toolBar.bringToFront();
    }


    public static void scheduleX5Init(Context context) {

        if (!x5InitScheduled) {
            x5InitScheduled = true;
            // Posts X5InitRunnable to the launcher's main handler 2000 ms later; the flag is set
            // before posting, so repeated calls do nothing even before the task has run.
            Launcher.getInstance(context).getMainHandler().postDelayed(new X5InitRunnable(context), 2000);
        }
    }



    public String getWindowTag() {
        // Expects the parent to be a BaseWindow; any other parent makes the cast throw, and a
        // detached view with no parent throws on the cast result.
        Object tag = ((BaseWindow) getParent()).getTag();
        return tag == null ? null : tag.toString();
    }

    public String getParentTag() {
        return getWindowTag();
    }

    // A swipe up gives the page the whole window, a swipe down brings the tool bar back.
    final void handleSwipe(boolean up) {
        // Only the web panel is resized; updateWebLayout raises it to the front, so in full-window
        // mode it covers the controls rather than removing them.
        updateWebLayout(!up);
    }

    // Stops reading aloud in every open browser window when the screen goes off.
    public static void onScreenOff(Launcher launcher) {
        if (launcher.desktopLayout == null)
            return;
        for (int i = 0; i < launcher.desktopLayout.getChildCount(); i++) {
            View child = launcher.desktopLayout.getChildAt(i);
            // Only desktop children that are BaseWindow instances holding a WindowsIE are
            // examined; other views are skipped.
            if (child instanceof BaseWindow && ((BaseWindow) child).getContent() instanceof WindowsIE) {
                WindowsIE ie = (WindowsIE) ((BaseWindow) child).getContent();
                if (ie.isSpeaking())
                    ie.stopSpeaking();
            }
        }
    }

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Restarts rather than stacks: any pending task is cancelled first, then a fresh
     * HistoryRecordTask fires once after 10 000 ms on the Timer's own background thread, not the
     * UI thread.
     */
    public void startTimer() {
        if (timer != null) {
            stopTimer();
        }
        this.timerTask = new HistoryRecordTask(this);
        this.timer = new Timer();
        this.timer.schedule(this.timerTask, 10000);
    }

    /**
     * Can be called when nothing is scheduled; each field is checked for null before it is
     * cancelled and cleared.
     */
    public void stopTimer() {

        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        if (this.timer != null) {
            this.timer.purge();
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * URL captured by queueUrl for the delayed HistoryRecordTask.
     */
    String pendingUrl;

    /**
     * Acts only on the home page (pageType 0) and for a signed-in account; otherwise the URL is
     * dropped and no timer starts. A second call within 10 s replaces pendingUrl and restarts the
     * countdown.
     */
    final void queueUrl(String url) {
        if (this.pageType != 0)
            return;

        if (!Setting.hasUserAccount(context13))
            return;

        this.pendingUrl = url;
        this.startTimer();
    }

    String lastUrl = "";

    /**
     * Prefills the shortcut and favourite-title dialogs, shortened by Setting.ellipsize to 10
     * characters with a ".." ending.
     */
    String pageTitle = "";

    private String firstUrl = "";

    Bitmap pageBitmap = null;

    /**
     * 0 for the configured home page, 1 for a search-result URL and 2 for anything else; set by
     * updatePageType and read by queueUrl and onClose.
     */
    int pageType = 0;

    /**
     * Consumed by onClose's daily task report together with searchPending, and cleared there once
     * reported.
     */
    int pendingNewsCount = 0;

    boolean searchPending = false;


    public String getUrl() {
        // Returns the address field's text, which may be half-typed input rather than the page the
        // web view is showing.
        return urlInput.getText();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (webContainer != null && webContainer.webView != null) {
            // Back is consumed while the page has history; otherwise the key goes to the base
            // class.
            if (keyCode == KeyEvent.KEYCODE_BACK && webContainer.webView.canGoBack()) {
                webContainer.webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    ArrayList<String> history = new ArrayList<String>();

    // Keeps at most 10 entries, newest first, joined by a separator token
    final void saveHistory(String url) {
        String[] h = Setting.getConfig(context13, "IEHistory", "").split("tesufengefu");
        String nhistory = url + "tesufengefu";
        // ic counts the entries already in nhistory, starting at 1 for the new URL, so at most 9
        // older entries are copied. With stored a, b, c and url b, the result is b, a, c: the
        // older copy of b is skipped, and empty pieces from the trailing separator are ignored.
        int ic = 1;
        for (int i = 0; i < h.length; i++) {
            String sc = h[i].trim();
            if (!sc.equals("")) {
                if (sc.equals(url)) {
                } else if (ic < 10) {
                    nhistory += sc + "tesufengefu";
                    ic++;
                }
            }

        }
        Setting.setConfig(context13, "IEHistory", nhistory);


    }

    /**
     * Asks for confirmation only; the wallpaper work happens in SetWallpaperConfirmListener, which
     * is given sDirectoryName.
     */
    final void askSetWallpaper(final String sDirectoryName) {
        CustomAlertDialog dialog = new CustomAlertDialog(context13)
                .setTitle(context13.getString(com.velraNia.R.string.Tips)).setMessage(
                        context13.getString(com.velraNia.R.string.set_webpic_as_wallpaper)).setIcon(
                        com.velraNia.R.drawable.icon_question).setConfirm(context13.getString(com.velraNia.R.string.yes),
                        new SetWallpaperConfirmListener(this, sDirectoryName)).setCancel(
                        context13.getString(com.velraNia.R.string.no), new SetWallpaperCancelListener(this));

        dialog.show();
    }

    /**
     * Same pattern as askSetWallpaper, but the confirm listener sets the picture as the frame
     * photo.
     */
    final void askSetFramePhoto(final String sDirectoryName) {
        CustomAlertDialog dialog = new CustomAlertDialog(context13)
                .setTitle(context13.getString(com.velraNia.R.string.Tips))
                .setMessage(context13.getString(com.velraNia.R.string.set_webpic_as_framephoto))
                .setIcon(com.velraNia.R.drawable.icon_question).setConfirm(context13.getString(com.velraNia.R.string.yes),
                        new SetFramePhotoConfirmListener(this, sDirectoryName)).setCancel(context13.getString(com.velraNia.R.string.no),
                        new SetFramePhotoCancelListener(this));

        dialog.show();
    }

    final void askDownload(final String sDirectoryName) {
        // String.format with no arguments only processes format sequences in the resource text,
        // such as %% becoming %.
        CustomAlertDialog dialog = new CustomAlertDialog(context13)
                .setTitle(context13.getString(com.velraNia.R.string.Tips)).setMessage(
                        String.format(context13.getString(com.velraNia.R.string.tip_web_download))).setIcon(
                        com.velraNia.R.drawable.icon_question).setConfirm(context13.getString(com.velraNia.R.string.yes),
                        new DownloadConfirmListener(this, sDirectoryName)).setCancel(
                        context13.getString(com.velraNia.R.string.no), new SaveWebPicCancelListener(this));

        dialog.show();
    }

    /**
     * setDismissOnConfirm(false) leaves the dialog open after confirm, so closing it is up to
     * CreateShortcutConfirmListener, which also receives the edited name field.
     */
    public void showCreateShortcutDialog() {
        EditText url = new EditText(context13);
        url.setText(Setting.ellipsize(this.pageTitle, 10, ".."));
        CustomAlertDialog dialog = new CustomAlertDialog(context13)
                .setIcon(com.velraNia.R.drawable.icon_alert)
                .setTitle(context13.getString(com.velraNia.R.string.InputTips))
                .setMessage(context13.getString(com.velraNia.R.string.CreateIEShortcutTips))
                .setConfirm(context13.getString(com.velraNia.R.string.confirm), new CreateShortcutConfirmListener(this, url))
                .setCancel(context13.getString(com.velraNia.R.string.cancel), new CreateShortcutCancelListener(this));

        dialog.setEditText(url);
        dialog.setDismissOnConfirm(false);
        dialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {

        // Exceptions thrown by the base class during detach are swallowed, so removal of this
        // window always completes.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view's timers while the tile is paused; the null check covers calls after
        // onClose.
        if (webContainer != null) webContainer.webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webContainer != null)webContainer.webView.resumeTimers();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any visibility change while the panel is floating first brings it back from the
        // launcher's root layout through toggleFloatingWindow.
        if (minimized)
            toggleFloatingWindow();

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

    }

    public void showUrl(String url) {
        // The page is classified before the #BarCode marker is stripped; the marker never reaches
        // the address field or the web view.
        this.updatePageType(url);

        if (url.contains("#BarCode")) {
            url = url.replace("#BarCode", "");
        }

        // Matching ignores case. nobar switches to noBarMode and lays out again at once;
        // showsharemenu reveals the share button instead. Only one of the two applies per call.
        if (url.toLowerCase(Locale.getDefault()).contains("browsetype=nobar")) {
            noBarMode = true;
            relayout(layoutParams);
        } else if (url.toLowerCase(Locale.getDefault()).contains("browsetype=showsharemenu") && toolBar != null) {
            toolBar.showShareButton();
        }

        // The address field first shows the URL as given; loadUrl may then rewrite it with a
        // scheme or as a search URL.
        urlInput.getEditText().setText(url);
        loadUrl(url);
    }

    /**
     * The formatted home.aspx URL gives 0. Any URL containing the search builder's URL for an
     * empty query gives 1. A null URL or anything else gives 2.
     */
    final void updatePageType(String url) {
        String cs = Setting.getServerUrl(context13, "home.aspx");
        cs = JsonParser.formatUrl(context13, cs);

        if (url != null && url.equals(cs)) {
            this.pageType = 0;
        } else {
            if (url != null && url.contains(NewSearchCenter.UrlBuilder.buildUrl(""))) {
                this.pageType = 1;
            } else {
                this.pageType = 2;
            }
        }
    }

    boolean inputWebDialogShowing = false;

    final void loadUrl(String url) {


        if (JsonParser.isUrl(url)) {
            if (!url.toLowerCase(Locale.getDefault()).startsWith("http://") && !url.toLowerCase(Locale.getDefault()).startsWith("https://")) {
                url = "http://" + url;
            }

            this.saveBrowsingCache(url);

        } else {

            this.saveBrowsingCache(url);
            url = NewSearchCenter.UrlBuilder.buildUrl(url);

            this.updatePageType(url);

        }

        try {
            // Only http or https URLs reach the web view; anything else shows the UrlIsWrong
            // message. firstUrl keeps the first URL loaded in this window. lastUrl, the address
            // field and the IEHistory list are updated before loading.
            if (URLUtil.isNetworkUrl(url)) {
                if (this.firstUrl.equals("")) {
                    this.firstUrl = url;
                }

                lastUrl = url;

                urlInput.setText(url);
                urlInput.getEditText().clearFocus();

                saveHistory(url);

                if (webContainer != null && webContainer.webView != null)
                    webContainer.webView.loadUrl(url);
            } else {

                Setting.showMessage(context13, context13.getString(com.velraNia.R.string.UrlIsWrong));
            }
        } catch (Exception ee) {
        }

    }

    /**
     * Reused by searchHistory on every call, so earlier results handed out are the same list
     * object and change with it.
     */
    private ArrayList<String> matchedHistory = new ArrayList<String>();


    /**
     * Matching is a case-sensitive substring test on the trimmed query, so an empty query matches
     * every non-empty entry. The list returned is the shared matchedHistory field.
     */
    final ArrayList<String> searchHistory(String whereClause) {
        whereClause = whereClause.trim();
        matchedHistory.clear();

        String hs = ConfigPrefs.getString4(context13, "BROWSINGCACHE");

        // Stored values begin with the separator because saveBrowsingCache prepends it to each
        // URL. A value of separator + a + separator + b splits into "", "a" and "b", and the empty
        // first piece is filtered out below.
        String[] hhs = hs.split("" + "\u256C");

        for (int i = 0; i < hhs.length; i++) {
            if (hhs[i].contains(whereClause) && !TextUtils.isEmpty(hhs[i])) {
                matchedHistory.add(hhs[i]);
            }
        }

        return matchedHistory;
    }

    /**
     * Appends at the end, oldest first, which is the opposite order to IEHistory. A URL is added
     * only when no exact equal entry exists, and no size limit is applied here.
     */
    private void saveBrowsingCache(String url) {
        url = url.trim();

        String hs = ConfigPrefs.getString4(context13, "BROWSINGCACHE");

        String[] hhs = hs.split("" + "\u256C");

        boolean repeat = false;

        for (int i = 0; i < hhs.length; i++) {
            if (hhs[i].equals(url)) {
                repeat = true;
                break;

            }
        }

        if (!repeat) {

            hs += "\u256C" + url;

            ConfigPrefs.saveString(context13, "BROWSINGCACHE", hs);

        }
    }

    public static void saveIeUrl(final Context context, String uri) {
        // Uploads the given string through MobileApi; the outcome is handled by
        // SaveIeUrlsCallback.
        MobileApi.saveIeUrls(context, uri, new SaveIeUrlsCallback());
    }

    // Uploads the stored favourites after they change.
    public static void updateFavorites(Context context, String favorites) {
        saveIeUrl(context, favorites);
    }

    /**
     * Prefilled with the address field's current text; as with the other input dialogs, the
     * confirm listener closes it.
     */
    public void showSetHomeDialog() {
        EditText url = new EditText(context13);
        url.setText(urlInput.getText());
        CustomAlertDialog dialog = new CustomAlertDialog(context13)
                .setIcon(com.velraNia.R.drawable.icon_alert)
                .setTitle(context13.getString(com.velraNia.R.string.InputTips))
                .setMessage(context13.getString(com.velraNia.R.string.IeSetHomeTips))
                .setConfirm(context13.getString(com.velraNia.R.string.confirm), new SetHomeConfirmListener(this, url))
                .setCancel(context13.getString(com.velraNia.R.string.cancel), new SetHomeCancelListener(this));

        dialog.setEditText(url);
        dialog.setDismissOnConfirm(false);
        dialog.show();
    }

    @Override
    public void onClose() {
        // The shared active URL is cleared before the views are torn down.
        BrowserState.activeUrl = "";
        removeAllViews();
        try {
            // The web view's children are removed, its timers paused and the view destroyed before
            // the reference is dropped. All control references are nulled only inside this branch,
            // and stopSpeaking and stopTimer run afterwards in the same try block.
            if (webContainer != null && webContainer.webView != null) {
                webContainer.webView.removeAllViews();
                webContainer.removeAllViews();

                webContainer.webView.pauseTimers();
                webContainer.webView.destroy();
                webContainer = null;

                urlInput = null;
                backButton = null;
                forwardButton = null;
                menuButton = null;
                rightBorder = null;
                refreshButton = null;
                addressBarBg = null;
                if (ieLogo != null)
                    ieLogo.setImageBitmap(null);
                ieLogo = null;

                toolBar = null;

                pageBitmap = null;

            }

            stopSpeaking();
            stopTimer();

        } catch (Exception e) {
        }

        // News is reported only for the home page with a positive count, a signed-in user and the
        // first report of the day per MobileApi.isNewDay. Otherwise a pending search on a search
        // page is reported with count -1. Either report sets pageType to 2.
        if (pendingNewsCount > 0 && pageType == 0 && Setting.hasUserAccount(context13)
                && MobileApi.isNewDay(context13, "news")) {
            MobileApi.reportTask(context13, Setting.getUserInfo(context13).getUserName(), "news"
                    , pendingNewsCount);
            pendingNewsCount = 0;
            pageType = 2;
        } else if (searchPending && pageType == 1 && Setting.hasUserAccount(context13)
                && MobileApi.isNewDay(context13, "Search")) {
            MobileApi.reportTask(context13, Setting.getUserInfo(context13).getUserName(), "Search"
                    , -1);
            pageType = 2;
            searchPending = false;
        }

    }


    public void loadHome() {
        // Uses the saved IeHome value, falling back to the server's home.aspx when none is stored.
        String homeUrl = Setting.getConfig(context13, "IeHome", Setting.getServerUrl(context13, "home.aspx"));
        loadUrl(homeUrl);
    }


    /**
     * Ignores the current page: it resets the stored home to the server's home.aspx, loads it and
     * confirms with a message.
     */
    public void setHomePage() {

        String home = Setting.getServerUrl(context13, "home.aspx");

        loadUrl(home);
        Setting.setConfig(context13, "IeHome", home);

        Setting.showMessage(context13, context13.getString(com.velraNia.R.string.IeSetHomeSuccess));

    }


    public void saveToFavorites() {
        // Saves the server's home.aspx URL as a favourite, not the page currently shown.
        JsonParser.saveFavorite(context13, Setting.getServerUrl(context13, "home.aspx"));
    }


    /**
     * Confirmation only; SaveWebPicConfirmListener does the saving.
     */
    public void askSaveWebPic() {
        CustomAlertDialog dialog = new CustomAlertDialog(context13)
                .setTitle(context13.getString(com.velraNia.R.string.Tips))
                .setMessage(context13.getString(com.velraNia.R.string.ie_savewebpic))
                .setIcon(com.velraNia.R.drawable.icon_question).setConfirm(context13.getString(com.velraNia.R.string.yes),
                        new SaveWebPicConfirmListener(this)).setCancel(context13.getString(com.velraNia.R.string.no),
                        new SaveWebPicCancelListener(this));

        dialog.show();
    }


    @Override
    public void removeChildByTag(String tag) {
        // Compares each child's tag text for exact equality; failures from removeViewAt are
        // ignored.
        for (int i = 0; i < this.getChildCount(); i++) {
            if (getChildAt(i).getTag() != null
                    && getChildAt(i).getTag().toString().equals(tag)) {

                try {
                    removeViewAt(i);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * True while the web panel lives in the launcher's root layout instead of inside this window.
     */
    private boolean minimized = false;

    @Override
    public void onBackPressed() {
        // In order: go back inside the page if possible; otherwise bring a floating panel home;
        // otherwise the first press shows the wnd_back_again toast and a later one closes the
        // window. The toast path does not clear the flag, so any later back press with no page
        // history closes.
        if (canGoBack()) {
            backPressedOnce = false;
            webContainer.webView.goBack();
        } else {
            if (minimized) {
                toggleFloatingWindow();
            } else {
                if (backPressedOnce) {
                    closeWindow();
                } else {

                    ToastUtils.showLongRes(com.velraNia.R.string.wnd_back_again);
                    backPressedOnce = true;
                }

            }
        }

    }

    /**
     * Null-safe, so it returns false after onClose.
     */
    final boolean canGoBack() {
        return webContainer != null && webContainer.webView != null
                && webContainer.webView.canGoBack();

    }

    public void goBack() {
        if (canGoBack()) {
            webContainer.webView.goBack();
        }
    }

    /**
     * Does nothing when there is no forward history or the web view is gone.
     */
    public void goForward() {
        if (webContainer != null && webContainer.webView != null
                && webContainer.webView.canGoForward()) {
            webContainer.webView.goForward();
        }

    }

    public void showInputWebDialog() {
        // Reentry is blocked while inputWebDialogShowing is true; this method sets it and never
        // clears it, so the dialog's listeners hold that duty.
        if (inputWebDialogShowing)
            return;

        EditText url = new EditText(context13);
        url.setText("http://");
        url.setOnLongClickListener(new InputWebLongClickListener(this, url));

        inputWebDialogShowing = true;
        CustomAlertDialog dialog = new CustomAlertDialog(context13)
                .setIcon(com.velraNia.R.drawable.icon_alert)
                .setTitle(context13.getString(com.velraNia.R.string.InputTips))
                .setMessage(context13.getString(com.velraNia.R.string.InputWebTips))
                .setConfirm(context13.getString(com.velraNia.R.string.confirm), new InputWebConfirmListener(this, url))
                .setCancel(context13.getString(com.velraNia.R.string.cancel),
                        new InputWebCancelListener(this));

        dialog.setEditText(url);
        dialog.setDismissOnConfirm(false);
        dialog.show();
    }



    public void showFavoriteTitleDialog() {
        EditText url = new EditText(context13);
        url.setText(Setting.ellipsize(this.pageTitle, 10, ".."));
        CustomAlertDialog dialog = new CustomAlertDialog(context13)
                .setIcon(com.velraNia.R.drawable.icon_alert)
                .setTitle(context13.getString(com.velraNia.R.string.InputTips))
                .setMessage(context13.getString(com.velraNia.R.string.InputFavoTitleTips))
                .setConfirm(context13.getString(com.velraNia.R.string.confirm), new FavoriteTitleConfirmListener(this, url))
                .setCancel(context13.getString(com.velraNia.R.string.cancel), new FavoriteTitleCancelListener(this));

        dialog.setEditText(url);
        dialog.setDismissOnConfirm(false);
        dialog.show();

    }


    public void openUrl(String url) {
        // Goes straight to loadUrl, skipping showUrl's marker handling and its page-type update
        // before normalising.
        loadUrl(url);
    }


    public void reload() {
        if (webContainer != null && webContainer.webView != null) {
            webContainer.webView.reload();
        }

    }

    // Reads the page text aloud in chunks of speechChunkSize characters
    public void speak(boolean sayAll) {
        // true restarts from the first chunk; false continues from speechIndex, as onEnd does. The
        // player is created on first use, then reconfigured on every call from the saved
        // VoiceSpeaker and BgMusicSetting, with speed 50 and volume 100.
        if (sayAll) {
            speechIndex = 0;
        }

        if (synthesizerPlayer == null) {
            synthesizerPlayer = SynthesizerPlayer.createSynthesizerPlayer(context13, "appid=<APP_ID>");

        }

        // When no voice is saved, English mode falls back to mary and other modes to
        // VoiceDefaults.DEFAULT_VOICE.
        String vcname = Setting.getConfig(context13, "VoiceSpeaker", Setting.isEnglish ? "mary" : VoiceDefaults.DEFAULT_VOICE);
        synthesizerPlayer.setVoiceName(vcname);
        synthesizerPlayer.setSpeed(50);
        synthesizerPlayer.setVolume(100);

        String background_sound = "0";
        String temp = Setting.getConfig(context13, "BgMusicSetting", "NoBgMusicSetting");
        if (temp.equals("HaveBgMusicSetting")) {
            background_sound = "1";
        }
        synthesizerPlayer.setBackgroundSound(background_sound);

        String txt = null;
        if (speechText != null) {
            // The end is clamped to the text length. With 1200 characters and a chunk of 500,
            // index 0 reads 0 to 500, index 1 reads 500 to 1000, and index 2 reads 1000 to 1200.
            txt = speechText.substring(speechIndex * speechChunkSize, (speechIndex + 1) * speechChunkSize > speechText.length()
                    ? speechText.length() : ((speechIndex + 1) * speechChunkSize));

            synthesizerPlayer.playText(txt, null, this);
            speaking = true;
        }

    }

    @Override
    public void onBufferPercent(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onPlayBegin() {
        speaking = true;
    }

    @Override
    public void onPlayResumed() {
    }

    @Override
    public void onPlayPaused() {
        speaking = false;
    }

    /**
     * Progress below 100 percent counts as speaking; reaching 100 clears the flag before onEnd
     * arrives.
     */
    @Override
    public void onPlayPercent(int percent, int beginPos, int endPos) {
        if (percent < 100) {
            speaking = true;
        } else {
            speaking = false;
        }
    }

    @Override
    public void onEnd(SpeechError error) {

        // Only a clean end moves on to the next chunk. With 1200 characters, 1200 / 500.0 = 2.4 is
        // cast to 2, so chunks 0, 1 and 2 are spoken, and after chunk 2 the index becomes 3 and
        // reading stops.
        if (error == null) {
            speechIndex++;
            if (speechIndex <= (int) (speechText.length() / (speechChunkSize * 1.0f))) {
                speak(false);
            }
        }
        speaking = false;
    }

    /**
     * Moves the web panel between this window and the launcher's root layout. Minimizing shows it
     * at full screen size from 0,0 above everything; restoring puts it back below the tool bar at
     * the normal size. A view must leave one parent before it is added to another, so removeView
     * always comes first.
     */
    public void toggleFloatingWindow() {
        if (!this.minimized) {
            this.minimized = true;
            removeView(webContainer);

            Launcher.getInstance(context13).rootLayout.addView(webContainer);
            webContainer.resize(new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.screenHeight, 0, 0));

            webContainer.bringToFront();

        } else {
            this.minimized = false;

            Launcher.getInstance(context13).rootLayout.removeView(webContainer);
            addView(webContainer);
            webContainer.resize(new AbsoluteLayout.LayoutParams(layoutParams.width,
                    layoutParams.height - toolBarMetrics.bottom, 0, toolBarMetrics.bottom));

        }

    }


    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {


            // Replaces the text speak reads without resetting speechIndex; a later speak(true)
            // starts from the beginning.
            speechText = html;
        }

        @JavascriptInterface
        public void openOverNight(int gameId) {
            // Only the app's own pages may ask for an overnight game; any other site's script is not heard.
            String host = Uri.parse(lastUrl).getHost();
            if (host == null || !host.equalsIgnoreCase(Uri.parse(Setting.siteUrl).getHost())
                    && !host.equalsIgnoreCase(Uri.parse(Setting.hostOf("http://www.vendor.example/")).getHost()))
                return;

            // Checks in order: launcher login, then the cloud PC SDK session, where
            // ensureCloudPcReady is started and the call ends, then membership grade. Only a
            // member reaches requestOvernight; others get the not_wangka_vip toast.
            if(!Setting.isLoggedIn()){
                ToolHelper.showLoginTips(context13);
                return;
            }

            if(!CloudpcSdkProvider.isLogin()) {
                CloudPcHelper.ensureCloudPcReady(context13);
                return;
            }

            if(CloudPcHelper.hasMembershipGrade(context13))
                requestOvernight(gameId);
            else
                ToastUtils.showLong(context13.getResources().getString(com.velraNia.R.string.not_wangka_vip));

        }
    }

    public void requestOvernight(int gameId) {
        // Requests the game list with argument 1; OvernightGameCallback is given the gameId to act
        // on the result.
        MobileApi.fetchGameList(context13, 1, new OvernightGameCallback(this, gameId));
    }

    void startVoiceInput() {
        // Does nothing unless Setting.isLanguageMasterEnabled. The dialog is created once and
        // reused, and resultsHandled is cleared so the next result batch is accepted.
        if (Setting.isLanguageMasterEnabled) {
            if (recognizerDialog == null) {
                recognizerDialog = new RecognizerDialog(context13, "appid=<APP_ID>");

                recognizerDialog.setListener(this);
            }

            resultsHandled = false;
            this.showRecognizerDialog();
        }

    }

    private void showRecognizerDialog() {
        try {
            // Engine and 16 kHz sample rate are applied again before each show; any exception from
            // the dialog is swallowed.
            if (Setting.isLanguageMasterEnabled) {
                recognizerDialog.setEngine("sms", "", "");
                recognizerDialog.setSampleRate(SpeechConfig.RATE.rate16k);
                recognizerDialog.show();
            }

        } catch (Exception e) {
        }
    }

    private boolean resultsHandled = false;

    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        // Only the first callback after startVoiceInput is used; later batches, whatever isLast
        // says, are dropped until the next start.
        if (this.resultsHandled)
            return;
        this.resultsHandled = true;

        StringBuilder resultText = new StringBuilder();
        for (RecognizerResult recognizerResult : results) {
            resultText.append(recognizerResult.text);
        }
        String ttxt = resultText.toString();
        ttxt = ttxt.replace("\r", "").replace("\n", "").replace("\u3002", "");

        speechText = "";

        // Escape the text so it stays inside the script's string literal
        String safeText = ttxt.replace("\\", "\\\\").replace("'", "\\'");

        // Appends to whatever element has focus in the page; the script's own try/catch keeps
        // pages with no focused input from raising an error. For example, it's becomes it\'s
        // inside the quotes.
        if (webContainer != null && webContainer.webView != null) {
            webContainer.webView.loadUrl("javascript:try{document.activeElement.value+='" + safeText
                    + "';}catch(e){};");
        }

    }

    public void setVoiceSpeaker(String voiceid) {
        if (context13 != null) {

            // The VoiceEngines resource is a comma list whose entries are split on a colon; the
            // part after it is used. For example, p:1,q:2 gives "voice_1,voice_2,", which is
            // passed with voice_<voiceid> as the selection before the id is saved for speak.
            String[] speakers = context13.getString(com.velraNia.R.string.VoiceEngines).split(
                    ",");
            String vPromptId = "";
            if (speakers != null) {
                for (int i = 0; i < speakers.length; i++) {
                    vPromptId += "voice_" + speakers[i].split(":")[1] + ",";
                }
            }

            Setting.selectOption(vPromptId, "voice_" + voiceid);

            Setting.setConfig(context13, "VoiceSpeaker", voiceid);
        }

    }

    public void setBgMusic(String bgtag) {
        // The saved tag is read by speak, which sends background sound "1" only for
        // HaveBgMusicSetting and "0" for anything else.
        Setting.selectOption("HaveBgMusicSetting,NoBgMusicSetting", bgtag);
        Setting.setConfig(context13, "BgMusicSetting", bgtag);
    }

    public void setWebTextSize(int selectindex) {
        WebSettings settings = webContainer.webView.getSettings();
        // Indexes 1 to 5 map from smallest to largest; any other index leaves the text size
        // unchanged.
        switch (selectindex) {
            case 1:
                settings.setTextSize(WebSettings.TextSize.SMALLEST);
                break;
            case 2:
                settings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3:
                settings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 4:
                settings.setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 5:
                settings.setTextSize(WebSettings.TextSize.LARGEST);
                break;

        }

    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        if (synthesizerPlayer != null) {
            // The index is pushed to 1000 before cancelling, so an onEnd after the cancel cannot
            // continue unless the text reached 500 500 characters. The player is destroyed here
            // and created again by the next speak.
            speechIndex = 1000;
            synthesizerPlayer.cancel();
            synthesizerPlayer.Destory();
            synthesizerPlayer = null;
        }
        speaking = false;

    }

    /**
     * The first call inflates the popup with a clear-history footer and adds it below the menu
     * row, starting at the logo's right edge and as wide as the address background. Later calls
     * only refresh the items, visibility and layout.
     */
    void showHistoryPopup(List<String> browseCacheList) {

        if (!historyPopupEnabled)
            return;

        if (popupView == null) {
            LayoutInflater inflater = LayoutInflater.from(context13);
            popupView = inflater.inflate(com.velraNia.R.layout.pop_browscache, null);

            View footer = inflater.inflate(com.velraNia.R.layout.pop_browscache_item,
                    null);

            TextView tv_content = (TextView) footer.findViewById(com.velraNia.R.id.tv_content);
            tv_content.setGravity(Gravity.CENTER);
            tv_content.setText(context13.getString(com.velraNia.R.string.clear_history));
            tv_content.setTextSize(Setting.fontSize(10));

            ListView listView = (ListView) popupView.findViewById(com.velraNia.R.id.listview);
            listView.addFooterView(footer);
            historyAdapter = new BrowseCacheAdapter(context13);
            listView.setAdapter(historyAdapter);


            // The url_search entry is inserted at the head of the caller's own list, so the list
            // passed in is modified and its size includes that entry.
            if (browseCacheList != null)
                browseCacheList.add(0,context13.getString(com.velraNia.R.string.url_search));
            historyAdapter.setItems(browseCacheList);

            final ViewBounds M = Setting.getViewBounds(menuButton);
            ViewBounds H = Setting.getViewBounds(addressBarBg);
            ViewBounds D = Setting.getViewBounds(ieLogo);


            // More than 8 entries caps the height at the address background's width; for example,
            // a width of 300 gives a height of 300. Otherwise the height wraps the content.
            int popupHeight = (browseCacheList.size() > 8) ? H.width : LayoutParams.WRAP_CONTENT;

            addView(popupView, new AbsoluteLayout.LayoutParams(H.width, popupHeight,
                    D.right, M.bottom));

            // The item listener keeps the same list that now starts with the url_search entry, so
            // its positions line up with the adapter's rows.
            listView.setOnItemClickListener(new HistoryItemClickListener(this, browseCacheList));
            listView.setOnTouchListener(new HistoryListTouchListener(this));
            footer.setOnClickListener(new ClearHistoryClickListener(this));

            if (browseCacheList == null || browseCacheList.size() == 0) {
                popupView.setVisibility(View.GONE);
                return;
            }
        } else {
            if (historyAdapter != null) {

                if (browseCacheList != null)
                    browseCacheList.add(0,context13.getString(com.velraNia.R.string.url_search));
                historyAdapter.setItems(browseCacheList);
            }

            // Later calls hide the popup for an empty or null list and otherwise show it again
            // before placing it with the same size rule as the first call.
            if (browseCacheList == null || browseCacheList.size() == 0) {
                popupView.setVisibility(View.GONE);
                return;
            } else {

                popupView.setVisibility(View.VISIBLE);

            }

            final ViewBounds M = Setting.getViewBounds(menuButton);
            ViewBounds H = Setting.getViewBounds(addressBarBg);
            ViewBounds D = Setting.getViewBounds(ieLogo);


            int popupHeight = (browseCacheList.size() > 8) ? H.width : LayoutParams.WRAP_CONTENT;

            popupView.setLayoutParams(new AbsoluteLayout.LayoutParams(H.width, popupHeight,
                    D.right, M.bottom));

        }

    }

}
