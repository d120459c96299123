package com.velraNia.launcher;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.androidquery.util.XmlDom;
import com.velraNia.BaseActivity;
import com.velraNia.GestureManager;
import com.velraNia.LayoutHeightWatcher;
import com.velraNia.QQBaseInfo;
import com.velraNia.QuickPanel;
import com.velraNia.Setting;
import com.velraNia.control.BubbleView;
import com.velraNia.control.BundlePopup;
import com.velraNia.control.FloatStartMenuLayout;
import com.velraNia.control.ShortcutPanel;
import com.velraNia.control.WelcomeScreen;
import com.velraNia.download.DownLoadService;
import com.velraNia.download.FloatingTip;
import com.velraNia.launcher.callback.ImageCacheManager;
import com.velraNia.mobilecircle.TaskSuspensionView;
import com.velraNia.mobilecircle.picturebrowse.PictureBrowser;
import com.velraNia.mobilecircle.tool.ResultCallback;
import com.velraNia.mobilecircle.tool.ResultListener;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.FingerRenderView;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.MyImageView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInfoListener;
import com.umeng.analytics.MobclickAgent;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.app.Service;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import com.androidquery.AQuery;
import com.freerdp.afreerdp.domain.BookmarkBase;
import com.ixrinix.CenterDataParser;
import com.ixrinix.ConfigPrefs;
import com.ixrinix.onekeyshare.OneKeyShare;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.miraria.control.CheckBoxGroup;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;
import com.miraria.control.FontedTextView;
import com.miraria.control.ImageLabelView;
import com.miraria.data.FileUtils;
import com.miraria.mobiletool.ApkDownloader;
import com.miraria.mobiletool.DisplayOptions;
import com.miraria.mobiletool.FileUtils2;
import com.miraria.mobiletool.IconBitmapUtils;
import com.miraria.mobiletool.LauncherResultActivity;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting.Bounds;
import com.miraria.mobiletool.Setting.SystemStyle;
import com.miraria.mobiletool.SystemInfo;
import com.miraria.mobiletool.ToastUtils;
import com.velraNia.AboutUsView;
import com.velraNia.AppGridView;
import com.velraNia.BookmarkEditView;
import com.velraNia.ControlPanelView;
import com.velraNia.CustomDirPanel;
import com.velraNia.DefaultActivity;
import com.velraNia.DesktopIconEditor;
import com.velraNia.FlashWnd;
import com.velraNia.FontSettingView2;
import com.velraNia.GestureListWnd;
import com.velraNia.HomeLauncherHelper;
import com.velraNia.IconSearchDialog;
import com.velraNia.InstalledAppsWnd;
import com.velraNia.LoginView;
import com.velraNia.MapNavigator;
import com.velraNia.MyComputer;
import com.velraNia.NewsOrderSettingView;
import com.velraNia.PasswordChangeView;
import com.velraNia.QQChatPanel;
import com.velraNia.QQFindRoomsView;
import com.velraNia.QQGroupDetailView;
import com.velraNia.QQGroupFileView;
import com.velraNia.QQGroupListInfo;
import com.velraNia.QQMsgManageWnd;
import com.velraNia.QQUserInfo;
import com.velraNia.QqFriendSearchWnd;
import com.velraNia.QqMainPanel;
import com.velraNia.R;
import com.velraNia.RandomWallpaperView;
import com.velraNia.RemoteDesktopView;
import com.velraNia.SetupWizardView;
import com.velraNia.SideBarSettingView;
import com.velraNia.StartMenuAppListView;
import com.velraNia.SuggestFriendWnd;
import com.velraNia.UsageHelpView;
import com.velraNia.UserInfoView;
import com.velraNia.ValidationView;
import com.velraNia.WebQQWnd;
import com.velraNia.WindowsIE;
import com.velraNia.control.AppMenuView;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.CalendarPanel;
import com.velraNia.control.DownloadPanel;
import com.velraNia.control.EffectSelectDialog;
import com.velraNia.control.LockPatternLayout;
import com.velraNia.control.MouseCursorSelectDialog;
import com.velraNia.control.NewsPopup;
import com.velraNia.control.NoteHistoryPopup;
import com.velraNia.control.NotifyBubbleView;
import com.velraNia.control.PlaceholderLayout;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.control.RecycleBinView;
import com.velraNia.control.SelectDir;
import com.velraNia.control.StartBar;
import com.velraNia.control.StartMenuView2;
import com.velraNia.control.StartMenuView;
import com.velraNia.control.VolumeView;
import com.velraNia.control.WarningPanel;
import com.velraNia.control.WebPanel;
import com.velraNia.control.WebPanelView;
import com.velraNia.control.WifiPanel;
import com.velraNia.download.DownloadHelper;
import com.velraNia.download.DownloadManageView;
import com.velraNia.download.DownloadTask;
import com.velraNia.launcher.callback.GroupAdapter;
import com.velraNia.launcher.callback.ThemeItem;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.MobileCirclePanel;
import com.velraNia.mobilecircle.ResetPasswordView;
import com.velraNia.mobilecircle.SmsVerificationView;
import com.velraNia.mobilecircle.ThemeListView2;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.colorpicker.ColorPickerView;
import com.velraNia.mobilecircle.entity.Article2FileEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.GameApp;
import com.velraNia.mobilecircle.findfriend.BottleListWindow;
import com.velraNia.mobilecircle.show.TaskManagerPanel;
import com.velraNia.mobilecircle.tool.BuyVideoDialog;
import com.velraNia.mobilecircle.tool.MemberRechargeDialog;
import com.velraNia.mobilecircle.tool.PayDialog;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.velraNia.mobiletool.VoicePathHolder;
import com.velraNia.newmobiletool.AppIconInfo;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.InstallReceiver;
import com.velraNia.newmobiletool.MobileToolHelper;
import com.velraNia.newmobiletool.NewsQueue;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import net.sourceforge.simcpux.MD5Util;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Default launcher application.
 * Main desktop activity. It handles taps, long presses, touches and shared-preference changes for
 * the desktop views.
 * Launcher activity that owns the desktop layout and positions its children by tag prefix: "Wnd_"
 * windows, "SelectDir", "DownloadProcessBar", "SearchPngIcon", "GuessAppTips", "MenuPanel_",
 * "StartMenu", "WifiPanel".
 * The desktop activity. It builds its popup menus as nested Object[] trees and shows them as
 * panels inside desktopLayout. The annotation suppresses lint's ServiceCast check for the whole
 * class.
 * The activity receives its own clicks, long clicks, touches and shared preference changes through
 * the listener interfaces it implements.
 */
@SuppressWarnings("deprecation")
@SuppressLint("ServiceCast")
@TargetApi(Build.VERSION_CODES.FROYO)
public final class Launcher extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {

    public interface AnimationCallback {
        void onStart();

        void onProgress(float progress);

        void onEnd();
    }

    public interface ProgressListener {
        void onStart();

        void onProgress(float percent);

        void onFinish();
    }

    /**
     * Holds the activity only weakly, so pending delayed messages do not keep a finished Launcher
     * in memory. Messages that arrive after it is collected are dropped.
     */
    static class LauncherHandler extends Handler {

        WeakReference<Launcher> launcherWeakReference;

        LauncherHandler(Launcher context) {
            launcherWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {

            final Launcher launcher = launcherWeakReference.get();
            if(launcher == null) return;

            switch (msg.what) {
                // Stores a chat message. A message with a null obj is ignored.
                case 2:
                    QQMsg msg1 = (QQMsg) msg.obj;
                    if (msg1 != null) {
                        new QQMsgDao(launcher).insertMessage(msg1);
                    }
                    break;

                // Checks the network and reschedules itself every 1000 ms. While isFirstRun is set
                // it returns without rescheduling, which ends the loop until another message 3 is
                // sent.
                case 3:
                    if (Launcher.isFirstRun) return;
                    launcher.checkNetworkState();
                    sendEmptyMessageDelayed(3, 1000);
                    break;
            }
        }

    }

    /**
     * new Handler() binds to the thread constructing the activity, so onChange is delivered on
     * that thread's looper.
     */
    private class ContentChangeObserver extends ContentObserver {
        public ContentChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.reloadContent();
        }
    }

    private class DataChangeObserver extends ContentObserver {
        public DataChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.reloadData();
        }
    }

    /**
     * -1 in either code means no value has been stored.
     */
    private static class StoredConfig {
        public String name;
        public int primaryCode = -1;
        public int secondaryCode = -1;
    }

	public static FloatStartMenuLayout customContentView;
	public static WindowManager.LayoutParams floatBarParams;

	public static Intent pendingIntent;
	public static int dragMode;

	/**
	 * Request codes: each must stay distinct so returned results can be told apart.
	 */
	private static int cropRequestCode = 3111;
	
	private static int gridTierB = 3121;

	private static int cloudBackupReqCode=1212;

	private static int cloudRestoreReqCode=1214;

	private static int fileBackupReqCode=1213;
	private static int fileRestoreReqCode=1215;

	static int defaultHeight=1216;
	private static int dialogRequestId =2178;

	private static boolean isAppDrawerOpen;

	private static int folderDialogRequest=1279;

	private static int accessibilityRequestCode=1217;

	private static int lastDropIndex=-1;
	private static String albumId="";
    public static int requestCode = 1122;
	public static boolean isRunning;
	public static Launcher instance;
    public static boolean isDestroyed;
    static Object lock = new Object();
    static final Object syncLock = new Object();
    private static int launchState = 2;
    public static String pendingTitle = "";

    String pendingUrl = "";
    public static String pendingContent = "";
    // the chat a picked picture, file or contact goes to: a group id or a user id, the other ""
    public static String chatGroupId = "";
    public static String chatUserId = "";
    public static String chatAccount = "";
    public static String targetGroupId = "";
    public static String targetUserId = "";
    private static final Uri messageUri = Uri.parse("com.velraNia.content://message_private_url");
    GestureOverlayView gestureOverlay;
    ShortcutPanel bottomBar;
    ServiceConnection serviceConnection;
    DownLoadService downloadService;
    int selectedIndex;
    TextView tipText;
    private BundlePopup bundlePopup;
	public List<QQBaseInfo> accountList;

    CellLayout.CellTarget pendingCell;
    private String pendingName;
    private Bundle savedState;
    private boolean paused;
    private boolean restoring;
    private Bundle initialState;
    private int currentScreen;
    View currentView;
    ResultCallback resultCallback;
    ResultListener resultListener;
    private LayoutInflater inflater;
    private DragLayer dragLayer;
    private CellLayout.CellInfo addItemCell;
    private AppWidgetManager appWidgetManager;
    private LauncherAppWidgetHost appWidgetHost;
    private int orientation;
    private FingerRenderView fingerRenderView;
    FloatingTip floatingTip;
    WelcomeScreen welcomeScreen;
    private PictureBrowser pictureBrowser;
    private DragLayer launcherLayer;
    private String currentWallpaper;
    private BubbleView bubbleSideBar;
    private WindowManager windowManager;
    private MyImageView iconView;
    private boolean floatWindowShown;
    Notification notification;
    public Workspace workspace;
    public List<ResultCallback> resultCallbacks;
    protected boolean resumed;
    public LauncherAbsoluteLayout desktopLayout;
    // the name some tasks give handler
    Handler mainHandler;
    // other names callers give desktopLayout, where windows, panels and menus are added
    public LauncherAbsoluteLayout rootLayout;
    public LauncherAbsoluteLayout popupLayer;
    public LauncherAbsoluteLayout mainLayout;
    public LauncherAbsoluteLayout windowLayer;
    public LauncherAbsoluteLayout menuLayer;
    public LauncherAbsoluteLayout contentLayout;
    public LauncherAbsoluteLayout popupContainer;
    public LauncherAbsoluteLayout desktop;
    public LauncherAbsoluteLayout desktopLayer;
    public LauncherAbsoluteLayout overlayLayout;
    public TaskSuspensionView mobileCircle;
    public Handler handler;
    GestureManager gestureManager;
    private ProgressDialog progressDialog = null;
    private long lastClickTime = 0L;
    public int offsetX = 0;
    public int offsetY = 0;
    private final ContentObserver dataObserver = new DataChangeObserver();
    private final ContentObserver contentObserver = new ContentChangeObserver();
    private String currentTheme = "";
    private int downX = 0;
    private int downY = 0;
    int moveX = 0;
    int moveY = 0;
    boolean firstResume = true;
    private SpannableStringBuilder editableText = null;
    private boolean menuOpen = false;
    private boolean searchOpen = false;
    private boolean restartPending = false;
    private boolean wallpaperChanged = false;
    private boolean animEnabled = true;
    boolean iconTextVisible = true;
    private boolean soundEnabled = true;
    private boolean vibrateEnabled = true;
    public boolean editMode = false;
    private boolean autoArrange = true;
    private float wallpaperOffset = 0.5F;
    private boolean scrollWallpaper = true;
    private boolean lockDesktop = false;
    private int screenCount = 3;
    public int gridColumns = 6;
    public int gridRows = 6;
    private boolean workspaceLoaded = false;
    private Typeface customTypeface = null;
    private boolean typefaceLoaded = false;
    View dragView = null;
    private boolean dragStarted = false;
    private long lastBackTime = 0L;
    private long lastHomeTime = 0L;
    public boolean isDragging = false;
    boolean hasCheckedDefault = false;
    boolean userPresent = false;
    private AppGetInfoListener accountListener = new PintuanInfoListener(this);
    private long startTime = Calendar.getInstance().getTimeInMillis();
    public QuickPanel quickPanel = null;
    String pendingPackage = "";
    String pendingClass = "";
    private boolean clockStarted = false;
    public int unreadCount = 0;
    int badgeCount = 0;

    /**
     * Fades from 1 to 0 over 300 ms. Does nothing if the popup was never created or is already
     * detached.
     */
    public void hidePopup() {
        if (mobileCircle != null && mobileCircle.getParent() != null) {

            final ValueAnimator animation = ValueAnimator.ofFloat(1f, 0f);
            animation.addUpdateListener(new AlphaScaleUpdateListener(this));

            animation.addListener(new ViewRemovalAnimatorListener(this));
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(300);
            animation.start();
        }
    }

    /**
     * The popup is created and attached only while mobileCircle is null. Later calls only replace
     * its content.
     */
    public void openLink(String userName, String title) {

        if (mobileCircle == null) {

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    Setting.popupWidth, Setting.popupHeight);
            // Centres the popup horizontally; for example, screenWidth 1080 and popupWidth 900
            // give a leftMargin of 90.
            lp.leftMargin = (Setting.screenWidth - Setting.popupWidth) / 2;
            lp.topMargin = Setting.screenHeight - Setting.popupBottomOffset;
            lp.width = Setting.popupWidth;
            // Height is switched to WRAP_CONTENT after construction, so the popup sizes to its
            // content rather than to popupHeight.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            mobileCircle = new TaskSuspensionView(this, lp);

            ((FrameLayout) getWindow().getDecorView()).addView(mobileCircle,
                    lp);

            final ValueAnimator animation = ValueAnimator.ofFloat(0f, 1f);
            animation.addUpdateListener(new ViewFadeScaleUpdateListener(this));

            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(300);
            animation.start();
        }

        mobileCircle.setContent(userName, title);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window flags and status bar styling are applied before super.onCreate and setContentView
        // so they take effect on the first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        applyOrientation();
        StatusBarUtil.applyStatusBar(this, com.velraNia.R.color.transparent, false);

		super.onCreate(savedInstanceState);
		initialState = savedInstanceState;
		// With no saved state, any messages still queued on an earlier handler are dropped before
		// it is replaced.
		if (savedInstanceState == null && handler != null) {
            handler.removeCallbacksAndMessages(null);
		}
		// The handler must exist before maybeShowStartAnim, which may post a delayed task to it.
		handler = new LauncherHandler(this);
		mainHandler = handler;

        maybeShowStartAnim(savedInstanceState);

        inflater = getLayoutInflater();

        instance = this;
        isDragging = true;

        desktopLayout = new LauncherAbsoluteLayout(this);
        rootLayout = popupLayer = mainLayout = windowLayer = menuLayer = contentLayout = popupContainer = desktop = desktopLayer = overlayLayout = desktopLayout;
        setContentView(desktopLayout, new AbsoluteLayout.LayoutParams(
                Setting.screenWidth, Setting.screenHeight, 0, 0));

        EventBus.getDefault().register(this);

        LayoutHeightWatcher.attach(findViewById(android.R.id.content), this);

        // The rest of startup runs through this task on the background executor, so fields it sets
        // may still be null right after onCreate returns.
        BackgroundExecutor.getInstance().execute(new LauncherInitTask(this, savedInstanceState));

        // The stored value is compared as the string "true". The flag is cleared before the
        // lookup, so the first-install query runs only once even if it fails.
        if (com.miraria.mobiletool.Setting.readBooleanPref(this, "sharefirstintall", true).equals("true")) {
            com.miraria.mobiletool.Setting.saveBooleanPref(this, "sharefirstintall", false);
            ShareInstall.getInstance().getInfo(getIntent(), accountListener);

        } else {
            if (getIntent() == null) {
                return;
            }
        	Uri data = getIntent().getData();
        	if (data != null) {
	            String scheme = data.getScheme();
	            // On later launches only intents with this scheme trigger the lookup.
	            if (scheme.equals("dcqp1883")) {
	                ShareInstall.getInstance().getInfo(getIntent(), accountListener);
	            }
			}
        }
    }

    public GestureManager getDialogHelper() {
        return gestureManager;
    }

    private void maybeShowStartAnim(Bundle savedInstanceState) {
        boolean isFirstShowAnim = StringUtils2.isTrue(Setting.readBooleanPref(this, "FirstShowStartAnim", true));
        // The welcome screen appears only on a fresh start, with the setting on, and only the
        // first time, because the flag is cleared right after. Every other start gets a refresh
        // task 5 s later.
        if (savedInstanceState == null && Setting.showStartAnim && isFirstShowAnim) {
            initWidgetSetup();
            Setting.saveBooleanPref(this, "FirstShowStartAnim", false);
        } else {
            handler.postDelayed(new LauncherRefreshTask(this), 5000);
        }
    }

	/**
	 * Despite its name this runs the whole desktop setup, and the order matters: the widget host
	 * must be listening before views are built, and setupViews runs before restoreWorkspace reads
	 * savedState. An OutOfMemoryError or exception from the widget host returns early, leaving
	 * every later step undone.
	 */
	void saveState(Bundle savedInstanceState) {

        ImageCacheManager.getInstance().init(getApplicationContext());
        ShortcutActionManager.getInstance().setLauncher(this);
        appWidgetManager = AppWidgetManager
                .getInstance(getApplicationContext());
        try {
            appWidgetHost = new LauncherAppWidgetHost(
                    getApplicationContext(), 1024);
            if (appWidgetHost != null)
                appWidgetHost.startListening();
        } catch (OutOfMemoryError o) {
            handleError(o);
            return;
        } catch (Exception exception) {
            handleException(exception);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        try{
            launcherLayer = (DragLayer) inflater.inflate(
                    com.velraNia.R.layout.launcher,
                    desktopLayout, false);
            if (desktopLayout != null)
                desktopLayout.addView(launcherLayer);
        }catch (Exception e){
            Setting.showErrorMessage(this, "异常：" + e.getLocalizedMessage());
            finish();
            return;
        }

        setupViews();

        checkFirstWallpaper();

        registerReceivers();

        registerObservers();

        savedState = savedInstanceState;

        restoreWorkspace(savedState);

        applyPendingChange(new RefreshCallback(this));

        if (Setting.wallpaperChangeMode.equals("ChangeBgWhenBoot"))
            postWallpaperUpdate();

        // An empty buffer with the cursor at 0, ready for typed input.
        editableText = new SpannableStringBuilder();
        Selection.setSelection(editableText, 0);
        getSharedPreferences("settings", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);

        updateMouseCursor();
        updateEffect();
        initFloatingWindow();
        setupSideBar();
        showTrialTips();
        setSlipEffect(Setting.slipEffect);
        finishStartup();
        bonusIcon();
        // Cleared only after all setup steps have run.
        isDestroyed = false;

        MobclickAgent.openActivityDurationTrack(false);
        showGenuineTip();
        // The desktop is set up: the start's default-launcher prompt and version check (its
        // answer grants the trial).
        checkDefaultLauncher();

    }

    private void checkFirstWallpaper() {

        boolean isFirstSetDefaultLauncher=StringUtils2.isTrue(Setting.readBooleanPref(this,"isFirstSetWallpaper",true));
        // On first run, or on an Oppo device that is not the default home, apps are refreshed and
        // the wallpaper check is skipped. The flag is cleared only on first run, so the Oppo path
        // repeats on every start until the launcher becomes default.
        if(isFirstSetDefaultLauncher || (Setting.isOppoDevice && !Setting.hasDefaultHome(this))){
            refreshAppsAsync(false);

            if(isFirstSetDefaultLauncher ) {
                Setting.saveBooleanPref(this,"isFirstSetWallpaper",false);
            }
            return;
        }

        if(workspace!=null && Setting.shouldRefreshWallpaper(this)){
            workspace.refreshWallpaper();
        }
    }

    /**
     * Keeps the custom-content page in step with the HasCustomContentToLeft preference: it is
     * added when wanted and absent, and removed when present and unwanted. Any exception leaves
     * the workspace as it was.
     */
    public void recycleViews() {
        try {
            if (workspace == null)
                return;
            if (!workspace.hasCustomContent() && hasCustomContentToLeft()) {
                CellLayout customContentCellLayout = workspace.getCustomContentLayout();
                bottomBar = new ShortcutPanel(this);
                bottomBar.attachAppsWnd();
                customContentCellLayout
                        .addView(
                                bottomBar.getView(),
                                new CellLayout.LayoutParams(
                                        new ViewGroup.LayoutParams(
                                                Setting.screenWidth,
                                                Setting.workspaceHeight)));
                customContentCellLayout.post(new LayoutAnimRunnable(this, customContentCellLayout));
            } else if (workspace.hasCustomContent()
                    && !hasCustomContentToLeft()) {

            workspace.removeCustomContent();
        }
        } catch (Exception e) {
        }
    }

    public ShortcutPanel getAppsHost() {
        return getCustomContent();
    }

    /** The panel holding the app list (its appsWnd). */
    public ShortcutPanel getAppsContainer() {
        return getCustomContent();
    }

    public ShortcutPanel getCustomContent() {
        return bottomBar;
    }

    /**
     * The view is created once and reset on later calls. It is brought to the front each time so
     * it stays above views added since.
     */
    public void showFingerRender() {
        if (this.fingerRenderView == null) {
            this.fingerRenderView = new FingerRenderView(this);
            if (desktopLayout != null)
                desktopLayout.addView(this.fingerRenderView,
                        new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.screenHeight,
                                0, 0));
        } else {
            fingerRenderView.reset();
        }
        fingerRenderView.bringToFront();
    }

    public boolean hasCustomContentToLeft() {
        return StringUtils2.isTrue(Setting.readBooleanPref(this, "HasCustomContentToLeft", false));
    }

    /**
     * "noeffect" detaches the view and nulls it, so the next enable builds a fresh one.
     */
    public void updateEffect() {
        String effectPath = Setting.getStringPref(this, "MobileEffectPath",
                "noeffect");
        if ("noeffect".equals(effectPath)) {
            if (fingerRenderView != null) {
                if (fingerRenderView.getParent() != null)
                    ((ViewGroup) fingerRenderView.getParent())
                            .removeView(fingerRenderView);
                fingerRenderView = null;
            }
        } else {
            showFingerRender();
        }
    }

    public FingerRenderView getFingerRenderView() {
        return fingerRenderView;
    }

    private void initWidgetSetup() {
        welcomeScreen = new WelcomeScreen(this, new DelayedRefreshCallback(this));
    }

    final void checkDefaultLauncher() {
        hasCheckedDefault = StringUtils2
                .isTrue(Setting.readBooleanPref(this, "oppo_default_launcher_key", false));
        // Both prompts clear promptDefaultLauncher before showing, so each start shows at most one
        // dialog. On Oppo the stored key suppresses it instead of the default-launcher check.
        if (!hasCheckedDefault && Setting.isOppoDevice && Setting.promptDefaultLauncher) {
            Setting.promptDefaultLauncher = false;

            new CustomAlertDialog(this)
                    .setTitle(getString(com.velraNia.R.string.Alarm))
                    .setMessage(getString(com.velraNia.R.string.set_default_launcher))
                    .setIcon(com.velraNia.R.drawable.icon_question)
                    .setPositiveButton(getString(com.velraNia.R.string.yes),
                            new ConfigWizardOnClickListener(this))
                    .setNegativeButton(getString(com.velraNia.R.string.no), new ShowConfigOnCancelListener(this))
                    .show();
        } else if (!Setting.isOppoDevice && Setting.promptDefaultLauncher && !JsonParser.isDefaultLauncher(this)) {
            Setting.promptDefaultLauncher = false;
            new CustomAlertDialog(this)
                    .setTitle(getString(com.velraNia.R.string.Alarm))
                    .setMessage(getString(com.velraNia.R.string.set_default_launcher))
                    .setIcon(com.velraNia.R.drawable.icon_question)
                    .setPositiveButton(getString(com.velraNia.R.string.yes),
                            new ConfigDialogListener(this))
                    .setNegativeButton(getString(com.velraNia.R.string.no), new ConfigWindowListener(this))
                    .show();
        } else {
            showExtraInstallDialog();
        }

        // Runs whichever branch was taken, before any dialog is answered.
        resumeBackground();
        Setting.checkVersion(this, 2, false, false, false);
    }

    private void setupSideBar() {
        // Added once only. It is placed bubbleOffset in from the right and bottom edges; for
        // example, a width of 1080 and an offset of 150 put it at x = 930.
        if (Setting.showBubble && bubbleSideBar == null) {
            bubbleSideBar = new BubbleView(this,
                    new AbsoluteLayout.LayoutParams(Setting.bubbleSize, Setting.bubbleSize,
                            Setting.screenWidth - Setting.bubbleOffset, Setting.screenHeight
                            - Setting.bubbleOffset));
            desktopLayout.addView(bubbleSideBar);
            bubbleSideBar.bringToFront();
        }
    }

    /**
     * Returns null for any context that is not a Launcher, such as the application context.
     */
    public static Launcher getLauncher(Context context) {
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        return null;
    }

    public static Launcher getMainActivity(Context context) {
        return getLauncher(context);
    }

    public static Launcher getInstance(Context context) {
        return getLauncher(context);
    }

    public static Launcher fromContext(Context context) {
        return getLauncher(context);
    }

    public static Launcher from(Context context) {
        return getLauncher(context);
    }

    /**
     * Does nothing unless logged in. The fingerprint covers the user name with the index appended,
     * so both must match what the server expects.
     */
    public void setScreenIndex(int screenIndex) {
        if (!Setting.isLoggedIn())
            return;
        String fingerPrint = UserInfo
                .getFingerPrint(Setting.userName + screenIndex);
        String getinfosUrl = Setting.serverUrl
                + "tools/UpgradeEx.aspx?type=" + screenIndex + "&UserName="
                + Setting.userName + "&FingerPrint=" + fingerPrint;
        Log.i("devtag", "ProcessUserinfoEx===>type=" + screenIndex);
        NetworkUtils.requestJson(this, getinfosUrl, null,
                XmlDom.class, false,
                new MemberInfoCallback(this, fingerPrint, screenIndex));
    }

    public void upgradeToFree() {
        applyFreeUpgrade(true);
    }

    public void applyFreeUpgrade(boolean showTip) {
        closeAllWindows();
        Setting.memberType = "0";
        Setting.saveStringPref(this, "MemberType",
                Setting.memberType);
        Setting.hasPayed = true;
        Setting.saveBooleanPref(this,
                "hasPayed", Setting.hasPayed);
        // hasPayed is set true just above, so levelStr is always "3" here.
        String levelStr=Setting.hasPayed?"3":"0";
        Setting.saveStringPref(this,
                "UserLevel", levelStr);
        Setting.userLevel = Setting.parseUserLevel(levelStr);
        showUpgradeCenter();
        // Exceptions while rebuilding the menu and home screen are swallowed so the success toast
        // still appears.
        try {
            createStartMenu();
            showTrialTips();
            refreshHomeScreen();
        } catch (Exception e) {
        }
        if (showTip)
            Setting.showToast(this, getString(com.velraNia.R.string.upgrade_free_success));
    }

    /**
     * customContentView is static and outlives this activity, so an existing overlay is removed
     * from the window manager before a new one is added. Any failure, including from addView, is
     * swallowed and leaves no overlay.
     */
    private void initFloatingWindow() {
        try {
            if (!Setting.floatWindowEnabled) {
                return;
            }

            windowManager = (WindowManager) getBaseContext()
                    .getSystemService(WINDOW_SERVICE);

            if (customContentView != null)
                windowManager.removeView(customContentView);

            customContentView = new FloatStartMenuLayout(this, new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Setting.taskbarHeight, 0, 0), windowManager);
            customContentView.setVisibility(View.INVISIBLE);

            floatBarParams = new WindowManager.LayoutParams();
            floatBarParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            floatBarParams.height = Setting.taskbarHeight;
            floatBarParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            // Not focusable, so the overlay never takes key input away from the activity
            // underneath.
            floatBarParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            floatBarParams.format = PixelFormat.TRANSLUCENT;
            // With x and y at 0 this pins the full-width bar to the bottom edge. It starts
            // INVISIBLE until shown elsewhere.
            floatBarParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            floatBarParams.x = 0;
            floatBarParams.y = 0;

            windowManager.addView(customContentView, floatBarParams);

        } catch (Exception e) {
        }
    }

    /**
     * The cursor view is created once, centred on the screen. With "nomouse" the existing image is
     * left unchanged.
     */
    private void initMouseCursor() {
        String mouseIconPath = Setting.getStringPref(this,
                "MouseCursorPath", "defaultmouse");
        if (iconView == null) {
            iconView = new MyImageView(this);
            if (desktopLayout != null)
                desktopLayout.addView(iconView, new AbsoluteLayout.LayoutParams(
                        Setting.cursorSize, Setting.cursorSize, Setting.screenWidth / 2, Setting.screenHeight / 2));
        }
        if ("defaultmouse".equals(mouseIconPath))
            iconView.setImageResource(com.velraNia.R.drawable.cursor);
        else if (!"nomouse".equals(mouseIconPath)) {
            Bitmap bmp = Setting.loadBitmap(mouseIconPath);
            iconView.setImageBitmap(bmp);
        }
    }

    public void updateMouseCursor() {
        String mouseIconPath = Setting.getStringPref(this,
                "MouseCursorPath", "defaultmouse");

        if ("nomouse".equals(mouseIconPath)) {
            if (iconView != null) {
                if (iconView.getParent() != null)
                    ((ViewGroup) iconView.getParent()).removeView(iconView);
                iconView = null;
            }
        } else {
            initMouseCursor();
        }
    }

    /**
     * Raises the cursor as a side effect. Returns null when the cursor is disabled.
     */
    public MyImageView getMouseCursor() {
        bringCursorToFront();
        return iconView;
    }

    public void bringCursorToFront() {
        if (iconView != null)
            iconView.bringToFront();
    }

    /**
     * The startup sound plays at most once, until Setting.startupDone is cleared. The app bar is
     * refreshed on every call.
     */
    void continueStartup() {
        finishStartup();
    }

    private void finishStartup() {
        refreshAppBar();
        if (!Setting.startupDone) {
			if (Setting.startupSoundEnabled) {
				Setting.playSound(Launcher.this, "startup");
			}

            Setting.startupDone = true;
        }
    }


    private String photoSource = "";

    private static int REQUEST_PICK_WALLPAPER = 3111;
    private static int REQUEST_CODE_CROP_PHOTO = 3121;
    static int REQUEST_CROP_IMAGE = 3122;
    private static int REQUEST_CLOUD_PHOTO=1212;
    private static int REQUEST_PHOTO_BACKUP=1213;
    private static int REQUEST_PHOTO_RESTORE=1215;
    static int REQUEST_CAPTURE_PHOTO=1216;
    private static int REQUEST_CAPTURE_BACKUP_PHOTO=2178;
    private static int REQUEST_PICK_WALLPAPER2 = 1279;
    private static int REQUEST_CAPTURE_PHOTO2 = 1217;

    public static int requestCodeRoot = 1122;
    public int cellCountX = 6;
    int cellCountY = 0;

    boolean allowOverlap = true;

    SharedPreferences gestureConfig;

    private boolean dirty = false;

    public boolean isBootComplete = false;

    public int swipeDownAction = 6;
    public int swipeUpAction = 6;



    private boolean cropMode;

    private static final DesktopIconUtil cacheHolder = new DesktopIconUtil();
    private static final Object dbLock = new Object();

    private static class PendingItem {
        public int cellX = -1;
        public int cellY = -1;
        public String label;
    }

    final void recreateAppBar() {
        if (appBar != null) {
            desktopLayout.removeView(appBar);
            appBar = null;
        }
        appBar = new StartBar(this, new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.taskBarHeight, 0, Setting.taskBarTop));

        appBar.applyLayout(new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.taskBarHeight, 0, Setting.taskBarTop + (Setting.isApi19Plus ? Setting.statusBarHeight : 0)));
        appBar.setTag("AppBar");

        if (desktopLayout != null) {
            desktopLayout.addView(appBar);
        }
        // the floating bubble stays in front of the task bar, as setupSideBar brings it
        if (bubbleSideBar != null)
            bubbleSideBar.bringToFront();
    }

    private void refreshAppBar() {
        recreateAppBar();
        StartBar small = appBar;
        if (small != null) {
            small.updateWarning();
        }
    }

    public StartBar getAppBar() {
        return appBar;
    }

    StartBar appBar;

    final void checkLocaleChange() {
        PendingItem pendingItem = new PendingItem();

        addShortcutItem(this, pendingItem);
        Configuration config = getResources().getConfiguration();

        isAppDrawerOpen = ((!config.locale.toString().equals(pendingItem.label))
                || (config.mcc != pendingItem.cellX)
                || (config.mnc != pendingItem.cellY));

        if (isAppDrawerOpen) {
            pendingItem.label = config.locale.toString();
            pendingItem.cellX = config.mcc;
            pendingItem.cellY = config.mnc;

            removeShortcutItem(this, pendingItem);
        }
    }

    private static void addShortcutItem(Context context, PendingItem pendingItem) {
        DataInputStream dis = null;
        try
        {
            dis = new DataInputStream(context.openFileInput("launcher.preferences"));

            String message = dis.readUTF();
            pendingItem.label = message;
            pendingItem.cellX = dis.readInt();
            pendingItem.cellY = dis.readInt();
        } catch (Exception ignored) {
        }
        finally
        {
            if (dis != null) {
                try {
                    dis.close();
                }
                catch (Exception ignored)
                {
                }
            }
        }
    }

    private static void removeShortcutItem(Context context, PendingItem pendingItem)
    {
        DataOutputStream dos = null;
        try
        {
            dos = new DataOutputStream(context.openFileOutput("launcher.preferences", Context.MODE_PRIVATE));

            dos.writeUTF(pendingItem.label);
            dos.writeInt(pendingItem.cellX);
            dos.writeInt(pendingItem.cellY);
            dos.flush();
        } catch (FileNotFoundException ignored) {
        } catch (IOException ignored) {
            context.getFileStreamPath("launcher.preferences").delete();
        }
        finally
        {
            if (dos != null) {
                try {
                    dos.close();
                }
                catch (IOException ignored) {
                }
            }
        }
    }

    static int getCounter() {
        synchronized (dbLock) {
            return counter;
        }
    }

    static private int counter = 2;

    static void setColumnCount(int columnId) {
        synchronized (dbLock) {
            counter = columnId;
        }
    }

    private void applyPendingChange(ResultCallback2 callback) {
        changing = false;

        boolean bIsAllExistsCache = cacheHolder.reloadOrReuse(true, this, isAppDrawerOpen);

        cacheHolder.loadDesktopItems(!isAppDrawerOpen, this, isAppDrawerOpen, bIsAllExistsCache, callback);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        dialogShowing = false;

        if (requestCode == 1101) {
            if (hasUsageStatsPermission()) {
                notifyTaskManager(0);
                if (appBar != null && appBar.startMenu != null) {
                    appBar.startMenu.refresh(true);
                }
            }
            return;
        }
        if(requestCode == 201){
            if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = uri.getPath();
                    Intent mIntent = new Intent();
                    mIntent.setAction("com.video.record");
                    mIntent.putExtra("videopath",path);
                    sendBroadcast(mIntent);
                }
            }
            return;
        }
        else if (requestCode == 3141) {
            return;
        }else if(requestCode == 112){
            if (data != null) {
                Uri uri = data.getData();
                Setting.showMessage(this,uri.toString());
            }
            return;
        }else if(requestCode == 113){
            Setting.showMessage(this,"dfdfdf");
            return;
        }
        else if(requestCode == 1){
            return;
        }


        if (requestCode == requestCodeRoot)
            return;

        if ((requestCode == REQUEST_PICK_WALLPAPER) && (resultCode == android.app.Activity.RESULT_OK)) {
            handlePhotoResult(data);
            return;
        }
        if ((requestCode == REQUEST_CODE_CROP_PHOTO) && (resultCode == android.app.Activity.RESULT_OK)){
            startActivityForResult(buildCropIntent(Uri.fromFile(new File(Setting.appDataPath, this.photoSource + ".jpg"))), REQUEST_PICK_WALLPAPER);
            return;
        }
        if (requestCode == 314159) {
            if (data != null) {
                Bundle bundle = data.getExtras();

                if (bundle != null) {
                    String barCode = bundle.getString("BarCode");

                    if ((barCode != null) && barCode.toLowerCase(Locale.getDefault()).startsWith("http://")) {
                        JsonParser.openLink(this, barCode + "#BarCode");
                    }
                }
            }
            return;
        }
        if(requestCode== REQUEST_CLOUD_PHOTO){
            if(resultCode== android.app.Activity.RESULT_OK) {
                handleQQImageResult(data);
            }
            return;
        }
        if(requestCode==REQUEST_PHOTO_BACKUP){
            if(resultCode== android.app.Activity.RESULT_OK) {

               String filename=Setting.appDataPath+".qqimage/"+pendingTag;
               cropImage(resolveImageFile(filename,data));
            }
            return;
        }
        if(requestCode==REQUEST_PHOTO_RESTORE){

            if(resultCode== android.app.Activity.RESULT_OK) {

                String filename=resolveImageFile(Setting.imageDirPath+pendingTag,data);
                cropImageToCache(filename);
            }
            return;
        }
        if (requestCode == 9) {
            if (data != null) {
                handleWidgetResult(data);
            }
            return;
        }
        if (requestCode == 5) {
            if (data != null) {
                initDefaultCell();
                addIntentItem(data, pendingCell, !allowOverlap);
            }
            return;
        }

        if ((resultCode == android.app.Activity.RESULT_OK) && (pendingCell != null)) {
            switch (requestCode) {
                case 6:
                    if (data != null) {
                        addAppToCell(this, data, pendingCell, !allowOverlap);
                    }
                    return;
                case 10:
                    if (data != null) {
                        String appLabel = Setting.generateId(6);
                        pendingCell = findCellForScreen(1);
                        if (pendingCell.cellX == -1) {
                            return;
                        }
                        pendingCell.tag = appLabel;
                        addShortcut(data, pendingCell, !allowOverlap);

                        pendingCell = findCellForScreen(2);
                        if (pendingCell.cellX == -1) {
                            return;
                        }
                        pendingCell.tag = appLabel;
                        addShortcut(data, pendingCell, !allowOverlap);
                    }
                    return;
                case 4:
                    if (data != null) {
                        addLiveFolder(data, pendingCell, !allowOverlap);
                    }
                    return;
                case 7:
                    if (data != null) {
                        startShortcutPick(data, 6, 1);
                    }
                    return;
                case 8:
                    if (data != null) {
                        handleFolderShortcut(data);
                    }
                    return;
                case 1:
                    if (data != null) {
                        addShortcut(data, pendingCell, !allowOverlap);
                    }
                    return;
            }
        }else if ((requestCode == 11) && (resultCode == android.app.Activity.RESULT_OK)) {
            AbsoluteLayout.LayoutParams params = createWorkspaceParams();

            InstalledAppsWnd adw = new InstalledAppsWnd(this, params);

            openAppWindow(adw, "InstalledAppsWnd", getString(R.string.WndInstalledApps), "");
        } else if (((requestCode == 9) || (requestCode == 5)) && (resultCode == android.app.Activity.RESULT_CANCELED) && (data != null)) {
            int appWidgetId = data.getIntExtra("appWidgetId", -1);
            if (appWidgetId != -1) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        }
         else if (requestCode == REQUEST_CAPTURE_PHOTO) {
            handleQQImageResult(data);
        }
        else if (requestCode == REQUEST_CAPTURE_PHOTO2) {
            refreshMobileConfig();
        }
        else if (requestCode == 2017) {
            if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                Bundle localBundle = data.getExtras();
                if (localBundle != null) {
                    String obj = localBundle.getString("res");
                    if ((obj != null) && (obj.toLowerCase(Locale.getDefault()).contains("cmd:success")) && (Setting.pendingPayItem != null)) {

                        if (ToolHelper.isFontFlag(Setting.pendingPayItem.packageName)) {
                            try {
                                ((CenterDataParser.ThemeItem) PayDialog.payInfo).mobi = 0;
                                ((CenterDataParser.ThemeItem) PayDialog.payInfo).price = "0";
                                ToolHelper.showFontDownload(this, (CenterDataParser.ThemeItem) PayDialog.payInfo);
                            } catch (Exception e) {
                            }
                        } else
                            ToolHelper.applyThemeBook(this, Setting.pendingPayItem);

                        ToolHelper.clearPendingSelection();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAPTURE_BACKUP_PHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                captureImageFromCamera(cropMode,cellCountX,cellCountY);
        }
        if (requestCode == REQUEST_PICK_WALLPAPER2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                pickImageFromGallery(cropMode,cellCountX,cellCountY);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void saveAndRefresh(String key, String value, boolean applyChange) {
        Setting.setConfig(this, key, value);
        if (applyChange) {
            applyConfigChange();
        }
        refreshHomeScreen();
    }

    private void handleQQImageResult(Intent data) {
        File imageDir = new File(Setting.appDataPath + ".qqimage/");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        String imagePath = resolveImageFile(Setting.appDataPath + ".qqimage/" + pendingTag, data);
        if (cropMode) {
            cropMode = false;
            pendingTag = System.currentTimeMillis() + ".jpg";
            String cropPath = Setting.appDataPath + ".qqimage/" + pendingTag;
            startActivityForResult(buildCropToFileIntent(Uri.fromFile(new File(imagePath)), cropPath), REQUEST_CLOUD_PHOTO);
        } else if (photoSource != null && "StartmenuPhoto".equals(photoSource)) {
            File photoFile = new File(imagePath);
            if (photoFile.exists()) {
                BackgroundExecutor.getInstance().execute(new StartMenuPhotoTask(this, photoFile));
            }
            photoSource = "";
        } else {
            BackgroundExecutor.getInstance().execute(new QQImageTask(this, imagePath));
        }
    }

    public void applyLogin(boolean hasPayed) {
        closeAllWindows();
        String userName = Setting.getUserInfo(this).UserName;
        String nickName = Setting.getUserInfo(this).NickName;
        String password = Setting.getUserInfo(this).Password;
        Setting.memberType = "";
        Setting.saveString(this, "MemberType", Setting.memberType);
        Setting.saveBoolean(this, "FirstSmartSortAlert", false);
        Setting.userName = userName;
        Setting.password = password;
        Setting.nickName = nickName;
        Setting.hasPayed = hasPayed;
        Setting.saveBoolean(this, "hasPayed", Setting.hasPayed);
        String userLevel;
        if (Setting.hasPayed) {
            userLevel = "3";
        } else {
            userLevel = "0";
        }
        Setting.saveString(this, "UserLevel", userLevel);
        Setting.userLevel = Setting.parseUserLevel(userLevel);
        Setting.saveString(this, "RemeberPass", "true");
        try {
            resetLauncherState();
            Setting.saveString(this, "ordertime", "morning;noon;night");
            Setting.saveString(this, "ordertype", "desk");
            Setting.saveString(this, "ordercolumn", "top;shehui");
            initOrderItems();
        } catch (Exception e) {
        }
        refreshUserInfo();
    }

    private class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            super(new Handler());
        }
        @Override
        public void onChange(boolean selfChange) {
            refreshThemeIcons();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!TextUtils.isEmpty(Setting.userAgent)) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(Setting.userAgent);
        }

        if (customContentView != null) {
            customContentView.setVisibility(View.VISIBLE);
        }

        dropCount = getResources().getConfiguration().orientation;
    }

    public void notifyFavorChanged(String packageName) {
        Setting.saveFavor(this, packageName);

        Intent intent = new Intent("com.velraNia.ACTION.FAVOR_ACTION_UPDATE_DATA");
        intent.putExtra("FAVOR_FLAG_UPDATE_DATA", 6);
        sendBroadcast(intent);
    }

    private int dropCount;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onResume() {
        super.onResume();
        if(VoicePathHolder.path !=null){
            EventBus.getDefault().post(VoicePathHolder.path);
            VoicePathHolder.path = null;
        }
        resumeBackground();
        processLaunchIntent();

        if(LauncherResultActivity.lastRequestCode != -1){
            handleActivityResult(LauncherResultActivity.lastRequestCode,LauncherResultActivity.lastResultCode,LauncherResultActivity.lastResultData);
            LauncherResultActivity.lastRequestCode = -1;
        }

        if(CloudPcHelper.initialized){
            CloudPcHelper.initialized = false;
            message("RERESHUSERINFO");
        }
    }

    private void processLaunchIntent(){
        if(isDragging){
            isDragging = false;
            return;
        }
        Setting.initConfig(this);
        toggleNotificationService(true);

        if (Setting.bootFlashWnd && Setting.isVibrate) {
            if (Setting.launchIntent != null) {
                Intent intent = new Intent(this, FlashWnd.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return;
            }
        }

        try {
            String para = getIntent().getStringExtra("Para");

            if (!TextUtils.isEmpty(para) && !"-1".equals(para)) {
                Intent intent = new Intent("com.velraNia.ACTION.FAVOR_ACTION_UPDATE_DATA");
                intent.putExtra("FAVOR_FLAG_UPDATE_DATA", Integer.valueOf(para));
                sendBroadcast(intent);
            }
        } catch (Exception ignored) {
        }

        if (customContentView != null) {
            customContentView.setVisibility(View.INVISIBLE);
        }
        handler.post(new ResumeRunnable(this));
    }

    public void toggleAutoAlarm(){
        Setting.autoAlarmMessage = !Setting.autoAlarmMessage;
        Setting.saveString(this, "AutoAlarmMessage", (Setting.autoAlarmMessage ? "true" : "false"));

        Setting.putConfig("AutoAlarmMessage", Setting.autoAlarmMessage);
        if(Setting.autoAlarmMessage){
            Setting.showMessage(this, getString(R.string.AutoAlarmMsgToYes));
        }else{
            Setting.showMessage(this, getString(R.string.AutoAlarmMsgToNo));
        }
    }

    public void togglePlaySystemSound(){
        Setting.playSystemSound = !Setting.playSystemSound;
        Setting.saveBoolean(this, "PlaySystemSound", Setting.playSystemSound);
        Setting.putConfig("PlaySystemSound", Setting.playSystemSound);
    }

    private void showFloatBarTipsDialog(){
        new CustomAlertDialog(this)
                .setTitle(getString(R.string.Alarm))
                .setMessage(getString(Setting.showFloatBar ? R.string.ShowFloatBarTipsToHide : R.string.ShowFloatBarTipsToShow))
                .setIcon(R.drawable.icon_question)
                .setPositiveButton(getString(R.string.yes),new ResetDialogListener(this)
                )
                .setNegativeButton(getString(R.string.no),new DismissDialogListener(this)
                ).show();
    }

    public void toggleFloatBarSetting(){
        setResult(android.app.Activity.RESULT_OK);
        Setting.showFloatBar = !Setting.showFloatBar;

        Setting.saveBoolean(this, "IsShowFloatBar", Setting.showFloatBar);
        Setting.putConfig("IsShowFloatBar", Setting.showFloatBar);
    }


    public void toggleScrollText(){
        Setting.scrollText = !Setting.scrollText;
        Setting.saveBoolean(this, "ScrollText", Setting.scrollText);
        Setting.putConfig("ScrollText", Setting.scrollText);
        reloadSettings();
    }


    public void toggleBootAnimation(){
        Setting.showBootAnimation = !Setting.showBootAnimation;
        Setting.saveBoolean(this, "ShowBootAnimation", Setting.showBootAnimation);

        Setting.putConfig("ShowBootAnimation", Setting.showBootAnimation);
    }

    private void showUpgradeCenter() {
        switchTopMenuBar(true,getString(R.string.UpgradeCenter));
    }


    public AbsoluteLayout.LayoutParams getWindowContainer() {
        return createWorkspaceParams();
    }

    public AbsoluteLayout.LayoutParams getLauncherLayout() {
        return createWorkspaceParams();
    }

    public LauncherAbsoluteLayout getHostView() {
        return desktopLayout;
    }

    public AbsoluteLayout.LayoutParams createLayoutParams() {
        return createWorkspaceParams();
    }

    public LauncherAbsoluteLayout getRootLayout() {
        return desktopLayout;
    }

    public AbsoluteLayout.LayoutParams getWindowParams() {
        return createWorkspaceParams();
    }

    public AbsoluteLayout.LayoutParams getWindowLayoutParams() {
        return createWorkspaceParams();
    }

    public AbsoluteLayout.LayoutParams createWorkspaceParams() { return new AbsoluteLayout.LayoutParams(Setting.screenWidth - 4, Setting.taskBarTop - Setting.topBarHeight - 1, 1, Setting.topBarHeight); }

    final void updateAppBarContent() {
        if ((appBar != null) && (appBar.clockView != null)) {
            appBar.clockView.update();
        }
    }

    final void updateWeatherWidgets() {
        try {
            int diff = Setting.elapsedSince(Setting.getString(this, "WeatherUpdateTime", Setting.currentTime()));

            if (diff >= 3) {
                Setting.saveString(this, "WeatherUpdateTime", Setting.currentTime());

                if (workspace != null) {
                    for (int i = 0; i < workspace.getChildCount(); i++) {
                        CellLayout child = (CellLayout) workspace.getChildAt(i);

                        for (int j = 0; j < child.getChildCount(); j++) {
                            View view = child.getChildAt(j);

                            if ((view instanceof CellScreen)) {
                                CellScreen w = (CellScreen) view;
                                if ((w.mWidgetType.equals("SideBarWeather"))) {
                                    w.setExpanded();
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception ignored) {
        }
    }

    public void setDragEnabled(boolean enabled)
    {
        if (this.desktopLayout.getParent() != null)
            if ((this.desktopLayout.getParent().getParent() != null) && 
                    (this.desktopLayout.getParent().getParent().getParent() != null) && 
                    ((this.desktopLayout.getParent().getParent().getParent() instanceof ViewGroup)))
            {
                ViewGroup ancestor = (ViewGroup)this.desktopLayout.getParent().getParent().getParent();
                for (int i = 0; i < ancestor.getChildCount(); i++)
                {
                    View child = ancestor.getChildAt(i);
                    if ((child instanceof RelativeLayout)) {
                        child.setVisibility(enabled ? View.VISIBLE : View.GONE);
                    }
                }
            }
    }


    private boolean changing;

    private boolean dialogShowing;

    private boolean isNotFullscreen(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return !imm.isFullscreenMode();
    }


    GestureManager dyView;
    View selectedView;
    private BaseInfo dragState;
    private String cachedTag;

    public interface ProgressLisenter {
        public void onStart();

        public void onProgress(float progress);

        public void onFinish();
    }

    private class LayoutObserver extends ContentObserver {
        public LayoutObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.refreshShortcuts();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = super.onKeyDown(keyCode, event);
        if (!result && isNotFullscreen() && keyCode != KeyEvent.KEYCODE_ENTER) {
            boolean uniMatch = TextKeyListener.getInstance().onKeyDown(workspace, editableText,
                    keyCode, event);
            if (uniMatch && editableText != null && editableText.length() > 0) {
                return onSearchRequested();
            }
        }

        if (Setting.showQQ && keyCode == KeyEvent.KEYCODE_SEARCH) {
            toggleKeyboard();
            return true;
        }
        return result;
    }

    String getSearchText() {
        return getEditText();
    }

    void resetSearchText() {
        clearEditText();
    }

    private String getEditText() {
        return editableText.toString();
    }

    private void clearEditText() {
        editableText.clear();
        editableText.clearSpans();
        Selection.setSelection(editableText, 0);
    }

    private void restoreWorkspace(Bundle savedInstanceState) {
        if (savedInstanceState == null || workspace == null) {
            return;
        }

        final int currentScreen = savedInstanceState.getInt("launcher.current_screen", -1);
        if (currentScreen > -1) {
            workspace.setCurrentScreen(currentScreen);
        }

        final int addScreen = savedInstanceState.getInt("launcher.add_screen", -1);
        if (addScreen > -1) {
            pendingCell = new CellLayout.CellTarget();
            CellLayout.CellTarget item = pendingCell;

            item.isAdd = true;
            item.screen = addScreen;
            item.cellX = savedInstanceState.getInt("launcher.add_cellX");
            item.cellY = savedInstanceState.getInt("launcher.add_cellY");
            item.spanX = savedInstanceState.getInt("launcher.add_spanX");
            item.spanY = savedInstanceState.getInt("launcher.add_spanY");
            item.setOccupied(savedInstanceState
                            .getBooleanArray("launcher.add_occupied_cells"), savedInstanceState
                            .getInt("launcher.add_countX"),
                    savedInstanceState.getInt("launcher.add_countY"));

            changing = true;
        }

        final boolean renameFolder = savedInstanceState
                .getBoolean("launcher.rename_folder", false);
        if (renameFolder) {
            long id = savedInstanceState.getLong("launcher.rename_folder_id");
            dragState = cacheHolder.loadItemFromDb(this, id);
            changing = true;
        }
    }

    private void setupViews() {
        setupDragLayer();
    }

    private void setupDragLayer() {
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);

        gestureOverlay = dragLayer;
        gestureManager.setupOverlay(this, gestureOverlay);

        if (dragLayer == null) {
            finish();
            return;
        }

        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        workspace.setOnLongClickListener(this);
        workspace.setDragController((DragController) dragLayer);
        workspace.setLauncher(this);
        dragLayer.setWorkspace(workspace);
        reapplyPreferences();
    }

    private View createWidgetView(ShortcutInfo info) {
        if (workspace == null) {
            return null;
        }

        int screen = workspace.hasCustomContent() ? workspace.getCurrentScreen() - 1 : workspace.getCurrentScreen();
        View child = workspace.getChildAt(screen);
        return buildShortcutView(R.layout.application, (ViewGroup) child, info);
    }

    View buildShortcutView(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        ImageLabelView labelView;
        DisplayOptions displayOptions = new DisplayOptions(Setting.desktopFontName,
                Setting.desktopFontColor, Setting.desktopFontSize, Setting.desktopFontBold,
                Setting.desktopFontItalic, Setting.desktopFontShadow, Setting.desktopFontUnderLine);

        String intent = info.intent.toString();
        if (intent.contains("android.wincustome.RecycleClear")) {
            labelView = new RecycleBinView(this, info.title.toString(), info.icon, true, displayOptions, true);

            dragLayer = (DragLayer) findViewById(R.id.drag_layer);
            DeleteZoneView deleteZoneView = (DeleteZoneView) labelView.getChildView();
            if (deleteZoneView != null) {
                deleteZoneView.setLauncher(this);
                deleteZoneView.setDragLayer(dragLayer);
            }
            if (dragLayer != null) {
                dragLayer.setDeleteZone(deleteZoneView);
            }

            if (Setting.currentOrientation.equals("ScreenAuto") == false) {
                if (info.orientation == (Setting.isLandscape() ? 0 : 1)) {
                    ((RecycleBinView) labelView).recycle();
                    labelView.removeAllViews();
                }
            }
        } else {
            labelView = new ImageLabelView(this, info.title.toString(), info.icon, true, displayOptions);
            if (intent.contains("android.wincustome.BaiduRecommend")) {
                labelView.setLauncher(this);
            }

            if (Setting.currentOrientation.equals("ScreenAuto") == false) {
                if (info.orientation == (Setting.isLandscape() ? 0 : 1)) {
                    labelView.recycle();
                    labelView.removeAllViews();
                }
            }
        }

        labelView.setTag(info);
        labelView.setOnClickListener(this);
        return labelView;
    }

    View createShortcutView(ShortcutInfo info) {
        if (workspace == null)
            return null;

        return createItemView(R.layout.application, (ViewGroup) workspace
                .getChildAt(workspace.getCurrentScreen()), info);
    }

    private View createItemView(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        String intentStr = info.intent.toUri(0);
        String allClsName = intentStr;
        String className = "";
        String caption = info.title.toString();

        // the class name is the text after the last dot, up to the following semicolon
        if (allClsName.indexOf(".") != -1 && allClsName.indexOf(";") != -1) {
            allClsName = allClsName.substring(allClsName.lastIndexOf(".") + 1);
            className = allClsName.substring(0, allClsName.indexOf(";"));
        }

        if (className.equals(""))
            return null;

        CellScreen ui = new CellScreen(this, className, caption, info.spanX, info.spanY);
        ui.setOnTouchListener(new TouchPositionListener(this));
        if (!info.customIcon) {
            info.customIcon = true;
        }
        ui.setTag(info);
        ui.setOnClickListener(this);
        return ui;
    }

    private void addAppToCell(Context context, Intent data, CellLayout.CellTarget cell, boolean insertAtFirst) {
        cell.screen = workspace.hasCustomContent() ? workspace.getCurrentScreen() - 1 : workspace.getCurrentScreen();

        if (!findFreeCell(cell))
            return;

        ShortcutInfo info = createAppShortcutInfo(this, data);
        if (info != null) {
            info.groupFlag = cell.sortId;
            workspace.placeItemInCell(info, cell, insertAtFirst);
        }
    }

    private static ShortcutInfo createAppShortcutInfo(Context context, Intent data) {
        Intent intent = data;
        ComponentName componentName = intent.getComponent();
        PackageManager packageManager = context.getPackageManager();
        ActivityInfo info = null;

        try {
            info = packageManager.getActivityInfo(componentName, 0);
        } catch (Exception e) {
            logException("Launcher", "Couldn't find ActivityInfo for selected application", e);
        }

        if (info != null) {
            ShortcutInfo shortcutInfo = new ShortcutInfo();
            shortcutInfo.title = info.loadLabel(packageManager);
            if (shortcutInfo.title == null) {
                shortcutInfo.title = info.name;
            }

            shortcutInfo.setActivity(componentName,
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shortcutInfo.itemId = -1;
            shortcutInfo.icon = DesktopIconUtil.loadActivityIcon(packageManager, context, info);
            return shortcutInfo;
        }
        return null;
    }

    void addShortcut(Intent intent, CellLayout.CellTarget cell, boolean insertAtFirst) {
        addIntentToCell(intent, cell, insertAtFirst);
    }

    private void addIntentToCell(Intent intent, CellLayout.CellTarget cell, boolean insertAtFirst) {
        cell.screen = workspace.hasCustomContent() && workspace.getCurrentScreen() >= 1 ? workspace
                .getCurrentScreen() - 1 : workspace.getCurrentScreen();

        if (!findFreeCell(cell))
            return;

        ShortcutInfo info = addShortcutFromIntent(this, intent, cell, false);
        if (info == null)
            return;
        if (info.icon != null) {
            info.icon = new BitmapDrawable(AppIconInfo.createIconBitmap(this, info.intentUri, info.icon));
        }

        if (!changing) {
            cacheHolder.putShortcut(info);
            View view = createWidgetView(info);
            if (view != null) {
                workspace.addInScreen(view, cell.orientation, cell.cellX, cell.cellY, 1, 1,
                        insertAtFirst);
            }
        } else {
            if (cacheHolder.hasLoadedApps()) {
                cacheHolder.putShortcut(info);
            }
        }
    }

    void addDesktopIcon(CellLayout.CellTarget cellTarget, boolean isLandscape, String value,
                        String className, int resId) {
        addIconItemById(cellTarget, isLandscape, value, className, resId);
    }

    void addFileShortcut(CellLayout.CellTarget cellTarget, boolean isLandscape, String value,
                         String className, int resId) {
        addIconItemById(cellTarget, isLandscape, value, className, resId);
    }

    void addCellItem(CellLayout.CellTarget cellTarget, boolean isLandscape, String value,
                     String className, String path) {
        addIconItemByName(cellTarget, isLandscape, value, className, path);
    }

    void addFixedShortcut(CellLayout.CellTarget cellTarget, boolean isLandscape, String value,
                          String className, String path) {
        addIconItemByName(cellTarget, isLandscape, value, className, path);
    }

    void addCellItem(CellLayout.CellTarget cellTarget, boolean isLandscape, String value,
                     String className, Drawable drawable) {
        addDrawableItem(cellTarget, isLandscape, value, className, drawable);
    }

    void addCreatedTile(CellLayout.CellTarget cellTarget, boolean isLandscape, String value,
                        String className, Bitmap bitmap) {
        addBitmapItem(cellTarget, isLandscape, value, className, bitmap);
    }

    private void addIconItemById(CellLayout.CellTarget cellTarget, boolean isLandscape,
                                 String value, String className, int resId) {
        addIconItemByName(cellTarget, isLandscape, value, className,
                Setting.getIconName(this, resId));
    }

    private void addIconItemByName(CellLayout.CellTarget cellTarget, boolean isLandscape,
                                   String value, String className, String path) {
        addBitmapItem(cellTarget, isLandscape, value, className,
                Setting.getIconBitmap(this, path));
    }

    private void addBitmapItem(CellLayout.CellTarget cellTarget, boolean isLandscape, String value,
                               String className, Bitmap bitmap) {

        addDrawableItem(cellTarget, isLandscape, value, className, new BitmapDrawable(bitmap));
    }

    private void addDrawableItem(CellLayout.CellTarget cellTarget, boolean isLandscape, String value,
                                 String className, Drawable drawable) {
        if (!findFreeCell(cellTarget))
            return;

        ShortcutInfo info = new ShortcutInfo();
        info.hasRotate = true;
        info.customIcon = true;
        info.title = value;
        info.orientation = cellTarget.orientation;
        info.synced = false;
        info.intent = new Intent("android.wincustome." + className + "##" + value.replace("##", ""));

        info.icon = drawable;
        info.index = cellTarget.index;
        info.groupFlag = cellTarget.sortId;
        info.itemType = 10001;

        if (className.equals("CustomeFileFolder")) {
            String title = value;
            if (value.toLowerCase(Locale.getDefault()).startsWith(
                    "http://") && value.contains("|")) {
                String[] values = value.split("\\|");
                title = values[1];
            }

            if (value.toLowerCase(Locale.getDefault()).startsWith(
                    "map://")) {
                if (value.contains("|")) {
                    String[] values = value.split("\\|");
                    title = values[1];
                }
            } else {
                if (value.endsWith("/")
                        && value.startsWith("/") && value.equals("/") == false) {
                    String trimmed = value.substring(0, value.length() - 1);
                    title = trimmed.substring(trimmed.lastIndexOf("/") + 1);
                }

                if (value.endsWith("/") == false
                        && value.startsWith("/") && value.equals("/") == false) {
                    title = title.substring(title.lastIndexOf("/") + 1);
                }
            }

            info.title = title;
        }

        DesktopIconUtil.insertItemToDb(this, info, -100L, cellTarget.screen,
                cellTarget.orientation, cellTarget.cellX, cellTarget.cellY, false);
        info.icon = new BitmapDrawable(AppIconInfo.createIconBitmap(this, info.intent.toUri(0)
                .toString(), drawable));

        if (!changing) {
            cacheHolder.putShortcut(info);
            View view = createWidgetView(info);
            if (view != null) {
                workspace
                        .addInScreenOriented(view, cellTarget.screen, cellTarget.cellX,
                                cellTarget.cellY, 1, 1, cellTarget.orientation,
                                isLandscape);
            }
        } else {
            if (cacheHolder.hasLoadedApps()) {
                cacheHolder.putShortcut(info);
            }
        }
    }

    /** A desktop shortcut for intent, titled cell.title, with the bundled icon iconName. */
    void addShortcut(CellLayout.CellTarget cell, boolean insertAtFirst, Intent intent, String className, String iconName) {
        if (!findFreeCell(cell))
            return;

        ShortcutInfo info = new ShortcutInfo();
        info.hasRotate = true;
        info.customIcon = true;
        info.synced = false;
        info.title = cell.title;
        info.orientation = cell.orientation;
        info.index = cell.index;
        info.groupFlag = cell.sortId;
        info.intent = intent;
        info.itemType = 10001;
        info.icon = new BitmapDrawable(getResources(), Setting.getIconBitmap(this, iconName));
        DesktopIconUtil.insertItemToDb(this, info, -100L, cell.screen, cell.orientation, cell.cellX, cell.cellY, false);

        if (!changing) {
            cacheHolder.putShortcut(info);
            View view = createWidgetView(info);
            if (view != null) {
                workspace.addInScreenOriented(view, cell.screen, cell.cellX, cell.cellY, 1, 1, cell.orientation, insertAtFirst);
            }
        } else if (cacheHolder.hasLoadedApps()) {
            cacheHolder.putShortcut(info);
        }
    }

    /** Adds a shortcut another app asked for (InstallShortcutReceiver) to the running launcher. */
    static void addShortcut(Context context, Intent data, CellLayout.CellTarget cell, boolean insertAtFirst) {
        Launcher launcher = getLauncher(context) != null ? getLauncher(context) : instance;
        if (launcher != null) {
            launcher.addShortcut(data, cell, insertAtFirst);
        }
    }

    void addSideBarWidget(CellLayout.CellTarget cellTarget, boolean isLandscape, String value, int spanX, int spanY) {
        addCustomWidget(cellTarget, isLandscape, value, spanX, spanY);
    }

    private void addCustomWidget(CellLayout.CellTarget cellTarget, boolean isLandscape, String value, int spanX, int spanY) {
        cellTarget.screen = workspace.hasCustomContent() ? workspace.getCurrentScreen() - 1 : workspace.getCurrentScreen();

        if (!findFreeCell(cellTarget))
            return;

        ShortcutInfo info = new ShortcutInfo();
        info.hasRotate = true;
        info.customIcon = true;
        info.title = "" + appWidgetHost.allocateAppWidgetId();
        info.synced = false;
        info.orientation = cellTarget.orientation;
        info.intent = new Intent("android.customwidget." + value);

        info.itemType = 10002;
        info.spanX = spanX;
        info.spanY = spanY;
        DesktopIconUtil.insertItemToDb(this, info, -100L, cellTarget.screen,
                cellTarget.orientation, cellTarget.cellX, cellTarget.cellY, false);

        if (!changing) {
            cacheHolder.putShortcut(info);
            View view = createShortcutView(info);
            if (view != null) {
                workspace.addInScreen(view, cellTarget.orientation, cellTarget.cellX, cellTarget.cellY, spanX, spanY, isLandscape);
            }
        } else {
            if (cacheHolder.hasLoadedApps()) {
                cacheHolder.putShortcut(info);
            }
        }
    }

    private void addIntentItem(final Intent intent, final CellLayout.CellTarget cellTarget, final boolean insertAtFirst) {
        try {
            final int appWidgetId = intent.getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager
                    .getAppWidgetInfo(appWidgetId);

            CellLayout cellLayout = (CellLayout) workspace.getChildAt(cellTarget.screen);
            int[] curSpans = cellLayout.rectToCell(appWidgetInfo.minWidth, appWidgetInfo.minHeight);

            View configure = View.inflate(this, R.layout.widget_span_setup, null);

            NumberPicker xpicker = (NumberPicker) configure
                    .findViewById(R.id.widget_columns_span);
            xpicker.setRange(1, workspace.getCountX());
            xpicker.setCurrent(curSpans[0]);
            NumberPicker ypicker = (NumberPicker) configure
                    .findViewById(R.id.widget_rows_span);
            ypicker.setRange(1, workspace.getCountY());
            ypicker.setCurrent(curSpans[1]);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(configure);
            AlertDialog dialog = builder.create();
            dialog.setTitle(getResources().getString(
                    R.string.widget_config_dialog_title));
            dialog.setMessage(getResources().getString(
                    R.string.widget_config_dialog_summary));

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
                            .getString(android.R.string.ok),
                    new WidgetSizeDialogListener(
                            this, curSpans, xpicker, ypicker, appWidgetInfo, cellTarget,
                            appWidgetId, insertAtFirst));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    static ShortcutInfo addShortcutFromIntent(Context context, Intent data,
                                              CellLayout.CellTarget cellTarget, boolean insertAtFirst) {
        try {
            ShortcutInfo info = createShortcutFromIntent(context, data);
            info.index = cellTarget.index;
            info.groupFlag = cellTarget.sortId;
            DesktopIconUtil.insertItemToDb(context, info, -100L, cellTarget.screen,
                    cellTarget.orientation, cellTarget.cellX, cellTarget.cellY, insertAtFirst);
            return info;
        } catch (Exception e) {
        }
        return null;
    }

    private static ShortcutInfo createShortcutFromIntent(Context context, Intent data) {
        try {
            boolean customIcon = false;
            Intent.ShortcutIconResource iconResource = null;
            boolean hasRotate = false;

            Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            Drawable icon = null;

            Bitmap bmp = null;
            try {
                bmp = (Bitmap) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
            } catch (Exception e) {
            }
            if (bmp != null) {
                icon = new BitmapDrawable(bmp);
                customIcon = true;
                hasRotate = true;
            } else {
                Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                if (extra != null && extra instanceof Intent.ShortcutIconResource) {
                    try {
                        iconResource = (Intent.ShortcutIconResource) extra;
                        PackageManager packageManager = context.getPackageManager();
                        Resources resources = packageManager.getResourcesForApplication(
                                iconResource.packageName);

                        final int id = resources.getIdentifier(iconResource.resourceName,
                                null, null);
                        icon = resources.getDrawable(id);
                    } catch (OutOfMemoryError e) {
                        Log.e("Launcher", "Could not load shortcut icon: " + extra);
                    } catch (Exception e) {
                    }
                }
            }
            if (icon == null)
                icon = context.getPackageManager().getDefaultActivityIcon();
            ShortcutInfo info = new ShortcutInfo();

            info.icon = icon;
            info.customIcon = customIcon;
            info.title = name.replace("\"", "");
            info.intent = intent;
            info.intentUri = intent.toUri(0);
            info.orientation = Setting.getOrientation();
            info.hasRotate = hasRotate;
            info.iconResource = iconResource;
            return info;
        } catch (Exception e) {
        }
        return null;
    }

    public void dismissPopups() {
        getWindow().closeAllPanels();
        try {
            dismissDialog(1);
            workspace.resetState();
        } catch (Exception e) {
        }

        try {
            dismissDialog(2);
            workspace.resetState();
        } catch (Exception e) {
        }

        try {
            dismissDialog(3);
        } catch (Exception e) {
        }

        try {
            dismissDialog(4);
        } catch (Exception e) {
        }

        try {
            dismissDialog(5);
        } catch (Exception e) {
        }
    }

    private void initializeApp() {
        Setting.load();

        IconBitmapUtils.init(this);

        showTrialTips();

        refreshHomeScreen();
        recreateAppBar();

        AppIconInfo.reset();

        AppIconInfo.prepare();
        AppIconInfo.load(this);

        refreshInstalledApps();

        createStartMenu();

        refreshAppsAsync(true);
    }

    final void updateAllBackgrounds() {
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            View view = desktopLayout.getChildAt(i);

            if (view instanceof BaseWindow) {
                ((BaseWindow) view).updateBackground();
            }
        }
    }

    private void handleDeepLink() {
        if (getIntent() == null) {
            return;
        }
        Uri data = getIntent().getData();
        if (data != null) {
            String scheme = data.getScheme();
            if (scheme.equals("dcqp1883")) {
                ShareInstall.getInstance().getInfo(getIntent(), accountListener);
            }
        }
        if (data != null) {
            if (messageUri.getScheme().equals(data.getScheme())) {
                cachedTag = data.getQueryParameter("uid");
            }
        }
        if (cachedTag != null) {
            JsonParser.handleLink(this, cachedTag);
            cachedTag = null;
            getIntent().setData(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.e("pintuan", "newIntent");
        handleDeepLink();
        try {
            String para = intent.getStringExtra("para");
            if (para != null) {
                String command = para.toString();
                if (command.startsWith(getString(R.string.activity_schema))
                        && !command.contains(getString(R.string.activity_pay_schema))) {
                    String url = Setting.buildUrl(this, Setting.hostOf("http://tools.vendor.example/") + "tools/getActivity.aspx")
                            + "&activity=" + Setting.encode(command);

                    JsonParser.openUrl(this, url, "nobar");
                }
            }
        } catch (Exception ex) {
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            dismissPopups();

            if (Launcher.isRunning) {
                return;
            }

            onDesktopTap();
            if (updateWndVisibility())
                return;
        }
        try {
            if (getIntent().getData() != null) {
                String data = getIntent().getData().toString();
                int flags = getIntent().getIntExtra("visit_url", 0);
                if (!TextUtils.isEmpty(data)
                        && flags == -1) {
                    JsonParser.handleLink(this, data);
                    notification = null;

                    if (NewsQueue.launcherItems != null
                            && NewsQueue.launcherItems.size() > 0) {
                        handler.postDelayed(new NotificationClickRunnable(this),
                                60000L);
                    }
                }
            }
        } catch (Exception e) {
        }

        if (intent != null
                && intent.getBooleanExtra("wifi_browser", false)) {
            isDragging = true;
            JsonParser.openWifiBrowser(this);
            intent.putExtra("wifi_browser", false);
        }

        if (intent != null
                && intent.getBooleanExtra("isQQMessage", false)) {
            intent.putExtra("isQQMessage", false);
            if (checkLoggedIn()) {
                if (appBar != null && appBar.sideBar != null) {
                    appBar.sideBar.show();
                }
            }
        }
    }

	private final ContentObserver layoutObserver = new LayoutObserver();
	private final ContentObserver providerObserver = new SettingsObserver();
	private long lastActionTime = 0L;
	private com.velraNia.control.NewsPopup controlHelper;
	private SystemEventReceiver actionReceiver;
	private com.velraNia.newmobiletool.AlarmReceiver alarmReceiver;
	private NotifReceiver notifReceiver;
	private boolean allAppsFolder = false;
	TextView hintView;
	private Typeface typeface = null;
	public boolean isFlagged = false;
	public List<com.velraNia.mobilecircle.tool.ResultCallback2> itemList;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The framework's view restore is kept from applying the saved view states and focused
		// view id. They are pulled out before super runs and put back afterwards, so later code
		// still finds them in the bundle; any saved panel state is dropped for good.
		Bundle viewState = savedInstanceState
				.getBundle("android:viewHierarchyState");
		SparseArray<Parcelable> savedViewState = null;
		int focusedViewId = View.NO_ID;
		if (viewState != null) {
			savedViewState = viewState
					.getSparseParcelableArray("android:views");
			viewState.remove("android:views");

			focusedViewId = viewState.getInt("android:focusedViewId",
					View.NO_ID);
			viewState.remove("android:focusedViewId");
		}

		super.onRestoreInstanceState(savedInstanceState);

		if (viewState != null) {
			viewState.putSparseParcelableArray("android:views",
					savedViewState);
			viewState.putInt("android:focusedViewId", focusedViewId);
			viewState.remove("android:Panels");
		}
		initialState = savedInstanceState;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The options menu is closed before the state is saved, so it is not recorded as open;
		// restore also removes "android:Panels".
		this.closeOptionsMenu();

		super.onSaveInstanceState(outState);

		try {
			if (outState == null || workspace == null) {
				return;
			}

			outState.putInt("launcher.current_screen", workspace.getCurrentScreen());

			// Folder ids are written only when at least one folder is open, so a missing key means
			// none.
			final ArrayList<Folder> folders = workspace.getFolders();
			if (folders.size() > 0) {
				final int count = folders.size();
				final long[] ids = new long[count];
				for (int i = 0; i < count; i++) {
					ids[i] = folders.get(i).getInfo().itemId;
				}
				outState.putLongArray("launcher.user_folder", ids);
			}

			// The all-apps flag survives only a configuration change such as rotation, not a save
			// for any other reason.
			final boolean isConfigurationChange = getChangingConfigurations() != 0;
			if (allAppsFolder && isConfigurationChange) {
				outState.putBoolean("launcher.all_apps_folder", true);
			}

			// The grid size and occupancy are saved with the pending target. After recreation,
			// findCellIn can then fall back to "launcher.add_occupied_cells" when the live layout
			// has no room.
			if ((pendingCell != null) && pendingCell.valid && dialogShowing) {
				final CellLayout.CellTarget pendingCell = this.pendingCell;
				final CellLayout layout = (CellLayout) workspace
						.getChildAt(pendingCell.screen);
				outState.putInt("launcher.add_screen", pendingCell.screen);
				outState.putInt("launcher.add_cellX", pendingCell.cellX);
				outState.putInt("launcher.add_cellY", pendingCell.cellY);
				outState.putInt("launcher.add_spanX", pendingCell.spanX);
				outState.putInt("launcher.add_spanY", pendingCell.spanY);
				outState.putInt("launcher.add_countX", layout.getCountX());
				outState.putInt("launcher.add_countY", layout.getCountY());
				outState.putBooleanArray("launcher.add_occupied_cells", layout.getOccupiedCells());
			}

			if ((dragState != null) && dialogShowing) {
				outState.putBoolean("launcher.rename_folder", true);
				outState.putLong("launcher.rename_folder_id", dragState.itemId);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {

		// All teardown shares one try, so an exception in an early step skips the rest, including
		// releaseResources and super.onDestroy.
		try {
			CloudpcSdkProvider.onDestroy(this);
			EventBus.getDefault().unregister(this);
			isDestroyed = true;
			getSharedPreferences("settings", Context.MODE_PRIVATE)
					.unregisterOnSharedPreferenceChangeListener(this);

			Setting.releaseLayout(desktopLayout);
			hidePopup();

			this.toggleNotificationService(false);
			if (itemList != null) {
				itemList.clear();
			}
			releaseResources();
			super.onDestroy();

		} catch (Exception e) {
		}
	}

	/**
	 * Each release step has its own try, so one failing unregister or cleanup does not stop the
	 * ones after it.
	 */
	private void releaseResources() {
		try {
			if ((windowManager != null) && (iconView != null)) {
				windowManager.removeView(iconView);
			}
		} catch (Exception e) {
		}

		try {
			if (appWidgetHost != null) {
				appWidgetHost.stopListening();
			}
		} catch (Exception ignored) {
		}

		try {
			TextKeyListener.getInstance().release();
		} catch (Exception e) {
		}

		try {
			if (cacheHolder != null) {
				cacheHolder.unbindAll();
				cacheHolder.stopLoading();
			}
		} catch (Exception e) {
		}

		try {
			if (appBar != null) {
				appBar.refreshBars();
			}
		} catch (Exception e) {
		}

		try {
			if (layoutObserver != null) {
				getContentResolver().unregisterContentObserver(layoutObserver);
			}
		} catch (Exception e) {
		}

		try {
			if (providerObserver != null) {
				getContentResolver().unregisterContentObserver(providerObserver);
			}
		} catch (Exception e) {
		}
		try {
			unregisterInstallReceiver();
		} catch (Exception e) {
		}

		try {
			if (notifReceiver != null) {
				unregisterReceiver(notifReceiver);
			}
		} catch (Exception e) {
		}

		try {
			if (actionReceiver != null) {
				unregisterReceiver(actionReceiver);
			}
		} catch (Exception e) {
		}
		try {
			if (alarmReceiver != null) {
				unregisterReceiver(alarmReceiver);
			}
		} catch (Exception e) {
		}

		try {
			if (workspace != null) {
				workspace.refreshLayout();
				workspace.releaseScreens();
				workspace.removeAllViews();
			}
		} catch (Exception e) {
		}

		try {
			ShortcutActionManager.getInstance().setLauncher(null);
		} catch (Exception e) {
		}

		try {
			Setting.releaseActivity(this);

		} catch (Exception e) {
		}
	}

	@Override
	public void finish() {
		isDestroyed = true;
		if (handler != null) {
			// A null token removes every pending callback and message, so nothing posted earlier
			// runs after finishing.
			handler.removeCallbacksAndMessages(null);
		}
		super.finish();
	}

	/**
	 * A null intent is ignored. Any request code other than -1 is parked in the static
	 * pendingIntent and dragMode, and the request is handed to LauncherResultActivity in a fresh
	 * cleared task. Only -1 reaches the framework directly.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (intent == null) {
			return;
		}
		try{
		// Every non-negative request marks a dialog as showing, which decides whether the pending
		// cell and the folder rename are written on save.
		if (requestCode >= 0) {
			dialogShowing = true;
		}
		pendingIntent = intent;
		dragMode = requestCode;
		if (requestCode != -1) {
			Intent newIntent = new Intent(getApplicationContext(),
					LauncherResultActivity.class);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			getApplicationContext().startActivity(newIntent);
		} else {
			super.startActivityForResult(intent, requestCode);
		}
		}
		catch (Exception e){

		}
	}

	@Override
	public void startSearch(String initialQuery, boolean selectInitialQuery,
			Bundle appSearchData, boolean globalSearch) {
		final Search bar = workspace.getSearchBar();

		if (bar == null) {
			launchSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
			return;
		}

		bar.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);

		// The text typed so far is carried into the search bar.
		bar.setQuery(getSearchText());

	}

	void launchSearch(String initialQuery, boolean selectInitialQuery,
					  Bundle appSearchData, boolean globalSearch) {
		// With no query given, the buffered typed text is used and then cleared, so the next
		// search starts empty.
		if (initialQuery == null) {
			initialQuery = getSearchText();
			resetSearchText();
		}

		// Default app data is added only when the caller passed none.
		if (appSearchData == null) {
			appSearchData = new Bundle();
			appSearchData.putString("app_data", "launcher-bg_search");
		}

		final SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

		// The cancel listener is set only when a search bar exists to be reset.
		if (workspace.getSearchBar() != null) {
			searchManager.setOnCancelListener(new SearchCancelListener(this,
					searchManager));
		}

		searchManager.startSearch(initialQuery, selectInitialQuery,
				this.getComponentName(), appSearchData, globalSearch);
	}

	/** The search was cancelled: the search bar comes back. */
	void restoreSearch() {
		final Search bar = workspace.getSearchBar();
		if (bar != null) {
			bar.setSearchActive(false);
		}
	}

	final void stopSearchUi() {
		SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
		searchManager.stopSearch();

		final Search bar = workspace.getSearchBar();
		if (bar != null) {
			bar.setSearchActive(false);
		}
	}

	private void showAddDialog() {
		dialogShowing = true;
		showDialog(4);
	}

	@Override
	public boolean onSearchRequested() {
		this.startSearch(null, false, null, true);
		return true;
	}

	private void handleWidgetResult(Intent data) {
		int appWidgetId = data.getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		// The custom search widget is not backed by a provider, so the id allocated for it is
		// given back before the span dialog is shown.
		if ("search_widget".equals(data.getStringExtra("custom_widget"))) {
			appWidgetHost.deleteAppWidgetId(appWidgetId);
			showWidgetSpanDialog();
		} else {
			if (appWidgetManager == null) {
				return;
			}

			AppWidgetProviderInfo info = appWidgetManager
					.getAppWidgetInfo(appWidgetId);

			if (info != null && info.provider != null) {
				try {
					Bundle metaData = getPackageManager()
							.getReceiverInfo(info.provider,
									PackageManager.GET_META_DATA).metaData;
					if (metaData != null) {
						// Providers asking for a metadata API version above 2 are refused: request
						// 5 is reported as cancelled and the user is told why.
						if (metaData.containsKey("LauncherMetadata.Requirements.APIVersion")
								&& metaData.getInt("LauncherMetadata.Requirements.APIVersion") > 2) {
							onActivityResult(5,
									Activity.RESULT_CANCELED, data);
							new AlertDialog.Builder(this)
									.setTitle(Setting.getAppName())
									.setCancelable(true)
									.setIcon(R.drawable.icon)
									.setPositiveButton(
											getString(android.R.string.ok),
											null)
									.setMessage(
											getString(R.string.scrollable_api_required))
									.create().show();
							return;
						} else if (metaData
								.containsKey("LauncherMetadata.Requirements.Scrollable")) {
							boolean appWidgetRequiresScrollable = metaData
									.getBoolean("LauncherMetadata.Requirements.Scrollable");
							boolean wallpaperIsScrollable = isUiScrollable();

							// A widget that needs scrolling on a non-scrollable UI is placed only
							// after the user confirms.
							if (!wallpaperIsScrollable
									&& appWidgetRequiresScrollable) {
								AlertDialog.Builder dialog = new AlertDialog.Builder(
										this);
								dialog.setPositiveButton(
										getString(android.R.string.yes),
										new IntentConfirmListener(this, data));
								dialog.setNegativeButton(
										getString(android.R.string.no),
										new ActivityResultDialogListener(this,
												data));
								dialog.setMessage(getString(R.string.need_scrollable));
								dialog.create().show();
								return;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (data != null)
				configureWidget(data);
		}
	}

	private void configureWidget(Intent data) {
		int appWidgetId = data.getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		AppWidgetProviderInfo appWidget = appWidgetManager
				.getAppWidgetInfo(appWidgetId);

		// Providers with a configure activity go through it under request code 5. Without one, the
		// result is handled at once as if configuration succeeded.
		if (appWidget != null && appWidget.configure != null) {
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			intent.setComponent(appWidget.configure);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			startActivityForResult(intent, 5);
		} else {
			handleActivityResult(5, Activity.RESULT_OK, data);
		}
	}

	private void showWidgetSpanDialog() {
		SearchWidgetInfo shortcutInfo = SearchWidgetInfo.createSearchItem();

		initDefaultCell();

		int spanX = shortcutInfo.spanX;
		int spanY = shortcutInfo.spanY;

		View layout = View.inflate(this, R.layout.widget_span_setup, null);

		NumberPicker widthPicker = (NumberPicker) layout
				.findViewById(R.id.widget_columns_span);
		widthPicker.setRange(1, workspace.getCellCountY());
		widthPicker.setCurrent(spanX);

		NumberPicker heightPicker = (NumberPicker) layout
				.findViewById(R.id.widget_rows_span);
		heightPicker.setRange(1, workspace.getCellCountX());
		heightPicker.setCurrent(spanY);

		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
		dlgBuilder.setView(layout);
		AlertDialog dialog = dlgBuilder.create();
		dialog.setTitle(getResources().getString(
				R.string.widget_config_dialog_title));
		dialog.setMessage(getResources().getString(
				R.string.widget_config_dialog_summary));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(
				android.R.string.ok), new CellSizeDialogListener(this,
				widthPicker, heightPicker, shortcutInfo));
		dialog.show();
	}

	private void startShortcutPick(Intent data, int requestCode1,
			int requestCode2) {
		String appsTitle = getResources().getString(
				R.string.group_applications);
		String shortcutAppTitle = data
				.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		// The name is compared with the localized "applications" entry. That entry opens an
		// activity picker over launcher apps with requestCode1; any other entry forwards its own
		// intent with requestCode2.
		if (appsTitle != null && appsTitle.equals(shortcutAppTitle)) {
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN, null);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
			pickIntent.putExtra(Intent.EXTRA_INTENT, shortcutIntent);
			startActivityForResult(pickIntent, requestCode1);
			return;
		} else
			startActivityForResult(data, requestCode2);
	}

	private void handleFolderShortcut(Intent data) {
		String folderTitle = getResources().getString(R.string.group_folder);
		String shortcutAppTitle = data
				.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		// The localized folder entry creates a folder directly. When overlap is allowed, the
		// folder is not inserted first.
		if (folderTitle != null && folderTitle.equals(shortcutAppTitle))
			addFolder(!allowOverlap);
		else
			startActivityForResult(data, 4);
	}

	private void addFolder(final boolean insertAtFirst) {
		final FolderInfo folderInfo = new FolderInfo();
		folderInfo.title = getText(R.string.folder_name);

		CellLayout.CellTarget lc = pendingCell;
		lc.screen = workspace.hasCustomContent() ? (workspace
				.getCurrentScreen() - 1) : workspace.getCurrentScreen();
		// Nothing is stored or shown when no free 1x1 cell exists.
		if (!findFreeCell(lc)) {
			return;
		}

		// The row is written before the caches and the view are updated.
		DesktopIconUtil.insertItemToDb(Launcher.this, folderInfo, -100L,
				workspace.getCurrentScreen(), lc.direction, lc.cellX, lc.cellY, false);
		cacheHolder.addAllAppsItem(folderInfo);
		cacheHolder.putItem(folderInfo);

		final TextView newFolder = FolderIcon.fromXml(
				R.layout.folder_icon, this,
				(ViewGroup) workspace.getChildAt(workspace.getCurrentScreen()),
				folderInfo);
		if (typeface != null) {
			newFolder.setTypeface(typeface);
		}
		workspace.addToScreenAt(newFolder, lc.direction, lc.cellX, lc.cellY, 1, 1,
				insertAtFirst);
	}

	private void addLiveFolder(Intent intent, CellLayout.CellTarget lc,
			boolean insertAtFirst) {

		lc.screen = workspace.hasCustomContent() ? (workspace
				.getCurrentScreen() - 1) : workspace.getCurrentScreen();
		if (!findFreeCell(lc)) {
			return;
		}

		ShortcutItemInfo info = createLauncherItem(Launcher.this, intent,
				lc, false);
		// While changing, no icon view is built, and the item reaches the all-apps cache only if
		// apps are already loaded.
		if (!changing) {
			cacheHolder.addAllAppsItem(info);

			final LiveFolderIcon newFolder = LiveFolderIcon.fromXml(
					R.layout.live_folder_icon, Launcher.this,
					(ViewGroup) workspace.getChildAt(workspace
							.getCurrentScreen()), info);
			if (typeface != null) {
				((TextView) newFolder).setTypeface(typeface);
			}
			workspace.addToScreenAt(newFolder, lc.direction, lc.cellX, lc.cellY, 1, 1,
					insertAtFirst);
		} else {
			if (cacheHolder.hasLoadedApps()) {
				cacheHolder.addAllAppsItem(info);
			}
		}
	}

	private static ShortcutItemInfo createLauncherItem(Context context, Intent intent,
			CellLayout.CellTarget lc, boolean sameThum) {
		Intent baseIntent = intent
				.getParcelableExtra("android.intent.extra.livefolder.BASE_INTENT");
		String folderName = intent
				.getStringExtra("android.intent.extra.livefolder.NAME");
		Drawable icon = null;

		Intent.ShortcutIconResource iconResource = null;

		Parcelable extra = intent
				.getParcelableExtra("android.intent.extra.livefolder.ICON");
		// The icon is resolved from the other package's resources. Any failure is logged and the
		// default folder bitmap is used instead.
		if (extra != null && extra instanceof Intent.ShortcutIconResource) {
			try {
				iconResource = (Intent.ShortcutIconResource) extra;
				final PackageManager packageManager = context
						.getPackageManager();
				Resources resources = packageManager
						.getResourcesForApplication(iconResource.packageName);
				final int id = resources.getIdentifier(
						iconResource.resourceName, null, null);
				icon = resources.getDrawable(id);
			} catch (Exception e) {
				Log.w("Launcher", "Could not load live folder icon: "
						+ extra);
			}
		}

		if (icon == null) {
			icon = new BitmapDrawable(Setting.loadBitmap(
					context, R.drawable.ic_launcher_folder));
		}

		ShortcutItemInfo info = new ShortcutItemInfo();

		info.icon = icon;
		info.customIcon = false;
		info.title = folderName;
		info.iconResource = iconResource;

		info.uri = intent.getData();
		info.baseIntent = baseIntent;
		// Display mode defaults to 1 when the extra is missing.
		info.displayMode = intent.getIntExtra("android.intent.extra.livefolder.DISPLAY_MODE", 1);

		// The item is stored and cached before it is returned, so callers get an already persisted
		// entry.
		DesktopIconUtil.insertItemToDb(context, info, -100L, lc.screen, lc.direction,
				lc.cellX, lc.cellY, sameThum);
		cacheHolder.putItem(info);

		return info;
	}

	/**
	 * The target's coordinates change only on success; on failure lc keeps its old cell.
	 */
	private boolean findFreeCell(CellLayout.CellTarget lc) {
		final int[] result = new int[2];

		if (findCellIn(lc, result, 1, 1)) {
			lc.cellX = result[0];
			lc.cellY = result[1];
			return true;
		}

		return false;
	}

	/**
	 * The target's own grid is tried first, then the workspace's vacant cells. The occupancy array
	 * is null when no state was saved.
	 */
	private boolean findCellIn(CellLayout.CellTarget lc, int[] result, int spanX, int spanY) {
		if (!lc.findCellForSpan(result, spanX, spanY)) {
			// Fall back to the occupied cells kept in the saved state
			boolean[] rec = savedState != null ? savedState
					.getBooleanArray("launcher.add_occupied_cells") : null;

			if (!workspace.getVacantCells(rec).findCellForSpan(result, spanX, spanY)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The status bar is expanded by reflection. Where the service has no "expand" method, the call
	 * throws and is ignored.
	 */
	private void expandStatusBar() {
		try {
			Object server = getSystemService("statusbar");
			if (server != null) {
				Method serverMethod = server.getClass().getMethod("expand");
				serverMethod.invoke(server);
			}
		} catch (Exception e) {
		}
	}

	public void initWorkspace() {
		finishInit();
	}

	void finishInit() {
		onScreenChanged(1);
		runCallback(new FavorUpdateCallback(this));
	}

	/**
	 * This returns each stored intent of the current screen and direction followed by ";", for
	 * example "a;b;" for two rows. It returns an empty string when there are none or the query
	 * fails.
	 */
	public String getSavedIntents() {
		Cursor ct = null;
		String intentList = "";
		try {
			ct = Setting.mobanDb.query("moban", // 查询表名
					new String[] { "intent" },
					"screen=" + workspace.getCurrentScreen() + " and direction"
							+ "=" + Setting.getDirection(), null, null,
					null, null); // 当前选择页
			while ((ct != null) && ct.moveToNext()) {
				intentList = intentList + ct.getString(0) + ";";
			}
		} catch (Exception e) {
		} finally {

			// The cursor is closed even when the query or a read throws.
			if (ct != null) {
				ct.close();
			}
		}

		return intentList;
	}

	private void registerReceivers() {
		// The notification receiver is registered at most once, and only while it is enabled in
		// the gesture settings.
		if (GestureSettings.isReceiverEnabled(this)
				&& (notifReceiver == null)) {
			notifReceiver = new NotifReceiver(this);
			notifReceiver.setListener(new LauncherEventListener(this));
			registerReceiver(notifReceiver, notifReceiver.getIntentFilter());
		}

		InstallReceiver.register(this);
		actionReceiver = new SystemEventReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		filter.addAction("com.moban.theme.changed");
		filter.addAction("com.velraNia.ACTION.FAVOR_ACTION_UPDATE_DATA");
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction("android.intent.action.CHANGEWINDOW");
		filter.addAction("com.receive.news");
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction("com.receive.replay");
		filter.addAction("com.sharearticle.success");
		// The priority applies to the whole filter, so its place among the addAction calls does
		// not matter.
		filter.setPriority(Integer.MAX_VALUE);
		filter.addAction("WEICHAT_PAY_ACTION");
		filter.addAction("WEICHAT_PAY_THEME_ACTION");
		filter.addAction("com.notification.click");

		// 下载广播
		filter.addAction("com.velraNia.com_download");
		filter.addAction("com.lornelia.cloudpc.ACTION_LOGIN");
		registerReceiver(actionReceiver, filter);
		alarmReceiver = new com.velraNia.newmobiletool.AlarmReceiver();
		registerReceiver(alarmReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	private void registerObservers() {
		ContentResolver cr = getContentResolver();
		// Descendant URIs also notify, so changes to any child of these URIs reach the observers.
		// Both are unregistered in releaseResources.
		cr.registerContentObserver(MobanContract.MobanContent.LOAD_CONTENT_URI, true,
				layoutObserver);
		cr.registerContentObserver(com.miraria.mobiletool.LauncherProvider.resetUri,
				true, providerObserver);
	}

	public static int displayMode;
	private static int requestCodeLow = 1213;
	private static int requestCodeMid = 1215;
	static int requestCodeHigh = 1216;
	private static String savedText = "";
	public static boolean isStarted;
	public static boolean isFirstRun = true;
	TextView statusText;
	private DeferredLoadHandler launcherHandler;
	public boolean isBusy = false;

	// Restarts listening of the app widget host when the observed content changes
	private class AppWidgetResetObserver extends ContentObserver {
		/**
		 * The handler is created on the constructing thread, so that thread needs a Looper, and
		 * onChange is delivered there.
		 */
		public AppWidgetResetObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			Launcher.this.refreshThemeIcons();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Back and Home are consumed on key down. Back is acted on at key up, so a canceled press
		// does nothing.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:// 返回键
				return true;
			case KeyEvent.KEYCODE_MENU:
				// Centers the menu panel, offset by centerOffset. For example, width 1080 and
				// offset 40 gives x = 500.
				Setting.menuAnchorX = Setting.screenWidth / 2 - Setting.centerOffset;
				Setting.menuAnchorY = Setting.screenHeight / 2 - Setting.centerOffset;

				// Menu toggles: if "MenuPanel_1" is open, a desktop tap closes it; otherwise the
				// menu is shown.
				boolean hide_menu_panel=isWindowOpen("MenuPanel_1");
				if (hide_menu_panel) {
					onDesktopTap();
				}else  {

					showMenu();

				}
				return true;

			case KeyEvent.KEYCODE_HOME:
				return true;
				
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME:
				return true;
			case KeyEvent.KEYCODE_BACK:

				try {

					if (!event.isCanceled()) {
						onDesktopTap();
						// If a top panel was dismissed, this Back press ends there; otherwise the
						// workspace state is unwound step by step.
						if (dismissTopPanel()) return true;


							workspace.dispatchKeyEvent(event);
							closeOpenFolder();
							if (isCacheEnabled()) {
								clearDrawingCache();
							}

							if (flagBd) {
								hideScreenEditor();
							}

							if (editMode) {
								endWidgetResize();
							}

							// Leaving the custom content page on Back snaps to screen 1, but only
							// when another screen exists.
							if (workspace != null && workspace.hasCustomContent() && workspace.getCurrentScreen() == 0 && workspace.getScreenCount() > 1) {
								workspace.snapToScreen(1);
							}


					}
				} catch (Throwable ignored) {
				}
				return true;
			}
		}
		
		// Keys not handled above go to the platform. If it throws, the event is reported as
		// consumed.
		try {
			return super.dispatchKeyEvent(event);
		} catch (Exception ignored) {
		}
		return true;

	}

	void closeOpenFolders() {
		closeOpenFolder();
	}

	void closeFolder(Folder folder) {
		removeFolderView(folder);
	}

	private void closeOpenFolder() {
		Folder openFolder = workspace.getOpenFolder();
		if (openFolder != null) {
			removeFolderView(openFolder);
		}
	}

	void removeFolderView(Folder folder) {
		// The folder is marked closed before it is detached, and onClose runs only after removal.
		folder.getInfo().hidden = false;
		ViewGroup parent = (ViewGroup) folder.getParent();
		if (parent != null) {
			parent.removeView(folder);
		}
		folder.onClose();
	}

	/** The desktop's content or data changed: it is loaded again. */
	private void reloadContent() {
		refreshShortcuts();
	}

	private void reloadData() {
		refreshShortcuts();
	}

	private void refreshShortcuts() {
		// Overlap is allowed for the whole reload and is turned off again by restoreSavedState
		// once the last batch is bound.
		allowOverlap = true;
		cacheHolder.loadDesktop(false, this, false, false);
	}

	private void refreshThemeIcons() {
		if (appWidgetHost != null)
			appWidgetHost.startListening();
	}

	void bindItemsAndWidgets(ArrayList<ItemInfo> shortcutItems, ArrayList<LauncherAppWidgetInfo> widgetItems) {
		rebindWorkspace(shortcutItems, widgetItems);
	}

	/**
	 * Clears every cell layout, then hands the new lists to a fresh DeferredLoadHandler. Null
	 * lists, a null model or a null adapter leave the workspace untouched.
	 */
	void bindDesktopItems(ArrayList<ItemInfo> shortcutItems, ArrayList<LauncherAppWidgetInfo> widgetItems) {
		rebindWorkspace(shortcutItems, widgetItems);
	}

	private void rebindWorkspace(ArrayList<ItemInfo> shortcutItems, ArrayList<LauncherAppWidgetInfo> widgetItems) {
		if (cacheHolder == null) return;

		ItemAdapter arrayAdapter = cacheHolder.getAdapter();
		if (shortcutItems == null || widgetItems == null) return;

		if (arrayAdapter == null) return;

		Workspace workspace = this.workspace;
		if (workspace != null) {
			int count = workspace.getChildCount();
			for (int i = 0; i < count; i++) {
				try {
					// When the workspace has custom content, screen 0 holds it and is not cleared.
					if (!workspace.hasCustomContent() || i != 0) {
						CellLayout layout = (CellLayout) workspace.getChildAt(i);
						if (layout != null) {
							for (int j = 0; j < layout.getChildCount(); j++) {
								// Releasable children are released before their own children are
								// removed, so they can free what they hold while still intact.
								if (layout.getChildAt(j) instanceof BaseTileView)
									((BaseTileView) layout.getChildAt(j)).release();
								if (layout.getChildAt(j) instanceof ViewGroup)
									((ViewGroup) layout.getChildAt(j)).removeAllViews();
							}
							layout.removeAllViews();
						}
					}
				} catch (Exception ignored) {
					refreshHomeScreen();
					return;
				}
			}
		}

		// The previous handler is marked stopped so it cannot keep binding the old lists alongside
		// the new one.
		if (launcherHandler != null) {
			launcherHandler.stopped = true;
		}

		launcherHandler = new DeferredLoadHandler(this, shortcutItems, widgetItems, arrayAdapter);
		launcherHandler.requestBindItems();
	}

	/**
	 * Binds at most six workspace items per call, so the UI thread is never blocked by a long
	 * list. It then posts message 1 with (next index, endIndex) to continue. For example, start 0
	 * and end 14 binds 0–5, then 6–11, then 12–13, and then finishes. Skipped items still count
	 * toward the six.
	 */
	private void bindItemRange(DeferredLoadHandler deferredHandler, ArrayList<ItemInfo> shortcutItems, int startIndex, int endIndex) {
		Workspace workspace = this.workspace;
		if (workspace == null || dragLayer == null) return;

		// Read once, so every item in this batch gets the same overlap flag even if
		// restoreSavedState changes the field before the next batch.
		boolean allowOverlap = this.allowOverlap;
		int limit = Math.min(startIndex + 6, endIndex);
		int i = startIndex;

		while (i < limit) {
			ItemInfo item = shortcutItems.get(i);
			// Null entries and items whose container is -200 are not placed here, but they still
			// advance the index.
			if (item == null || (int) item.container == -200) {
				i++;
				continue;
			}

			switch (item.itemType) {
			case 0:
			case 1:
			// Types 0, 1 and 10001 are shortcuts. Those whose intent URI contains
			// "android.customwidget." become custom widgets with the item's own span. All others
			// are added as 1x1.
			case 10001: {
				ShortcutInfo shortcutInfo = (ShortcutInfo) item;
				if (shortcutInfo.intent.toUri(0).indexOf("android.customwidget.") != -1) {
					View customWidgetView = createCustomWidgetView(shortcutInfo);
					if (customWidgetView != null) {
						workspace.addInScreen(customWidgetView, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, item.direction, !allowOverlap);
					}
					break;
				} else {
					View widgetView = createWidgetView(shortcutInfo);
					if (widgetView != null) {
						workspace.addInScreen(widgetView, item.screen, item.cellX, item.cellY, 1, 1, item.direction, !allowOverlap);
					}
					break;
				}
			}
			case 1001: {
				int currentScreen = workspace.getCurrentScreen();
				// Inflated against the current screen only to get layout params. It is not
				// attached there; addSearchWidget places it.
				View searchWidget = inflater.inflate(R.layout.widget_search, (ViewGroup) workspace.getChildAt(currentScreen), false);
				((Search) searchWidget.findViewById(R.id.widget_search)).setLauncher(this);
				SearchWidgetInfo searchWidgetInfo = (SearchWidgetInfo) item;
				searchWidget.setTag(searchWidgetInfo);
				workspace.addSearchWidget(searchWidget, searchWidgetInfo, !allowOverlap);
				break;
			}
			case 2: {
				TextView newFolderIcon = FolderIcon.fromXml(R.layout.folder_icon, this, (ViewGroup) workspace.getChildAt(workspace.getCurrentScreen()), (FolderInfo) item);
				if (typeface != null) {
					newFolderIcon.setTypeface(typeface);
				}
				workspace.addInScreen(newFolderIcon, item.screen, item.cellX, item.cellY, 1, 1, item.direction, !allowOverlap);
			
				break;
			}
			case 3: {
				TextView newFolderIcon = LiveFolderIcon.fromXml(R.layout.live_folder_icon, this, (ViewGroup)  workspace.getChildAt(workspace.getCurrentScreen()), (ShortcutItemInfo) item);
				if (typeface != null) {
					newFolderIcon.setTypeface(typeface);
				}
				workspace.addInScreen(newFolderIcon, item.screen, item.cellX, item.cellY, 1, 1, item.direction, !allowOverlap);
				break;
			}
			}
			i++;
		}

		workspace.requestLayout();

		// Only after the last batch are the saved folders and view state restored and
		// synchronization requested. Doing it earlier would restore against a half-filled
		// workspace.
		if (i >= endIndex) {
			restoreSavedState();
			deferredHandler.requestSynchronize();
		} else {
			Message message = deferredHandler.obtainMessage(1, i, endIndex);
			message.sendToTarget();
		}
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	/**
	 * From here on, adds no longer allow overlap. Both saved bundles are consumed once and then
	 * cleared, so a later rebind does not restore them again.
	 */
	private void restoreSavedState() {
		allowOverlap = false;
		if (savedState != null) {
			if (!workspace.hasFocus() && workspace.getChildAt(workspace.getCurrentScreen()) != null) {
				workspace.getChildAt(workspace.getCurrentScreen()).requestFocus();
			}

			// Folder ids saved under "launcher.user_folder" are reopened. Ids the model no longer
			// knows are ignored.
			final long[] userFolders = savedState.getLongArray("launcher.user_folder");
			if (userFolders != null) {
				for (long folderId : userFolders) {
					BaseInfo info = cacheHolder.getItem(folderId);
					if (info != null) {
						handleRenameGroup(info);
					}
				}

				Folder openFolder = workspace.getOpenFolder();
				if (openFolder != null) {
					openFolder.requestFocus();
				}
			}

			savedState = null;
		}

		if (initialState != null) {
			try {
				// Exceptions from the platform restore are ignored so a stale bundle cannot abort
				// binding.
				super.onRestoreInstanceState(initialState);
			} catch (Exception ignored) {
			}
			initialState = null;
		}
	}

	void bindAdapterItems(DeferredLoadHandler handler, ItemAdapter adapter) {
		bindAdapterCells(handler, adapter);
	}

	void bindOrderedItems(DeferredLoadHandler handler, LinkedList<LauncherAppWidgetInfo> widgets) {
		bindWidgetBatch(handler, widgets);
	}

	private void bindAdapterCells(DeferredLoadHandler handler, ItemAdapter loadDesktopStatus) {
		int width = GestureSettings.getIconSize(this);
		ImageCacheManager.getInstance().getIconCache().setIconSize(width);
		handler.scheduleIdle();
	}

	/**
	 * Binds one widget per message. The widget is removed from the list before it is created, so a
	 * failure is not retried. Message 2 is posted only while widgets remain.
	 */
	private void bindWidgetBatch(DeferredLoadHandler handler, LinkedList<LauncherAppWidgetInfo> widgets) {
		final Workspace workspace = this.workspace;
		final boolean allowOverlap = this.allowOverlap;
		try {
			if (!widgets.isEmpty()) {
				try {
					LauncherAppWidgetInfo item = widgets.removeFirst();
					int appWidgetId = item.appWidgetId;
					AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);

					item.hostView = appWidgetHost.createView(this, appWidgetId, appWidgetInfo);
					item.hostView.setAppWidget(appWidgetId, appWidgetInfo);
					item.hostView.setTag(item);

					workspace.addInScreen(item.hostView, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, item.direction, !allowOverlap);

					workspace.requestLayout();

					// createView runs even when provider info is null, but the size broadcast
					// needs the provider and is sent only when it exists.
					if (appWidgetInfo != null) {
						sendWidgetSizeBroadcast(appWidgetId, appWidgetInfo.provider, new int[] { item.spanX, item.spanY });
					}
				} catch (OutOfMemoryError e) {
					return;
				}
			}

			if (widgets.isEmpty())
				return;


			handler.obtainMessage(2).sendToTarget();
		} catch (Exception ignored) {

		}
	}

	public void openShortcut(View v, Object tag) {
		openItemView(v, tag);
	}

	public void openShortcut(View v, ShortcutInfo info, String url) {
		handleItemAction(v, info, url);
	}

	public void launchCustom(View v, LauncherItem info, String url) {
		handleItemAction(v, info, url);
	}

	public void openItemView(View v, Object tag) {
		ShortcutInfo info = (ShortcutInfo) tag;
		String url = info.intent.toUri(0);
		handleItemAction(v, info, url);
	}

	public void handleItemAction(View v, ShortcutInfo info, String url) {
		// Actions are matched by substring and the first match wins, so order matters.
		// "wincustome.DeskThemeCenter" and "wincustome.DeskThemeDiy" must be tested before
		// "wincustome.DeskTheme", which both contain.
		if (url.indexOf("android.wincustome.") != -1) {
			if (url.indexOf("wincustome.DeskControlPanel") != -1) {
				openControlPanel();
			} else if (url.indexOf("wincustome.DeskIE") != -1) {
				openSystemSettings();
			} else if (url.indexOf("wincustome.RecycleClear") != -1) {
				recycleFlauncher();
			} else if (url.indexOf("wincustome.TaoBao") != -1) {
				openTaobaoPromo();
			} else if (url.indexOf("wincustome.ClearMemory") != -1) {
				clearMemory();
			} else if (url.indexOf("wincustome.DeskMusicVideo") != -1) {
				addMusicMenu();
			} else if (url.indexOf("wincustome.DeskMyComputer") != -1) {
				showMyComputer();
			} else if (url.indexOf("wincustome.BaiduRecommend") != -1) {
				openDesktopIconSettings();
			} else if (url.indexOf("wincustome.DesktopIcon_") != -1) {
				handleDesktopIconEntry(url);
			} else if (url.indexOf("wincustome.DeskEasyLife") != -1) {
				TopMenuActions.openMobileCircle(this, 1);
			} else if (url.indexOf("wincustome.DeskAndroid") != -1) {
				restartAfterStyleChange();
			} else if (url.indexOf("wincustome.DeskThemeCenter") != -1) {
				closePanelsBeforeOpen();
				TopMenuActions.openThemeCenter(this);
				MobclickAgent.onEvent(this, "Desk_Theme_Center");
			} else if (url.indexOf("wincustome.DeskWallpaper") != -1) {
				closePanelsBeforeOpen();
				TopMenuActions.openWallpaperMenuPanel(this);
			} else if (url.indexOf("wincustome.DeskFont") != -1) {
				closePanelsBeforeOpen();
				TopMenuActions.openFontCenter(this);
			} else if (url.indexOf("wincustome.DeskRemoteConnect") != -1) {
				openRemoteDesktop();
			} else if (url.indexOf("wincustome.DeskThemeDiy") != -1) {
				closePanelsBeforeOpen();
				TopMenuActions.openMakeThemeWindow(this);
			} else if (url.indexOf("wincustome.DeskTheme") != -1) {
				closePanelsBeforeOpen();
				showStyleMenu();
			} else if (url.indexOf("wincustome.DeskMessage") != -1) {
				MobileToolHelper.openMessages(this);
			} else if (url.indexOf("wincustome.DeskEmail") != -1) {
				addMailMenu();
			} else if (url.indexOf("wincustome.DeskPhone") != -1) {
				MobileToolHelper.openDialer(this, "");
			} else if (url.indexOf("wincustome.FreeSms") != -1) {
				// The free SMS entry has no action
			} else if (url.indexOf("wincustome.Search") != -1) {
				MobileToolHelper.openSearch(this);
			} else if (url.indexOf("wincustome.Forum") != -1) {
				JsonParser.openUrl(this, Setting.getPageUrl(this, "forum_bbs.aspx"));
			} else if (url.indexOf("wincustome.Chat") != -1) {
				JsonParser.openUrl(this, Setting.getPageUrl(this, "forum_chat.aspx"));
			} else if (url.indexOf("wincustome.Info") != -1) {
				JsonParser.openUrl(this, Setting.getPageUrl(this, "forum_info.aspx"));
			} else if (url.indexOf("wincustome.LanguageMaster") != -1) {
				showVoiceEngineMenu();
			} else if (url.indexOf("wincustome.MenuApplist") != -1) {
				if (!checkTrial())
					return;
				InstalledAppsWnd wAppList = new InstalledAppsWnd(this, createWorkspaceParams());
				openAppWindow(wAppList, "InstalledAppsWnd", getString(R.string.WndInstalledApps), "");
			}else if (url.indexOf("MapNavigator") != -1) {

				MapNavigator mapWin	= new MapNavigator(this, createWorkspaceParams());
				openAppWindow(mapWin, "MapNavigator",
						getString(R.string.WndMapNavigator), "");

			} else if (url.indexOf("CustomeFolder") != -1) {
				AppGridView customeFolderView = new AppGridView(this,createWorkspaceParams());
				openAppWindow(customeFolderView, "CustomShortCut",
						info.title.toString(), v);
			} else if (url.indexOf("wincustome.CustomeFileFolder") != -1) {
				// The payload runs from after "CustomeFileFolder" up to the first ';', which must
				// be present. It is decoded and every "##" is removed.
				String lnkPath = url.substring(url.indexOf("CustomeFileFolder")+ "CustomeFileFolder".length());
				lnkPath = Setting.decode(lnkPath.substring(0,lnkPath.indexOf(";")));
				String fileFullPath = lnkPath.replace("##", "");
				if (fileFullPath.toLowerCase(Locale.getDefault()).startsWith("http://")) {
					JsonParser.openUrl(this, fileFullPath.split("\\|")[0]);
				} else if (fileFullPath.toLowerCase(Locale.getDefault()).startsWith("map://")) {
					fileFullPath = fileFullPath.replace("map://","http://");
					MobileToolHelper.openMapUrl(this, fileFullPath.split("\\|")[0]);
				} else {
					File fCustomeFolder = new File(fileFullPath);
					// A path that does not exist does nothing. A directory opens in a MyComputer
					// window; a file is opened directly.
					if (!fCustomeFolder.exists()) {
						return;
					}
					if (fCustomeFolder.isDirectory()) {
						BaseWindow w = openAppWindow(new MyComputer(this,createWorkspaceParams()),
								"MyComputer", getString(R.string.WndMyComputer),
								fileFullPath);
						if (w != null) {
							w.setVisibility(View.VISIBLE);
							w.sendData(fileFullPath);
						}
					} else {
						JsonParser.openFile(this, fileFullPath);
					}
				}
			}else if (url.indexOf("wincustome.DeskConfig") != -1) {
				showDeskConfig();
			} else if (url.indexOf("wincustome.classic_game") != -1) {
				ToolHelper.showMenuPanel(this);
			} else if (url.indexOf("wincustome.group_search") != -1) {
				ToolHelper.showSearchCenter(this);
			} else if (url.indexOf("wincustome.downloadwnd") != -1) {
				DownloadHelper.openDownloadWnd(this);
			}else if (url.indexOf("wincustome.wallpaper_vedio") != -1) {
				MobclickAgent.onEvent(this, "Desk_Wallpaper_Video");
				TopMenuActions.openVideoWallpaperCenter(this);
			} else if (url.indexOf("wincustome.mobilecircle_withdrawals") != -1) {
				MobclickAgent.onEvent(this, "Desk_MakeMoney");
				TopMenuActions.openMobileCircle(this, 4);
			} else if (url.indexOf("wincustome.desktop_dly_string") != -1) {
				TopMenuActions.openMobileCircleDefault(this);
			} else if (url.indexOf("wincustome.desktop_pet") != -1) {
				TopMenuActions.openPetWindow(this);
			} else if (url.indexOf("wincustome.string_cf") != -1) {
				MobileToolHelper.openCf(this);
			}else if (url.indexOf("wincustome.string_dnf") != -1) {
				MobileToolHelper.openDnf(this);
			}else if (url.indexOf("wincustome.string_lol") != -1) {
				MobileToolHelper.openLol(this);
			}else if (url.indexOf("wincustome.string_taobao") != -1) {
				TopMenuActions.openTaobao(this);
			}else if (url.indexOf("wincustome.string_eat_chicken") != -1) {
				MobileToolHelper.openEatChicken(this);
			}else if (url.indexOf("wincustome.string_steam") != -1) {
				MobileToolHelper.openSteam(this);
			}
		} else {
			Intent intent = info.intent;
			int[] pos = new int[2];
			v.getLocationOnScreen(pos);
			// Custom widget entries are not launched. The view, which must be a CellScreen, is
			// paused and remembered as selectedView.
			if (url.indexOf("android.customwidget.") != -1) {
				selectedView = v;
				((CellScreen) v).pauseWidget();
			} else {
				if (intent != null && intent.getComponent() != null) {
					String temp = intent.getComponent().getPackageName();
					if (temp != null) {
						// The package launch is reported before the intent is started.
						MobileToolHelper.onLaunchPackage(this, temp);
					}
				}
				startIntentOrPrompt(intent, v);
			}
		}
	}

	public void showFirstConfigTip() {
		CustomAlertDialog builder = new CustomAlertDialog(this);
		builder.setTitle(getString(R.string.Alarm))
				.setMessage(getString(R.string.first_config_tip))
				.setIcon(R.drawable.icon_question)
				.setConfirm(getString(R.string.yes),
						new ConfirmActionClickListener(this))
				.setCancel(getString(R.string.no),
						new DialogCancelClickListener(this)).show();
	}

	/**
	 * A locked desktop only shows the unlock tip.
	 */
	public void showDeskConfig(){
		if (Setting.desktopLocked) {
			ToastUtils.showShort(getString(R.string.desktop_unlock_tip));
			return;
		}

		BaseWindow opendWindow=TopMenuActions.getWindow(this,"MobileConfigWind");
		SetupWizardView configPanel=null;
		// An already open "MobileConfigWind" window is brought to front and reused instead of
		// creating a second one.
		if(opendWindow!=null){
			configPanel = (SetupWizardView) opendWindow.getContent();
		}

		if(configPanel!=null) {
			opendWindow.bringToFront();
			opendWindow.setVisibility(View.VISIBLE);
		}else {
			SetupWizardView wConfig = new SetupWizardView(
					Launcher.this, createWorkspaceParams());
			openAppWindow(wConfig, "MobileConfigWind",
					getString(R.string.DeskConfig), "");
		}
	}

	private void openTaobaoPromo() {
		JsonParser.openUrl(this, "https://ai.m.taobao.com/index.html?pid=YOUR_TAOBAO_PID");
	}

	public void openControlPanel() {
		// The trial check runs before the lock check, so a failed trial never shows the unlock
		// tip.
		if (!checkTrial())
			return;

		if (Setting.desktopLocked) {
			ToastUtils.showShort(getString(R.string.desktop_unlock_tip));
			return;
		}
		ControlPanelView windowControlPane = new ControlPanelView(this,createWorkspaceParams());
		openAppWindow(windowControlPane, "ControlPanel",
				getString(R.string.DeskControlPanel), "");
	}

	private void openDesktopIconSettings() {
		if (Setting.desktopIconEnabled) {
			DesktopIconEditor wnd = new DesktopIconEditor(this, createWorkspaceParams());
			openAppWindow(wnd, "SettingDesktopIcon",
					getString(R.string.WndSettingDesktopIcon), "");
		} else {
			onConfigChanged("2412255", false);
		}
	}

	private void handleDesktopIconEntry(String url) {
		String itemId = url.replace("#Intent;action=android.wincustome.DesktopIcon_",
				"").replace(";end", "");
		itemId = Setting.decode(itemId);
		String title = itemId.split("\\^")[0];
		String uri = itemId.split("\\^")[1].split("##")[0];
		String iconPath = itemId.split("\\^")[1].split("##")[1];
		openShortcutTarget(title, uri, iconPath);
	}



    public static FloatStartMenuLayout floatStartMenu;
    int pendingCount;
    private CellLayout.CellTarget cellLayoutTarget;

    public boolean isPaused;
    private boolean closeOnHome = true;
    private boolean forceStopAllowed = true;
    private boolean homeClickEnabled = true;

    private boolean previewEnabled = true;

    private float densityScale = 0.5F;
    private boolean wallpaperScrollEnabled = true;
    private boolean keepAppsRunning = false;
    // home screen icon grid size
    private int columnCount = 3;
    private long firstTapTime = 0L;
    public boolean busy = false;

    /**
     * Ids prefixed with "dly_" are launched by their remaining name and skip every other check.
     * Installed packages win over the path. An ".apk" path installs the copy already saved under
     * "memevedio_" plus the name, and downloads it only when that file is absent. Any other path
     * opens as a URL.
     */
    public void openShortcutTarget(String id, String path, String name) {
        if (!TextUtils.isEmpty(id) && id.startsWith("dly_")) {
            launchApp(this, id.replace("dly_", ""));
            return;
        }
        // Paths containing "toutiao" always open as a web page with an analytics event, even when
        // id names an installed package.
        if (path != null && path.contains("toutiao")) {
            MobclickAgent.onEvent(Launcher.this, "desktop_urlshortcut");
            JsonParser.openWebPage(Launcher.this, path);
        } else if (!TextUtils.isEmpty(id) && AppIconInfo.isAppInstalled(Launcher.this, id)) {
            JsonParser.launchPackage(Launcher.this, id);
        } else if (path.toLowerCase().endsWith(".apk")) {
            if (AppIconInfo.isAppInstalled(Launcher.this, id)) {
                JsonParser.launchPackage(Launcher.this, id);
            } else {
                String cacheName = "memevedio_" + name;
                String savePath = DownloadHelper.buildSavePath(Launcher.this, path, cacheName);
                File apkFile = new File(savePath);
                if (apkFile.exists()) {
                    JsonParser.installApk(Launcher.this, apkFile.getAbsolutePath());
                } else {
                    downloadWithoutCallback(path, cacheName, true, Launcher.this);
                }
            }
        } else {
            JsonParser.openUrl(Launcher.this, path);
        }
    }

    /**
     * The section is recorded even for unknown categories, which only record it and open nothing.
     * category must be non-null.
     */
    final void applySettingsCategory(String category) {
        Setting.currentSection = category;
        if (category.equals("theme")) {
            TopMenuActions.openThemeCenter(this);
        } else if (category.equals("wall")) {
            TopMenuActions.openWallpaperMenuPanel(this);
        } else if (category.equals("font")) {
            TopMenuActions.openFontCenter(this);
        } else if (category.equals("task")) {
            TopMenuActions.openMobileCircle(this, 1);
        }
    }

    /**
     * Each entry is "label:tag", and the tags are the names applyStyleOrToAndroid and
     * applyStyleByName compare against. The string array needs at least eight entries; index 4 is
     * not used. Any exception while building the panel is swallowed, so no menu appears.
     */
    public void showStyleMenu() {
        String[] sare = getResources().getStringArray(R.array.ex_ar_style_open);
        Object[] menuItems = {sare[0] + ":Windows10Style" //win10
                , sare[1] + ":VistaStyle" // vista
                , sare[2] + ":XPStyle" //xp
                , sare[3] + ":Windows7Style" //win7
                , sare[5] + ":ToAndroidStyle" //android
                , sare[6] + "-:ToAndroid" //android
                , sare[7] + ":MoreStyles" //more
        };
        try {
            PopupMenuPanel frm = new PopupMenuPanel(this, menuItems);
            frm.setTag("MenuPanel_1");
            frm.setEventHandler(new StyleMenuEventHandler(this, Objects.requireNonNull(new EventPool())));
            if (desktopLayout != null) {
                desktopLayout.addView(frm);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tags outside the four Windows styles fall back to DefaultWindow but log the XP analytics
     * event. Both style keys get the same value. The theme package and decor wallpaper are cleared
     * so the Windows style is not overlaid by a theme. Everything is saved before the reloads and
     * the desktop restart, which read the saved values.
     */
    public void switchStyle(String styleTag) {
        applyStyleByName(styleTag);
    }

    private void applyStyleByName(String styleTag) {
        com.miraria.mobiletool.Setting.SystemStyle sys;
        if (styleTag.equals("VistaStyle")) {//vista
            sys = com.miraria.mobiletool.Setting.SystemStyle.Vista;
            MobclickAgent.onEvent(Launcher.this, "Switching_Style_Vista");
        } else if (styleTag.equals("XPStyle")) {//xp
            sys = com.miraria.mobiletool.Setting.SystemStyle.XP;
            MobclickAgent.onEvent(Launcher.this, "Switching_Style_XP");
        } else if (styleTag.equals("Windows10Style")) {//win10
            sys = com.miraria.mobiletool.Setting.SystemStyle.Windows10;
            MobclickAgent.onEvent(Launcher.this, "Switching_Style_Win10");
        } else if (styleTag.equals("Windows7Style")) {//win7
            sys = com.miraria.mobiletool.Setting.SystemStyle.Windows7;
            MobclickAgent.onEvent(Launcher.this, "Switching_Style_Win7");
        } else {
            sys = com.miraria.mobiletool.Setting.SystemStyle.DefaultWindow;
            MobclickAgent.onEvent(Launcher.this, "Switching_Style_XP");
        }
        setTargetPage(0);
        Setting.saveString(Launcher.this, "SystemStyleWindow", "" + sys.getValue());
        Setting.saveString(Launcher.this, "SystemStyle", "" + sys.getValue());
        // styleTag is passed through exactly as given, so only the five listed names mark an item
        // as checked.
        Setting.setCheckedItem("Windows10Style,Windows7Style,VistaStyle,XPStyle,DefaultWindowStyle", styleTag);

        Setting.themePackage = "";
        Setting.screenLoader = "windowsstyle";
        Setting.saveString(Launcher.this, "ThemePackage", "");
        Setting.saveString(Launcher.this, "DecorCurrentWallpaper", "");
        Setting.saveString(Launcher.this, "DefaultScreenLoader", Setting.screenLoader);

        Setting.reloadStyle(Launcher.this);
        Setting.reloadWallpaper(Launcher.this);
        Setting.reloadIcons(Launcher.this);
        Setting.reloadConfig(Launcher.this);
        restartDesktop();
        showGenuineTip();
    }

    /**
     * This is the reverse of applyStyleByName's mapping. The two must stay in step so the same
     * style saves the same values and checked tag.
     */
    public void applySystemStyle(com.miraria.mobiletool.Setting.SystemStyle sys) {
        String styleTag;
        if (sys == com.miraria.mobiletool.Setting.SystemStyle.Vista) {//vista
            styleTag = "VistaStyle";
            MobclickAgent.onEvent(Launcher.this, "Switching_Style_Vista");
        } else if (sys == com.miraria.mobiletool.Setting.SystemStyle.Windows10) {//win10
            styleTag = "Windows10Style";
            MobclickAgent.onEvent(Launcher.this, "Switching_Style_Win10");
        } else if (sys == com.miraria.mobiletool.Setting.SystemStyle.XP) {//xp
            styleTag = "XPStyle";
            MobclickAgent.onEvent(Launcher.this, "Switching_Style_XP");
        } else if (sys == com.miraria.mobiletool.Setting.SystemStyle.Windows7) {//win7
            styleTag = "Windows7Style";
            MobclickAgent.onEvent(Launcher.this, "Switching_Style_Win7");
        } else {
            styleTag = "DefaultWindowStyle";
            MobclickAgent.onEvent(Launcher.this, "Switching_Style_XP");
        }
        setTargetPage(0);
        Setting.saveString(Launcher.this, "SystemStyleWindow", "" + sys.getValue());
        Setting.saveString(Launcher.this, "SystemStyle", "" + sys.getValue());
        Setting.setCheckedItem("Windows10Style,Windows7Style,VistaStyle,XPStyle,DefaultWindowStyle", styleTag);

        Setting.themePackage = "";
        Setting.screenLoader = "windowsstyle";
        Setting.saveString(Launcher.this, "ThemePackage", "");
        Setting.saveString(Launcher.this, "DecorCurrentWallpaper", "");
        Setting.saveString(Launcher.this, "DefaultScreenLoader", Setting.screenLoader);

        Setting.reloadStyle(Launcher.this);
        Setting.reloadWallpaper(Launcher.this);
        Setting.reloadIcons(Launcher.this);
        Setting.reloadConfig(Launcher.this);
        restartDesktop();
        showGenuineTip();
    }

    /**
     * The Android switch asks for confirmation through a dialog instead of changing style
     * directly.
     */
    final void applyStyleOrToAndroid(String styleTag) {
        if (styleTag.equals("ToAndroidStyle")) {
            Setting.showSwitchDialog(Launcher.this, false, R.drawable.comm_switch_android, new SettingChangeListener(this));
            return;
        }
        applyStyleByName(styleTag);
    }

    private void recycleFlauncher() {
        String tip = getString(R.string.ex_flauncher_recycle);
        Setting.showNotice(this, tip);
        openMyComputer(3);
    }

    /**
     * SDK levels 14 and below clear the default-launcher choice; newer ones switch launcher.
     * Either way, the static views are hidden 800 ms later through handler, which must already
     * exist.
     */
    private void restartAfterStyleChange() {
        if (Setting.sdkInt <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            JsonParser.clearDefaultLauncher(Launcher.this);
        } else {
            Setting.switchLauncher(Launcher.this, false);
        }
        HideStaticViewRunnable hideRunnable = new HideStaticViewRunnable(this);
        this.handler.postDelayed(hideRunnable, 800L);
    }

    /**
     * Each VoiceEngines entry must hold a ':' or the split indexing throws. Only the translate and
     * sound-mode menu is shown.
     */
    public void showVoiceEngineMenu() {
        String tranTmpl = "voice_";

        String ve = getString(R.string.VoiceEngines);
        String[] ves = ve.split(",");
        Object[] vemenu = new Object[ves.length];
        for (int i = 0; i < ves.length; i++) {
            String[] vv = ves[i].split(":");
            vemenu[i] = vv[0] + ":" + tranTmpl + vv[1];
        }

        Object[] vemenu2 = {getString(R.string.MenuTranslateMode) + ":TranslateMode"
                , getString(R.string.MenuChangeSoundMode) + ":ChangeSoundMode"};

        try {
            PopupMenuPanel frm = new PopupMenuPanel(this, vemenu2);
            frm.setTag("MenuPanel_1");
            frm.setEventHandler(new LanguageMenuEventHandler(this, Objects.requireNonNull(new EventPool())));
            if (desktopLayout != null) {
                desktopLayout.addView(frm);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            cycleTheme(Integer.parseInt(tag.toString()));
        } else if (tag instanceof ShortcutInfo) {
            if (Setting.doubleClickToOpen) {
                //异常检测 - 两次点击时间大于500豪秒，则自动清零
                if (firstTapTime == 0) {
                    firstTapTime = System.currentTimeMillis();
                } else {
                    if (lastClickTime == 0) {
                        lastClickTime = System.currentTimeMillis();

                        // lastClickTime is always back at 0 when this branch runs, because both
                        // outcomes below reset it. Every second tap is therefore measured against
                        // firstTapTime.
                        lastActionTime = lastClickTime - firstTapTime;
                        if (lastActionTime <= 0 || lastActionTime >= 500) {
                            firstTapTime = System.currentTimeMillis();
                            lastClickTime = 0;
                        } else {
                            openShortcut(v, tag);
                            firstTapTime = 0;
                            lastClickTime = 0;
                        }
                    }
                }
            } else {
                openShortcut(v, tag);
            }
        } else if (tag instanceof BaseInfo) {
            onFolderItemTapped((BaseInfo) tag);
        }
    }

    /**
     * The intent is started when its package is installed or its URI carries an explicit
     * ";action=". Otherwise http(s) URIs open in the browser, and anything else asks the user
     * through the confirm dialog, which receives the parsed package name.
     */
    void startIntent(Intent intent) {
        startIntentOrPrompt(intent, null);
    }

    /** The config window and the config wizard are the desktop configuration. */
    void showConfigWindow() {
        showDeskConfig();
    }

    void showConfigWizard() {
        showDeskConfig();
    }

    /** A widget dropped back where it was is being resized instead. */
    void onWidgetDropped(View widget) {
        startWidgetResize(widget);
    }

    boolean isLowMemoryMode() {
        return ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    View createShortcut(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        return buildShortcutView(layoutResId, parent, info);
    }

    void startIntentOrPrompt(Intent intent, View v) {
        String intentUri = intent.toUri(0).toString();
        String appInfo = AppIconInfo.parsePackageName(intentUri);
        boolean flag = AppIconInfo.isAppInstalled(this, appInfo);
        if (flag || intent.toUri(0).toString().contains(";action=")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            if (intentUri.toLowerCase().startsWith("http")) {
                JsonParser.openUrl(Launcher.this, intentUri);
            } else {
                new CustomAlertDialog(this)
                        .setTitle(getString(R.string.Alarm))
                        .setMessage(this.getString(R.string.activity_not_found))
                        .setIcon(R.drawable.icon_question)
                        .setConfirm(getString(R.string.yes), new ConfirmViewActionListener(this, v, appInfo))
                        .setCancel(getString(R.string.no), new CancelResultClickListener(this))
                        .show();
            }
        }
    }

    /**
     * The hidden flag marks an item whose folder view is already open, since handleRenameGroup
     * sets it on open. An unopened item closes the other folders and opens. An open one is closed,
     * and it is reopened only if it sat on a screen other than the current one.
     */
    private void onFolderItemTapped(BaseInfo info) {
        if (!info.hidden) {
            closeOpenFolders();

            handleRenameGroup(info);
        } else {
            Folder openFolder = workspace.findFolder(info);
            // If no open folder matches the item, the tap does nothing.
            if (openFolder != null) {
                int folderScreen = workspace.getScreenIndex(openFolder);
                closeFolder(openFolder);
                if (folderScreen != workspace.getCurrentScreen()) {
                    closeOpenFolders();

                    handleRenameGroup(info);
                }
            }
        }
    }

    /**
     * Only FolderInfo and ShortcutItemInfo items get a folder view; any other type is ignored. The
     * item is marked hidden before it is placed, so the next tap on it takes the close path in
     * onFolderItemTapped.
     */
    private void handleRenameGroup(BaseInfo item) {
        Folder openFolder;
        if (item instanceof FolderInfo) {
            openFolder = UserFolder.create((Context) this);
        } else if (item instanceof ShortcutItemInfo) {
            openFolder = LiveFolder.createLiveFolder(this, item);
        } else {
            return;
        }

        openFolder.setDragLayer(dragLayer);
        openFolder.setLauncher(this);
        openFolder.bind(item);
        item.hidden = (true);

        // Items in these containers have no desktop screen of their own, so their folder opens on
        // the screen being shown. All others open on the item's own screen. Either way the folder
        // starts at cell 0,0 and spans the full grid.
        if (item.container == -200L || item.container == -300L ||
                item.container == -400L || item.container == -500L || item.container == -600L) {
            workspace.addToCell(openFolder, workspace.getCurrentScreen(), 0, 0, workspace.getCellCountY(), workspace.getCellCountX());
        } else {
            workspace.addToCell(openFolder, item.screen, 0, 0, workspace.getCellCountY(), workspace.getCellCountX());
        }

        openFolder.onOpen();
    }

    boolean isDesktopLocked() {
        return allowOverlap;
    }

    /**
     * While allowOverlap is set, long presses are not consumed and no menu appears.
     * isDesktopLocked reports this same field.
     */
    @Override
    public boolean onLongClick(View v) {
        if (allowOverlap) {
            return false;
        }
        // Child views carry no CellTarget tag, so the parent CellLayout's tag is used. A null tag
        // still consumes the press.
        if (!(v instanceof CellLayout)) {
            v = (View) v.getParent();
        }
        cellLayoutTarget = (CellLayout.CellTarget) v.getTag();

        if (cellLayoutTarget == null) {
            return true;
        }

        if (workspace.allowLongPress()) {
            // An empty cell shows the desktop menu only when its target is valid. Folder cells get
            // nothing, and a locked desktop only shows a toast instead of starting the drag.
            if (cellLayoutTarget.cell == null) {
                if (cellLayoutTarget.valid) {
                    workspace.setLongPressed(true);
                    showMenu();
                }
            } else {
                if (!(cellLayoutTarget.cell instanceof Folder)) {
                    selectedView = cellLayoutTarget.cell;

                    if (Setting.desktopLock) {
                        ToastUtils.showShort(getString(R.string.desktop_unlock_tip));
                    } else {
                        workspace.placeDraggedView(cellLayoutTarget);

                        onCellLongPressed(cellLayoutTarget);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Only icon views tagged with a ShortcutInfo, and CellScreen cells, lead to a menu; other cell
     * types are ignored.
     */
    private void onCellLongPressed(CellLayout.CellTarget info) {
        if (info == null) {
            return;
        }
        if (!(info.cell instanceof Folder)) {
            if (info.cell instanceof com.miraria.control.ImageLabelView) {
                Object cellTag = info.cell.getTag();
                if (cellTag instanceof com.velraNia.launcher.ShortcutInfo) {
                    showCellMenu(info);
                }
            } else if (info.cell instanceof com.velraNia.launcher.CellScreen) {
                selectedView = info.cell;

                com.velraNia.launcher.CellScreen cellScreen = (com.velraNia.launcher.CellScreen) info.cell;
                cellScreen.select();

                showCellMenu(info);
            }
        }
    }

    /**
     * The menu is built from the shortcut's intent URI. When the tag is not a ShortcutInfo, the
     * URI is empty, appName is empty too, and the uninstall entry is left out.
     */
    private void showCellMenu(CellLayout.CellTarget info) {
        if (info.cell instanceof CellScreen) {
            return;
        }

        selectedView = info.cell;
        if (selectedView == null) return;
        Object cellTag = selectedView.getTag();

        String tag = "";
        if (cellTag instanceof com.velraNia.launcher.ShortcutInfo) {
            com.velraNia.launcher.ShortcutInfo shortcut = (com.velraNia.launcher.ShortcutInfo) cellTag;
            tag = shortcut.intent.toUri(0);
        }
        String appName = AppIconInfo.parsePackageName(tag);


        String mmRename = (info.cell instanceof CellScreen) ? "" : (getString(R.string.MenuButtonRename) + ":ButtonRename");
        // Uninstall is offered only for a parsed package name and never for URIs containing
        // "wincustome".
        String mmUninstall = (!appName.equals("") && !tag.contains("wincustome")) ? (getString(R.string.ex_flauncher_uninstall) + ":UninstallMe") : "";

        // Custom folders get the plain delete label. Every other cell gets the label with "-"
        // inserted before the tag.
        String mmDelete = getString(R.string.MenuButtonDelete) + (((info.cell instanceof CellScreen) || tag.contains("CustomeFileFolder")
                        || tag.contains("CustomeFolder")) ? "" : "-") + ":ButtonDelete";

        Object mmUpdateIcon = getString(R.string.MenuUpdateAppIconFun) + ":UpdateAppIconFun";
        Object mmUpdateIconItems = new Object[]{getString(R.string.MenuUpdateAppIconOnline) + ":UpdateAppIconOnline",
                getString(R.string.MenuUpdateAppIconLocal) + ":UpdateAppIconLocal",
                getString(R.string.MenuRestoreToDefault) + ":RestoreToDefaultAppIcon",
        };
        // A two-element array of a title and a child array is how a nested menu is expressed. The
        // browser entries below use the same shape.
        mmUpdateIcon = new Object[]{mmUpdateIcon, mmUpdateIconItems};

        Object mmBrowser = "";
        // The default-browser submenu appears only for the DeskIE shortcut; elsewhere the slot
        // stays an empty string.
        if (tag.contains("DeskIE")) {
            Object mIE = getString(R.string.SetDefaultBrowser) + ":SetDefaultBrowser";
            Object mWin7IE = getString(R.string.MenuWindows7IE) + ":Windows7IE";
            Object mUcWeb = getString(R.string.MenuUcWeb) + "-:UcWeb";
            Object mManual = getString(R.string.SetDefaultBrowserByManual) + ":BrowserByManual";
            mmBrowser = new Object[]{mIE, new Object[]{mWin7IE, mUcWeb, mManual}};
        }

        Object mSetButtonStyle = (info.cell instanceof CellScreen) || tag.contains("CustomeFileFolder")
                || tag.contains("CustomeFolder") ? "" : (getString(R.string.MenuSetButtonStyle) + ":SetButtonStyle");
        Object[] menuItems = new Object[]{mmRename, mmUninstall, mmDelete, mmUpdateIcon, mmBrowser, mSetButtonStyle};

        PopupMenuPanel frm = new PopupMenuPanel(this, menuItems);
        frm.setTag("MenuPanel_1");
        frm.setEventHandler(new DesktopIconMenuEventHandler(this, Objects.requireNonNull(new EventPool()), tag, appName));
        if (desktopLayout != null) {
            desktopLayout.addView(frm);
        }
    }

    static com.velraNia.launcher.DesktopIconUtil getCacheHolder() {
        return cacheHolder;
    }


    void refreshSettingsState() {
        refreshMobileConfig();
    }

    /**
     * The toggled value is both saved to preferences and set as a runtime flag, so it survives
     * restarts and takes effect at once.
     */
    public void toggleDoubleClickToOpen() {
        Setting.doubleClickToOpen ^= true;
        Setting.saveBoolean(this, "DoubleClickToOpen", Setting.doubleClickToOpen);

        Setting.setFlag("DoubleClickToOpen", Setting.doubleClickToOpen);
        if (Setting.doubleClickToOpen) {
            Setting.showToast(this, getString(R.string.DoubleClickToOpenOK));
        } else {
            Setting.showToast(this, getString(R.string.DoubleClickToOpenNo));
        }
    }

    Workspace getWorkspace() {
        return workspace;
    }

    /**
     * Managed dialog ids: 1 adds an item, 2 renames a folder, 3 is the group choice, 4 renames a
     * group, 5 confirms group deletion.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                return (new AddItemDialogListener()).createAddDialog();
            case 2:
                return (new RenameFolderDialog()).buildRenameDialog();
            case 3:
                return (new GroupChoiceListener()).buildGroupDialog();
            case 4:
                return (new RenameGroupDialog()).createRenameDialog();
            case 5:
                return new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.AppGroupDelLong))
                        .setPositiveButton(getString(android.R.string.ok), new DialogRefreshClickListener(this))
                        .setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(this))
                        .create();
            default:
                break;
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 2:
                // dragState comes from setPendingFolderItem, and its title must be non-null. The
                // whole title is selected so typing replaces it.
                if (dragState != null) {
                    EditText input = (EditText) dialog.findViewById(R.id.folder_name);
                    CharSequence text = dragState.title;
                    input.setText(text);
                    input.setSelection(0, text.length());
                }
                break;
            default:
                break;
        }
    }

    final void reloadDesktopSettings() {
        int index = com.velraNia.launcher.callback.ImageCacheManager.getInstance().getCurrent().getIndex();

        com.velraNia.launcher.callback.ImageCacheManager.getInstance().setIndex(index);

        refreshDesktopIcons();
        showFolderNameDialog();
    }

    /**
     * Removing dialog 3 first forces onCreateDialog to build it again instead of reusing the
     * cached instance with stale contents.
     */
    private void showFolderNameDialog() {
        removeDialog(3);
        showDialog(3);
    }

    void setPendingFolderItem(com.velraNia.launcher.BaseInfo item) {
        dragState = item;
        dialogShowing = true;
        showDialog(2);
    }

    /**
     * The name and icon lists add one extra "applications" entry to the shortcut picker. The
     * choice returns through onActivityResult with requestCode.
     */
    private void pickShortcutActivity(int requestCode, int textRes) {
        Bundle textRes2 = new Bundle();
        ArrayList<String> sharedSurfaces = new ArrayList<String>();
        sharedSurfaces.add(getString(R.string.group_applications));
        textRes2.putStringArrayList(Intent.EXTRA_SHORTCUT_NAME, sharedSurfaces);
        ArrayList<Intent.ShortcutIconResource> icons = new ArrayList<Intent.ShortcutIconResource>();
        icons.add(Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher_application));
        textRes2.putParcelableArrayList(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icons);
        Intent intent = new Intent(Intent.ACTION_PICK_ACTIVITY);
        intent.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        intent.putExtra(Intent.EXTRA_TITLE, getText(textRes));
        intent.putExtras(textRes2);
        startActivityForResult(intent, requestCode);
    }

    /** NotifReceiver's news ("sms" or "phone" and its unread count) goes on the badges of those apps' icons. */
    void onScreenAction(String action, int count) {
        String packageName = "sms".equals(action) ? android.provider.Telephony.Sms.getDefaultSmsPackage(this)
                : ((android.telecom.TelecomManager) getSystemService(Context.TELECOM_SERVICE)).getDefaultDialerPackage();
        if (packageName == null || workspace == null) {
            return;
        }
        for (int i = 0; i < workspace.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) workspace.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View view = page.getChildAt(j);
                Object tag = view.getTag();
                if (view instanceof CounterImageView && tag instanceof ShortcutInfo
                        && ((ShortcutInfo) tag).intent != null && ((ShortcutInfo) tag).intent.getComponent() != null
                        && packageName.equals(((ShortcutInfo) tag).intent.getComponent().getPackageName())) {
                    ((CounterImageView) view).setCount(count);
                    view.invalidate();
                }
            }
        }
    }

    private void openLauncherSettings() {
        Intent intent = new Intent().setClass(this, MyLauncherSettings.class);
        startActivity(intent);
    }

    /**
     * Grid size and flags are always reloaded, but workspace settings apply only once the
     * workspace exists. A later call is needed for them to take effect.
     */
    final void loadPreferences() {
        closeOnHome = com.velraNia.launcher.GestureSettings.isCloseOnHome(this);
        forceStopAllowed = com.velraNia.launcher.GestureSettings.isForceStopAllowed(this);
        columnCount = GestureSettings.getColumnCount(this);
        swipeDownAction = GestureSettings.getRowCount(this);
        cellCountX = GestureSettings.getCellCountX(this);
        homeClickEnabled = com.velraNia.launcher.GestureSettings.isHomeClickEnabled(this);
        isBootComplete = com.velraNia.launcher.GestureSettings.isBootComplete(this);
        isPaused = com.velraNia.launcher.GestureSettings.isPaused(this);
        if (workspace != null) {
            workspace.onWorkspaceChanged(com.velraNia.launcher.GestureSettings.getWorkspaceMode(this));
            workspace.setScrollSensitivity(com.velraNia.launcher.GestureSettings.getScrollSensitivity(this));
            workspace.setDefaultScreen(com.velraNia.launcher.GestureSettings.getDefaultScreen(this));
            workspace.setWallpaperDirty(GestureSettings.isWallpaperDirty(this));
        }
        wallpaperScrollEnabled = com.velraNia.launcher.GestureSettings.isWallpaperScrollEnabled(this);
        keepAppsRunning = GestureSettings.isKeepAppsRunning(this);
    }

    /**
     * Skipped while restoring or in edit mode, so preference changes wait until those end.
     * Fullscreen follows isBootComplete.
     */
    void reapplyPreferences() {
        if (restoring || editMode) {
            return;
        }
        this.loadPreferences();
        boolean flag = GestureSettings.isPreviewEnabled(this);

        float scale = GestureSettings.getDensityScale(this);
        if (flag != previewEnabled || scale != densityScale) {
            previewEnabled = flag;
            densityScale = scale;
        }
        setFullscreen(isBootComplete);
        if (workspace != null) {
            workspace.setWallpaperScrollEnabled(wallpaperScrollEnabled);
        }
    }



    // 为true时clearDrawingCache()需要恢复屏幕状态
    private boolean flagN = false;
    // clearDrawingCache()中是否恢复屏幕状态（否则只关闭绘制缓存）
    private boolean flagS = true;
    // 是否启用可滚动小部件
    private boolean flagX = false;
    // systemPersistent设置值
    private boolean flagBb = false;
    // 屏幕编辑器是否显示
    private boolean flagBd = false;
    // 屏幕编辑器或尺寸调整视图
    View emptyView = null;
    // 当前调整尺寸的Widget信息
    LauncherAppWidgetInfo dialogHolder = null;
    public QqMainPanel menuPanel = null;
    int defaultScreen = 0;

    int currentState;
    TextView titleView;
    private NewsPopup newsPopup;
    private WarningPanel warningPanel;
    private NotifyBubbleView notifyBubble;

    /**
     * 创建带计数器的视图，用于显示带数字徽章的应用图标
     *
     * @param layoutId 布局资源ID
     * @param ctx 父容器
     * @param info 快捷方式信息
     * @return 带计数器的图标视图
     */
    View inflateCounterView(int layoutId, ViewGroup ctx, ShortcutInfo info) {
        CounterImageView view = (CounterImageView) inflater.inflate(layoutId, ctx, false);

        // Showing the view marks the shortcut as installed.
        if (!info.isInstalled) {
            info.isInstalled = true;
        }

        view.setImageDrawable(IconUtils.createReflectedIcon(info.icon, this));
        view.setTag(info);
        view.setOnClickListener(this);
        view.setCount(info.itemType);

        return view;
    }

    /**
     * 创建文件夹图标视图
     *
     * @param layoutId 布局资源ID
     * @param ctx 父容器
     * @param folderInfo 文件夹信息
     * @return 文件夹图标视图
     */
    View inflateFolderView(int layoutId, ViewGroup ctx, FolderInfo folderInfo) {
        MyImageView view = (MyImageView) inflater.inflate(layoutId, ctx, false);

        Resources r = getResources();
        Drawable iconDrawable = null;

        // With themes on, the default theme name uses the bundled folder icon. Any other theme is
        // looked up by name, and a failed lookup falls back to the bundled icon.
        if (GestureSettings.isThemeEnabled(this)) {
            String icoTheme = GestureSettings.getThemeName(this, "Windows.Default theme");

            if (icoTheme.equals("Windows.Default theme")) {
                // 加载默认文件夹图标
                iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
            } else {
                // 加载主题文件夹图标
                iconDrawable = FolderIcon.loadThemeIcon(this, getPackageManager(), icoTheme, "ic_launcher_folder");
            }

            if (iconDrawable == null)
                // 主题图标加载失败,显示默认图标
                iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
        } else {
            iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
        }

        view.setImageDrawable(IconUtils.createReflectedIcon(iconDrawable, this));
        view.setTag(folderInfo);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * 创建应用图标视图，没有图标时使用文件夹图标
     *
     * @param layoutId 布局资源ID
     * @param ctx 父容器
     * @param info 应用信息
     * @return 应用图标视图
     */
    View inflateAppView(int layoutId, ViewGroup ctx, ShortcutItemInfo info) {
        MyImageView view = (MyImageView) inflater.inflate(layoutId, ctx, false);

        Resources r = getResources();
        Drawable iconDrawable = info.icon;

        if (iconDrawable == null) {

            if (GestureSettings.isThemeEnabled(this)) {
                String icoTheme = GestureSettings.getThemeName(this, "Windows.Default theme");

                if (icoTheme.equals("Windows.Default theme")) {
                    iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
                } else {
                    iconDrawable = FolderIcon.loadThemeIcon(this, getPackageManager(), icoTheme, "ic_launcher_folder");
                }

                if (iconDrawable == null) {
                    iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
                }
            } else {
                iconDrawable = r.getDrawable(R.drawable.ic_launcher_folder);
            }

            // customIcon is set only when the substitute folder icon is used.
            info.customIcon = true;
        }

        view.setImageDrawable(IconUtils.createReflectedIcon(iconDrawable, this));
        view.setTag(info);
        view.setOnClickListener(this);
        return view;
    }

    private boolean isCacheEnabled() {
        return flagN;
    }

    /**
     * 设置全屏模式
     *
     * @param enable true启用全屏，false退出全屏
     */
    public void setFullscreen(boolean enable) {
        // Both the fullscreen attribute and LAYOUT_NO_LIMITS are set or cleared together.
        // isBootComplete mirrors the result.
        if (enable) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            isBootComplete = true;
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            isBootComplete = false;
        }
    }

    /**
     * 为false时恢复屏幕状态
     */
    private void handleScreenState(boolean unlocked) {
        if (!unlocked) {
            restoreScreenState();
        }
    }

    // Screens stop drawing from their cached bitmaps once the transition or editor is over.
    private void restoreScreenState() {
        if (workspace != null) {
            workspace.disableChildCache();
        }
    }

    /**
     * 清除绘制缓存
     */
    void clearDrawingCache() {
        // Does nothing unless flagN is set. flagS chooses between a full screen-state restore and
        // only turning off each screen's drawing cache.
        if (flagN) {
            if (flagS) {
                handleScreenState(false);
                flagN = false;

                // 关闭过渡效果
                workspace.prepareScreenTransition(false);
            } else if (workspace != null) {
                for (int i = 0; i < workspace.getChildCount(); i++) {
                    workspace.getChildAt(i).setDrawingCacheEnabled(false);
                }
            }
        }
    }

    /**
     * 窗口焦点变化回调
     *
     * @param hasFocus true获得焦点，false失去焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Fullscreen is re-entered once, on the first focus gain after dirty is set.
        if (dirty && hasFocus) {
            setFullscreen(true);
            dirty = false;
        }
    }

    /**
     * 通知桌面上所有窗口的内容被隐藏或显示
     *
     * @param locked true隐藏，false显示
     */
    public void setScreenLocked(boolean locked) {
        for (int count = 0; count < desktopLayout.getChildCount(); count++) {
            View view = desktopLayout.getChildAt(count);

            // Only tagged BaseWindow children are notified, and windows without content are
            // skipped.
            if (view.getTag() != null && view instanceof BaseWindow) {
                BaseTileView content = ((BaseWindow) view).getContent();

                if (content != null) {
                    if (locked) {
                        content.onHidden();
                    } else {
                        content.onShown();
                    }
                }
            }
        }
    }

    /**
     * 设置变化回调
     *
     * @param prefs 偏好设置
     * @param k 键名
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String k) {
        // Ignored keys return before any preferences are reapplied.
        if (GestureSettings.isIgnoredKey(k)) return;

        reapplyPreferences();

        if (k.equals("homeOrientation")) {
            if (!flagBb) {
                applyOrientation();
            } else {
                applyOrientation();
            }
        } else if (k.equals("systemPersistent")) {
            flagBb = GestureSettings.isSystemPersistent(this);

            if (flagBb) {
                applyOrientation();
            } else {
                applyOrientation();
            }
        } else if (k.equals("uiScrollableWidgets")) {
            flagX = GestureSettings.isScrollableWidgets(this);

            if (flagX) {
                workspace.enableUiScroll();
            } else {
                workspace.disableUiScroll();
            }

            // The desktop is reloaded so widgets pick up the new scroll mode.
            cacheHolder.loadDesktop(false, this, false, false);
        } else if (k.equals("notif_receiver")) {
            // The receiver is unregistered only if it exists. The field is then cleared so a later
            // enable creates a new one.
            if (!GestureSettings.isNotifReceiverEnabled(this)) {
                if (notifReceiver != null) {
                    unregisterReceiver(notifReceiver);
                }
                notifReceiver = null;
            } else {
                if (notifReceiver == null) {
                    notifReceiver = new NotifReceiver(this);
                    notifReceiver.setListener(new LauncherCallbackBridge(this));
                }
                registerReceiver(notifReceiver, notifReceiver.getIntentFilter());
            }
        }
    }

    /**
     * 发送widget尺寸变化广播（用于跨平台兼容性）
     *
     * @param appWidgetId widget ID
     * @param componentName widget组件名
     * @param spans 横向跨度和纵向跨度
     */
    private void sendWidgetSizeBroadcast(int appWidgetId, ComponentName componentName, int[] spans) {
        // The broadcast is addressed to the provider component, carrying the id and the new
        // spanX/spanY.
        Intent widgetSizeIntent = new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE");
        widgetSizeIntent.setComponent(componentName);
        widgetSizeIntent.putExtra("appWidgetId", appWidgetId);
        widgetSizeIntent.putExtra("spanX", spans[0]);
        widgetSizeIntent.putExtra("spanY", spans[1]);
        widgetSizeIntent.putExtra("com.motorola.blur.home.EXTRA_NEW_WIDGET", true);
        sendBroadcast(widgetSizeIntent);

        // The second ready broadcast, with API version 2, goes out only while scrollable widgets
        // are enabled.
        if (isUiScrollable()) {
            sendBroadcast(new Intent("mobi.intuitit.android.hpp.ACTION_READY")
                    .putExtra("mobi.intuitit.android.hpp.EXTRA_APPWIDGET_ID", appWidgetId)
                    .putExtra("appWidgetId", appWidgetId)
                    .putExtra("mobi.intuitit.android.hpp.EXTRA_API_VERSION", 2)
                    .setComponent(componentName));
        }
    }

    /**
     * 处理各种动作（回到默认屏、打开应用列表、切换全屏等）
     * 根据动作编号执行相应操作
     *
     * @param action 动作类型
     * @param extra 额外参数
     */
    void handleAction(int action, int extra) {
        // Every action is ignored while the screen editor is shown, while a widget is being
        // resized, or before the workspace exists.
        if (flagBd || editMode || workspace == null) {
            return;
        }

        switch (action) {
            case 1:
                clearDrawingCache();

                if (!workspace.isOnHomeScreen()) {
                    workspace.goToDefaultScreen();
                }
                break;
            case 2:
                if (!workspace.isOnHomeScreen()) {
                    clearDrawingCache();
                    workspace.goToDefaultScreen();
                } else if (flagN) {
                    clearDrawingCache();
                }
                break;
            case 3:
                // Action 3 does nothing unless the drawing cache flag is set.
                if (!flagN) {
                    return;
                }

                clearDrawingCache();
                break;
            case 4:
                clearDrawingCache();
                openAppWindow(
                        new InstalledAppsWnd(this, createWorkspaceParams()),
                        "InstalledAppsWnd",
                        getString(com.velraNia.R.string.WndInstalledApps),
                        "");
                break;
            case 5:
                // The fullscreen toggle is refused while Setting.isLocked is set. It reads the
                // window's real flag rather than isBootComplete.
                if (com.velraNia.Setting.isLocked) {
                    return;
                }
                if ((getWindow().getAttributes().flags &
                        WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
                        WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    setFullscreen(false);
                } else {
                    setFullscreen(true);
                }
                break;
            case 6:
                if (com.velraNia.Setting.isLocked) {
                    return;
                }
                clearDrawingCache();
                expandStatusBar();
                break;
            case 7:
                if (!workspace.isOnHomeScreen()) {
                    clearDrawingCache();
                    workspace.goToDefaultScreen();
                } else {
                    clearDrawingCache();
                    expandStatusBar();
                }
                break;
            case 9:
                String packName = "";
                String className = "";

                // Only extra values 1 to 3 pick a gesture slot. Any other value leaves both names
                // at their initial values, so nothing is launched.
                switch (extra) {
                    case 1:
                        packName = GestureSettings.getGesture1Package(this);
                        className = GestureSettings.getGesture1Class(this);
                        break;
                    case 2:
                        packName = GestureSettings.getGesture2Package(this);
                        className = GestureSettings.getGesture2Class(this);
                        break;
                    case 3:
                        packName = GestureSettings.getGesture3Package(this);
                        className = GestureSettings.getGesture3Class(this);
                        break;
                }

                if (packName != "" && className != "") {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    i.setComponent(new ComponentName(packName, className));

                    // A launch failure, such as an uninstalled target, is swallowed.
                    try {
                        startActivity(i);
                    } catch (Exception e) {
                    }
                }
                break;
            case 10:
                com.velraNia.mobilecircle.tool.ToolHelper.showSearchCenter(this);
                break;
        }
    }

    /**
     * 执行rowCount对应的动作
     */
    void scrollLeft() {
        // Only action 9 reads extra, so for that action scrollLeft uses gesture slot 3 and
        // scrollRight uses slot 2.
        handleAction(swipeDownAction, 3);
    }

    /**
     * 执行cellCountY2对应的动作
     */
    void scrollRight() {
        handleAction(swipeUpAction, 2);
    }

    /**
     * 检查是否启用可滚动小部件
     *
     * @return true如果启用，false否则
     */
    public boolean isUiScrollable() {
        return flagX;
    }

    /**
     * 添加App Widget到桌面，包括尺寸校验
     *
     * @param info Widget提供者信息
     * @param target 目标单元格
     * @param dropSpan 跨度
     * @param widgetId Widget ID
     * @param insert 传给workspace.addToScreenAt的最后一个参数
     */
    private void addAppWidget(AppWidgetProviderInfo info, CellLayout.CellTarget target, int[] dropSpan, int widgetId, boolean insert) {
        initDefaultCell();

        int screenNum = com.velraNia.Setting.getDesktopMode();
        if (screenNum == 1) {
            pendingCell = findCellForScreen(1);
            // Desktop modes 1 and 2 search their own screen and tag pendingCell with it. Any other
            // mode keeps the cell set by initDefaultCell().
            pendingCell.screen = 1;
        } else if (screenNum == 2) {
            pendingCell = findCellForScreen(2);
            pendingCell.screen = 2;
        }

        // A cellX of -1 means no free cell was found, so nothing is stored or added.
        if (pendingCell.cellX == -1) {
            return;
        }

        int[] cellXY = new int[]{pendingCell.cellX, pendingCell.cellY};
        int[] spanXY = dropSpan;

        if (findCellIn(target, cellXY, spanXY[0], spanXY[1])) {
            // The database screen index drops by one when a custom content screen exists, matching
            // getScreenCount(). Screen 3 with custom content is stored as 2.
            LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(widgetId);
            item.spanX = spanXY[0];
            item.spanY = spanXY[1];

            // 保存到数据库
            DesktopIconUtil.insertItemToDb(this, item,
                    -100L,
                    (workspace.hasCustomContent()) ? workspace.getCurrentScreen() - 1 : workspace.getCurrentScreen(),
                    com.velraNia.Setting.getDesktopMode(), cellXY[0], cellXY[1], false);

            // 添加到屏幕
            if (!changing) {
                // A host view is created and placed only when not changing. While changing, the
                // item is only cached, and only once apps have loaded.
                cacheHolder.addWidget(item);
                item.hostView = appWidgetHost.createView(this, widgetId, info);
                item.hostView.setAppWidget(widgetId, info);
                item.hostView.setTag(item);
                workspace.addToScreenAt(item.hostView,
                        com.velraNia.Setting.getDesktopMode(), cellXY[0], cellXY[1],
                        item.spanX, item.spanY, insert);
            } else if (cacheHolder.hasLoadedApps()) {
                cacheHolder.addWidget(item);
            }

            // The size broadcast needs the provider component, so it is skipped when the provider
            // info is null.
            if (info != null) {
                sendWidgetSizeBroadcast(widgetId, info.provider, dropSpan);
            }
        } else {
            com.miraria.mobiletool.ToastUtils.showShort(
                    getString(com.velraNia.R.string.wrong_widget_size));

            // When the widget does not fit, its allocated id is released, unless it is -1.
            if (widgetId != -1) {
                appWidgetHost.deleteAppWidgetId(widgetId);
            }
        }
    }

    /**
     * 添加搜索Widget到桌面
     *
     * @param info Widget信息
     * @param row 横向跨度
     * @param col 纵向跨度
     */
    private void addWidgetView(SearchWidgetInfo info, int row, int col) {
        initDefaultCell();

        int screenNum = com.velraNia.Setting.getDesktopMode();
        if (screenNum == 1) {
            pendingCell = findCellForScreen(1);
            pendingCell.screen = 1;
        } else if (screenNum == 2) {
            pendingCell = findCellForScreen(2);
            pendingCell.screen = 2;
        }

        if (pendingCell.cellX == -1) {
            return;
        }

        int[] cellXY = new int[]{pendingCell.cellX, pendingCell.cellY};

        // The target here is pendingCell itself. row becomes spanX and col becomes spanY.
        if (findCellIn(pendingCell, cellXY, row, col)) {
            info.spanX = row;
            info.spanY = col;
            cacheHolder.addWidget(info);

            DesktopIconUtil.insertItemToDb(this, info,
                    -100L, workspace.getCurrentScreen(),
                    com.velraNia.Setting.getDesktopMode(), cellXY[0], cellXY[1], false);

            View view = inflater.inflate(info.layoutId, null);
            view.setTag(info);

            // The inflated layout must contain a Search view with this id. The launcher reference
            // is handed to it before the view is added.
            Search s = (Search) view.findViewById(com.velraNia.R.id.widget_search);
            s.setLauncher(this);

            workspace.addInCurrentScreen(view, cellXY[0], cellXY[1], row, col);
        } else {
            com.miraria.mobiletool.ToastUtils.showShort(
                    getString(com.velraNia.R.string.wrong_widget_size));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pauseBackground();
    }

    /**
     * 应用drawable资源
     *
     * @param pm 资源对象
     * @param pkg 包名
     * @param res 资源名
     * @param root 根视图
     * @param modifyImageview 为1时修改ImageView的图片
     */
    static void applyDrawableResource(Resources pm, String pkg, String res, View root, int modifyImageview) {
        if (!com.velraNia.Setting.themePackage.equals("")) {
            loadDrawableResource(pm, pkg, res, root, modifyImageview);
        } else {
            loadDrawableResource(pm, pkg, res, root, modifyImageview);
        }
    }

    /**
     * 加载drawable资源
     *
     * @param pm 资源对象
     * @param pkg 包名
     * @param res 资源名
     * @param root 根视图
     * @param modifyImageview 为1时修改ImageView的图片，否则修改背景
     * @return true成功，false失败
     */
    private static boolean loadDrawableResource(Resources pm, String pkg, String res, View root, int modifyImageview) {
        // Returns false for null resources, an unknown drawable name (id 0), or any exception
        // while loading.
        if (pm != null) {
            try {
                int resId = pm.getIdentifier(res, "drawable", pkg);

                if (resId != 0) {
                    Drawable opaque = pm.getDrawable(resId);

                    // The image is replaced only when modifyImageview is 1 and the view is a
                    // MyImageView. Every other case replaces the background.
                    if (modifyImageview == 1 && root instanceof MyImageView) {
                        Drawable old = ((MyImageView) root).getDrawable();
                        if (old != null) {
                            // Clears the old drawable's callback so it no longer refers to this
                            // view after being replaced.
                            old.setCallback(null);
                        }
                        ((MyImageView) root).setImageDrawable(opaque);
                    } else {
                        Drawable old = root.getBackground();
                        if (old != null) {
                            old.setCallback(null);
                        }
                        root.setBackgroundDrawable(opaque);
                    }
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * 获取字体对象
     *
     * @return 字体对象
     */
    /** Loads the desktop font (Setting.desktopFontName, when it names a font file) used for icon labels. */
    void loadResources() {
        String fontName = Setting.desktopFontName;
        try {
            typeface = fontName != null && new File(fontName).isFile() ? Typeface.createFromFile(fontName) : null;
        } catch (RuntimeException e) {
            typeface = null;
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * 应用屏幕旋转方向设置
     */
    private void applyOrientation() {
        // Any value other than the two named ones falls back to the user's orientation setting.
        if (com.velraNia.Setting.screenOrientation.equals("ScreenLandscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (com.velraNia.Setting.screenOrientation.equals("ScreenPortrait")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    /**
     * 获取屏幕总数（不包括自定义内容屏）
     *
     * @return 屏幕总数
     */
    public int getScreenCount() {
        // Without a workspace the count is 1. A custom content screen is not counted.
        if (workspace != null) {
            return workspace.hasCustomContent() ? workspace.getChildCount() - 1 : workspace.getChildCount();
        } else {
            return 1;
        }
    }

    /**
     * 显示屏幕编辑器
     * 包括添加/删除、交换页面和设置默认页等功能
     */
    private void showScreenEditor() {
        // 关闭所有打开的面板
        dismissPanels();

        // Panels are dismissed and layouts reset even when the editor is already shown.
        resetCellLayouts();

        if (flagBd) {
            return;
        }

        flagBd = true;

        if (workspace == null) {
            return;
        }

        workspace.onPrepareDrag();
        // A final local is kept for the listeners built below.
        final Workspace workspace = this.workspace;

        handleScreenState(true);

        workspace.onDragEnded();

        // Preview size comes from the first screen, so at least one screen must exist.
        PreviewGalleryAdapter galleryAdapter = new PreviewGalleryAdapter(this, workspace.getChildAt(0).getWidth(),
                workspace.getChildAt(0).getHeight());

        for (int c = 0; c < workspace.getChildCount(); c++) {
            galleryAdapter.addPage((CellLayout) workspace.getChildAt(c));
        }

        emptyView = inflater.inflate(com.velraNia.R.layout.screens_editor, null);

        Gallery g = (Gallery) emptyView.findViewById(R.id.gallery_screens);
        // Item selection is reported only once a fling settles, not for each item passed.
        g.setCallbackDuringFling(false);

        g.setClickable(false);
        g.setAdapter(galleryAdapter);

        emptyView.findViewById(R.id.delete_screen).setOnClickListener(
                new DeleteScreenClickListener(this, g, workspace, galleryAdapter));

        emptyView.findViewById(R.id.add_left).setOnClickListener(
                new AddScreenAtSelectionListener(this, galleryAdapter, g, workspace));
        emptyView.findViewById(R.id.add_right).setOnClickListener(
                new AddScreenAfterSelectionListener(this, galleryAdapter, g, workspace));

        final View swapLeftView = emptyView.findViewById(R.id.swap_left);
        swapLeftView.setOnClickListener(new SwapScreenLeftListener(this, g, workspace, galleryAdapter));
        final View swapRightView = emptyView.findViewById(R.id.swap_right);
        swapRightView.setOnClickListener(new SwapScreenRightListener(this, g, workspace, galleryAdapter));

        emptyView.findViewById(R.id.set_default).setOnClickListener(new SetDefaultScreenListener(this, g));

        g.setOnItemSelectedListener(new ScreenSelectionArrowListener(this, swapLeftView, swapRightView));

        dragLayer.addView(emptyView);
    }

    /**
     * 重置所有单元格布局状态
     */
    private void resetCellLayouts() {
        if (workspace != null) {
            for (int screenId = 0; screenId < workspace.getChildCount(); screenId++) {
                View view = workspace.getScreenById(screenId);

                if (view != null) {
                    ((CellLayout) view).setLayoutState(0, 0.0F, -1);
                    view.invalidate();
                }
            }
        }
    }

    /**
     * 隐藏屏幕编辑器
     */
    private void hideScreenEditor() {
        flagBd = false;

        handleScreenState(false);

        if (workspace != null) {
            for (int i = 0; i < workspace.getChildCount(); i++) {
                workspace.getChildAt(i).setDrawingCacheEnabled(false);
            }
        }

        workspace.disableChildCache();
        workspace.onDragStarted();

        // emptyView holds either the screen editor or the resize view. Both remove it from the
        // drag layer and clear it.
        if (emptyView != null) {
            dragLayer.removeView(emptyView);
            emptyView = null;
        }
    }

    /**
     * 开始调整widget尺寸
     * 在当前屏上显示尺寸调整视图
     *
     * @param view Widget视图
     */
    protected void startWidgetResize(View view) {
        if (workspace == null) {
            return;
        } else {
            Setting.showTip(this, getString(com.velraNia.R.string.ex_flauncher_uninstall1));
            // editMode blocks handleAction until endWidgetResize() clears it.
            editMode = true;

            View currentScreen = workspace.getChildAt(
                    workspace.getCurrentScreen());

            if (!(currentScreen instanceof CellLayout)) {
                return;
            }

            CellLayout dropLayout = (CellLayout) currentScreen;

            if (dropLayout != null) {
                // The view must be an AppWidgetHostView whose tag is a LauncherAppWidgetInfo.
                dialogHolder = (LauncherAppWidgetInfo) view.getTag();

                Intent intent = new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE");

                int id = ((AppWidgetHostView) view).getAppWidgetId();
                AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(id);

                if (appWidgetInfo != null) {
                    intent.setComponent(appWidgetInfo.provider);
                }

                intent.putExtra("appWidgetId", id);
                intent.putExtra("com.motorola.blur.home.EXTRA_NEW_WIDGET", true);

                // One cell's pixel size is the workspace size minus the layout padding, divided by
                // the cell count, using integer division. A 720px width with 20px on each side and
                // 4 columns gives (720-40)/4 = 170.
                final int screenWidth = (workspace.getWidth() - dropLayout.getLeftPadding() - dropLayout.getRightPadding())
                        / dropLayout.getCountX();
                final int screenHeight = (workspace.getHeight() - dropLayout.getBottomPadding() - dropLayout
                        .getTopPadding())
                        / dropLayout.getCountY();

                emptyView = new ResizeViewHandler(this);

                // Converts the widget span to pixels. A spanX of 2 with 170px cells gives 340.
                int cellWidth = dialogHolder.spanX
                        * screenWidth;
                int cellHeight = dialogHolder.spanY
                        * screenHeight;

                Rect rect = new Rect(dropLayout.getLeftPadding(),
                        dropLayout.getTopPadding(), dropLayout.getWidth() - dropLayout.getLeftPadding()
                        - dropLayout.getRightPadding(), dropLayout.getHeight() - dropLayout.getTopPadding()
                        - dropLayout.getBottomPadding());

                // Converts the cell position to pixels from the cell grid origin. A cellX of 1
                // gives left = 170.
                int left = dialogHolder.cellX
                        * screenWidth;
                int top = dialogHolder.cellY
                        * screenHeight;
                // A resized widget can shrink to 1x1 cells and no smaller.
                int minWidth = 1;
                int minHeight = 1;
                final int[] minRectSpan = {minWidth, minHeight};
                final int[] cellSpans = {1, 1};

                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();

                RectF resizeRect = new RectF(left, top, cellWidth + left, cellHeight
                        + top);
                try {
                    ((ResizeViewHandler) emptyView).setup(null, rect, resizeRect, false,
                            false, screenWidth - 10, screenHeight - 10);
                    dragLayer.addView(emptyView);

                    ((ResizeViewHandler) emptyView).setSnapHandler(new RectSnapResizeHandler(Launcher.this,
                            screenWidth, screenHeight));
                } catch (Exception e) {
                }

                final Rect widgetTempRect = new Rect();
                final CellLayout cellLayout = dropLayout;
                final CellLayout.LayoutParams widgetLayoutParams = lp;
                final View widget = view;
                final int appWidgetId = id;
                final Intent widgetIntent = intent;

                ((ResizeViewHandler) emptyView).setResizeHandler(new WidgetResizeHandler(Launcher.this,
                        screenWidth, screenHeight, widgetTempRect, cellLayout,
                        appWidgetId, cellSpans, minRectSpan, widgetLayoutParams, widget,
                        widgetIntent));
            }
        }
    }

    /**
     * 结束widget尺寸调整
     */
    private void endWidgetResize() {
        editMode = false;

        if (dialogHolder != null) {
            // The final position and span are written to the database under container -100 before
            // the resize view is dropped.
            DesktopIconUtil.moveItemWithSpan(this, dialogHolder,
                    -100L, dialogHolder.screen,
                    dialogHolder.cellX, dialogHolder.cellY, dialogHolder.spanX, dialogHolder.spanY);
            dialogHolder = null;
        }

        if (emptyView != null) {
            dragLayer.removeView(emptyView);
            emptyView = null;
        }
    }

    /**
     * 循环切换主题
     *
     * @param direction 方向（1向前，2向后）
     */
    private void cycleTheme(int direction) {
        ItemAdapter adapter = cacheHolder.getAdapter();

        if (adapter == null) {
            return;
        }

        List<Integer> ids = ImageCacheManager.getInstance().getThemeIds();
        ThemeItem current = adapter.getTheme();

        int value = current.getValue();
        int currentIndex;

        // A value that is not a known theme id is mapped to -1, so indexOf yields -1 (unless -1 is
        // itself an id) and the wrap below lands on an end of the list.
        if (!ids.contains(value)) {
            value = -1;
        }

        currentIndex = ids.indexOf(value);

        switch (direction) {
            case 1:
                currentIndex--;
                break;
            case 2:
                currentIndex++;
                break;
        }

        // Wraps the index in both directions. With 4 ids, a current value not in the list gives
        // index -1, so direction 1 gives -2 and wraps to 3 (the last id), and direction 2 gives 0
        // (the first id). Any other direction leaves -1, which also wraps to the last id. The id
        // list must not be empty, or ids.get(-1) throws.
        if (currentIndex < 0) {
            currentIndex = ids.size() - 1;
        } else if (currentIndex >= ids.size()) {
            currentIndex = 0;
        }

        value = ids.get(currentIndex);
        current.setValue(value);

        // The new id is persisted only when the adapter's theme is the same instance the cache
        // manager reports as current. Otherwise only the in-memory value changes.
        if (current == ImageCacheManager.getInstance().getCurrentTheme()) {
            GestureSettings.saveThemeId(this, value);
        }
    }

    private void recordLaunchedPackage(String pkg, int type) {
        // Null or empty package names are ignored.
        if (pkg != null && workspace != null && cacheHolder != null && pkg.length() > 0) {
            workspace.removePackageItems(pkg, type);
            cacheHolder.setPackageFlag(this, pkg, type);
        }
    }

    /**
     * 启动Activity，并记录被启动的包名
     *
     * @param intent Intent对象
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            ComponentName cn = intent.getComponent();

            if (cn != null) {
                // The launched package is recorded with type 0 before the activity starts. Any
                // exception from either step is swallowed.
                recordLaunchedPackage(cn.getPackageName(), 0);
            }

            super.startActivity(intent);
        } catch (Exception e) {
        }
    }


    boolean flagR = true;

    private ResultCallback chatHelper;

    ServiceConnection conn;
    FloatingTip downloadManager;

    /**
     * new Handler() binds to the looper of the constructing thread, so onChange runs there. Build
     * this on the main thread because the callback refreshes UI.
     */
    private class ThemeIconObserver extends ContentObserver {
        public ThemeIconObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.refreshThemeIcons();
        }
    }

    private class ShortcutObserver extends ContentObserver {
        public ShortcutObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.refreshShortcuts();
        }
    }

    /**
     * -1 in first and second marks a position that has not been set.
     */
    private static class PendingEntry {
        public String name;
        public int first = -1;
        public int second = -1;
    }

    public void startDownload(String url, String fileName, boolean bindService, DownloadTask.DownloadListener2 listener, Context context) {
        startDownloadChecked(url, fileName, bindService, listener, context, true);
    }

    /**
     * Wi-Fi always proceeds. With mobile data and no floater it proceeds silently. With mobile
     * data and a floater it asks first. With no network at all it only shows a toast and nothing
     * is downloaded.
     */
    public void startDownloadChecked(final String url, final String fileName, final boolean bindFloater, final DownloadTask.DownloadListener2 listener, final Context context, final boolean checkNetwork) {
        if (!NetworkUtils.isWifiConnected(this) && (bindFloater || !NetworkUtils.isNetworkConnected(this))){
            if(bindFloater && NetworkUtils.isNetworkConnected(this))
                new CustomAlertDialog(this)
                        .setTitle(getString(R.string.Tips))
                        .setMessage(getString(R.string.no_wifi))
                        .setIcon(R.drawable.icon_question)
                        .setConfirm(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bindDownloadService(url, fileName, bindFloater, listener, context, checkNetwork);
                            }
                        })
                        .setCancel(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();

            else
                ToastUtils.showLongRes(this, R.string.net_error);

            return;
        }

        bindDownloadService(url, fileName, bindFloater, listener, context, checkNetwork);
    }

    /**
     * Any exception here is swallowed, so a failed bind gives no feedback to the caller.
     */
    final void bindDownloadService(String url, String fileName, boolean bindFloater, DownloadTask.DownloadListener2 listener, Context context, boolean checkNetwork) {// bind download service
        try
        {
            if (bindFloater) {// bindfloater is true
                // On the first floater request the service is bound, and the download starts only
                // once the connection arrives. Later requests reuse the existing floater.
                if (downloadManager == null) {
                    downloadManager = new FloatingTip(this).setIconSize(-1).setText(getString(R.string.downloading)).setOffset(100).show();
                    downloadManager.setIcon(-1);

                    downloadManager.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Launcher.this.showEditMode();
                        }

                    });

                    Intent intent = new Intent(this, DownLoadService.class);
                    final String downUrl = url;
                    final String path = fileName;
                    final Context mapContext = context;
                    final boolean checkNet = checkNetwork;
                    conn = new ServiceConnection() {

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }

                        @Override
                        public void onServiceConnected(ComponentName name, IBinder binder) {
                            downloadManager.show();

                            // As in the other branch: the caller's listener hears the service, and a
                            // null URL only shows the floater and starts nothing.
                            new DownloadServiceConnection(Launcher.this, listener, downUrl, mapContext, false, path, checkNet).onServiceConnected(name, binder);
                        }
                    };
                    getApplicationContext().bindService(intent, conn, Service.BIND_AUTO_CREATE);

                } else if (url != null) {
                    // As in the other branches: this download's connection hands the caller's
                    // listener to the service, then starts it.
                    getApplicationContext().bindService(new Intent(this, DownLoadService.class), new DownloadServiceConnection(this, listener, url, context, false, fileName, bindFloater), Service.BIND_AUTO_CREATE);
                }
                downloadManager.show();

            } else {
                // A download without a floater drops any current floater and its connection before
                // binding a new DownloadServiceConnection.
                if (downloadManager != null) {
                    downloadManager.dismiss();
                    conn = null;
                    downloadManager = null;
                }
                Intent intent = new Intent(this, DownLoadService.class);
                conn = new DownloadServiceConnection(this, listener, url, context, bindFloater, fileName, checkNetwork);
                getApplicationContext().bindService(intent, conn,
                        Service.BIND_AUTO_CREATE);
            }
        }catch (Exception ignored){

        }
    }

    void showDownloadResult(Context context) {
        DownloadManageView wnd = DownloadHelper.findDownloadWnd(context);
        if (wnd != null) {
            // Delayed 500 ms before switching the download window to its records view. Nothing
            // happens if no download window is open.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    wnd.showDownloadRecord(1);
                }
            }, 500);

        }
    }

    public void downloadFile(String url, String fileName, boolean bindFloater, Context context) {
        downloadWithoutCallback(url, fileName, bindFloater, context);
    }

    /** Opens the app when it is installed, otherwise downloads it. */
    public void openOrDownloadApp(String packageName, String downloadUrl, String title) {
        Intent intent = AppIconInfo.isAppInstalled(this, packageName)
                ? getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            downloadWithoutCallback(downloadUrl, title, true, this);
        }
    }

    public void downloadWithoutCallback(String url, String fileName,
                                        boolean bindFloater, Context context) {
        startDownload(url, fileName, bindFloater, null, context);
    }

    /**
     * Only dismisses the floater and forgets its connection. The service is not unbound here.
     */
    public void showEditMode() {
        if (downloadManager != null) {
            downloadManager.dismiss();
            conn = null;
            downloadManager = null;
        }
    }


    public void resumeDownload() {
        if (downloadManager != null) {
            downloadManager.show();
        }
    }

    public void setCircleTool(ResultCallback chatHelper) {
        this.chatHelper = chatHelper;
    }

    private void unregisterInstallReceiver(){

        InstallReceiver.unregisterPackageReceiver(this);
    }

    final void applyPendingSettings() {// 设置更改更新
        try
        {
            // Does nothing unless a setting changed. The flag is cleared only after every step
            // succeeds, so an exception leaves it set and the next call retries.
            if (!Setting.settingsChanged) return;
            // The cache is cleared before the reload so reloading does not pick up stale icons.
            AppIconInfo.clearIconCache();
            AppIconInfo.reloadIcons();

            resetDesktop();
            refreshInstalledApps();

            if (Setting.settingsChanged) Setting.settingsChanged = false;
        }catch (Exception ex){

        }
    }

    public void refreshAppsAsync(boolean needReloadWallpaper) {
        BackgroundExecutor.getQueue().add(new WallpaperRefreshTask(this, needReloadWallpaper));
    }

    public void setTransparentWindow(boolean enable) {
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setFormat(PixelFormat.TRANSPARENT);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
    }

    public void confirmLogoff() {// 注销用户
        new CustomAlertDialog(this)
                .setTitle(getString(R.string.Alarm))
                .setMessage(getString(R.string.ConfirmLogoff))
                .setIcon(R.drawable.icon_question)
                .setConfirm(getString(R.string.confirm),
                        new ReloadListener(this))
                .setCancel(getString(R.string.cancel), new CancelResultListener(this)).show();
    }

    /**
     * Local state and stored settings are cleared first, then the desktop, start menu and windows
     * are rebuilt from that cleared state.
     */
    /** What the confirm-logoff dialog does. */
    void reload() {
        logOff();
    }

    public void logOff(){
        if (appBar != null && appBar.sideBar != null){
            appBar.sideBar.getItems().clear();
        }
        ApkDownloader.clearCache(this);
        com.miraria.mobiletool.Setting.setUserInfo((UserInfo) null);

        Setting.userName = "";
        Setting.userPassword = "";
        Setting.userNickname = "";
        Setting.isMember = false;
        Setting.memberType = "";
        com.ixrinix.Setting.clearLoginState(this);

        Setting.saveSetting(this, "platform", "");
        // memberType was just set to "", so this stores an empty member type.
        Setting.saveSetting(this, "MemberType", Setting.memberType);
        Setting.saveSetting(this, "RemeberPass", "false");
        Setting.saveSetting(this, "hasPayed", "false");
        Setting.saveSetting(this, "IEFavorate", "");

        FileUtils2.removeFile(Setting.userDataDir
                + "userthumb_startmenu_logo.png");
        FileUtils2.removeFile(Setting.userDataDir
                + "userthumb_logo.png");

        WebQQWnd.panelLoaded = false;

        if (accountList != null){
            accountList.clear();
            accountList = null;
        }


        Setting.saveSetting(this, "isFirstOpenQQ", "true");

        ConfigPrefs.saveString(this, "AppList", "");
        Setting.saveBooleanSetting(this, "AppsFirstSmartSortAlert", false);
        // getCustomContent() is called twice, so a null result on the second call is not guarded.
        if (getCustomContent() != null)
            getCustomContent().smartSortAlert = false;

        Setting.saveBooleanSetting(this, "is_thirdlogin", false);

        refreshQQWindows();

        refreshUserCenter();

        removeQqViews();
        removeQQPanel();
        createStartMenu();

        showTrialTips();

        refreshHomeScreen();

        setResult(RESULT_OK);


        closeAllWindows();
        showGenuineTip();

        // log off cloudpc
        try {
            // Cloud PC logout comes last and is wrapped in a try. A failure there leaves the local
            // logoff already done.
            if(CloudpcSdkProvider.isLogin()) {
                CloudpcSdkProvider.loginOut(this, false, new CloudpcLogoutCallback(this));
            }
        }catch (Exception ex){

        }
    }

    private void confirmLogoffWindow() {// 退出窗口确认
        new CustomAlertDialog(this)
                .setTitle(getString(R.string.Alarm))
                .setMessage(getString(R.string.ConfirmLogoffWindow))
                .setIcon(R.drawable.icon_question)
                .setConfirm(getString(R.string.confirm),
                        new FinishListener(this))
                .setCancel(getString(R.string.cancel),
                        new CancelClickListener(this)).show();
    }

    // Hides all "Wnd_" windows if any is visible, otherwise shows them; WebQQWnd always stays hidden.
    private boolean updateWndVisibility() {
        if (desktopLayout == null)
            return false;
        boolean visible = false;

        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            if (desktopLayout.getChildAt(i).getTag() != null) {
                // Tags may be "name|extra". Only the part before the first '|' is compared.
                String tag = desktopLayout.getChildAt(i).getTag().toString();
                if (tag.indexOf("|") != -1)
                    tag = tag.split("\\|")[0];
                if (tag.startsWith("Wnd_")
                        && desktopLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    visible = true;
                    break;
                }
            }
        }

        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            if (desktopLayout.getChildAt(i).getTag() != null) {
                String tag = desktopLayout.getChildAt(i).getTag().toString();
                if (tag.indexOf("|") != -1)
                    tag = tag.split("\\|")[0];
                if (tag.startsWith("Wnd_")) {
                    if (tag.contains("WebQQWnd")) {
                        desktopLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                    } else {
                        desktopLayout.getChildAt(i).setVisibility(
                                visible ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
        }
        // True means Wnd_ windows were visible and have now been hidden.
        return visible;

    }

    public void toggleWnd(String configWndTag) {// 输入tag，查找app
        View lastView = null;
        boolean visible = false;
        // Unlike the other lookups, the tag keeps any '|' suffix here. When several windows match,
        // the last child wins, and only that child is toggled.
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            if (desktopLayout.getChildAt(i).getTag() != null) {
                String tag = desktopLayout.getChildAt(i).getTag().toString();
                if (tag.startsWith("Wnd_") && tag.startsWith(configWndTag)) {
                    visible = desktopLayout.getChildAt(i).getVisibility() == View.VISIBLE;
                    lastView = desktopLayout.getChildAt(i);
                }
            }
        }

        // If no window matches the prefix, nothing changes.
        if (lastView != null) {
            if (visible) {// 隐藏确认隐藏
                lastView.setVisibility(View.INVISIBLE);
            } else {// 显示确认显示
                lastView.setVisibility(View.VISIBLE);
                lastView.bringToFront();
            }
        }
    }

    public void showWnd(String configWndTag, boolean visible) {
        // From the top down, so bringing a window to the front skips none of the others.
        for (int i = desktopLayout.getChildCount() - 1; i >= 0; i--) {
            if (desktopLayout.getChildAt(i).getTag() != null) {
                String tag = desktopLayout.getChildAt(i).getTag().toString();
                if (tag.indexOf("|") != -1)
                    tag = tag.split("\\|")[0];
                // Matching is by prefix, so configWndTag "Wnd_A" also matches "Wnd_AB". Every
                // non-matching Wnd_ window is hidden.
                if (tag.startsWith("Wnd_")) {
                    if (tag.startsWith(configWndTag)) {
                        desktopLayout.getChildAt(i).setVisibility(
                                visible ? View.VISIBLE : View.INVISIBLE);
                        desktopLayout.getChildAt(i).bringToFront();
                    } else
                        desktopLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public Drawable findAppIcon(String configWndTag) {
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            if (desktopLayout.getChildAt(i).getTag() != null) {
                String tag = desktopLayout.getChildAt(i).getTag().toString();
                if (tag.indexOf("|") != -1)
                    tag = tag.split("\\|")[0];
                // Any BaseWindow child is checked, whether or not its tag starts with "Wnd_".
                if (desktopLayout.getChildAt(i) instanceof BaseWindow) {
                    if (tag.startsWith(configWndTag)) {
                        Drawable icon = ((BaseWindow) desktopLayout.getChildAt(i)).getIcon();
                        if (icon != null)
                            return icon;
                    }
                }
            }
        }
        // Never returns null. With no match, or with a matching window that has no icon, the
        // default app icon is used.
        return new BitmapDrawable(Setting.getBitmap(this, R.drawable.appbutton_defaultapp));

    }

    public void showMyComputer() {
        openMyComputer(-1);
    }

    public void openMyComputer(int id) {// 我的电脑
        // Returns without opening anything when checkTrial() fails.
        if (!checkTrial()) return;

        AbsoluteLayout.LayoutParams wndParams = createWorkspaceParams();
        final MyComputer wnd = new MyComputer(this, wndParams);
        openAppWindow(wnd, "MyComputer",
                getString(R.string.WndMyComputer), "");

        // Posted so showSDCards runs after openAppWindow has returned and the window is in the
        // view tree. showMyComputer passes -1.
        wnd.post(new Runnable() {
            @Override
            public void run() {
                wnd.showSDCards(id);
            }
        });
    }

    public boolean openSystemSettings()
    {
        JsonParser.launchSettings(this);
        // Always returns false.
        return false;
    }


    final void setDefaultBrowser(String defaultBrowser) {// 设置默认浏览器
        Setting.browserMode = defaultBrowser;
        // defaultBrowser is expected to be one of the three listed option names.
        Setting.setOptionValue("Windows7IE,UcWeb,BrowserByManual", defaultBrowser);

        Setting.saveSetting(this, "DefaultBrowser", defaultBrowser);

        Setting.showToast(this,
                getString(R.string.SetDefaultBrowserSuccess));
    }

    private void addMusicMenu() {// 音乐菜单项
        // Each item is "label:action". Markers such as "-" or ".." before the colon are passed
        // through to PopupMenuPanel unchanged.
        Object[] actionItems = new Object[]{
                getString(R.string.WndMusicPlayer)
                        + ":MusicWordPlayer",
                getString(R.string.MenuMusicPlayer)
                        + ":SystemPlayer",
                getString(R.string.MenuRecorder)
                        + "-:AudioRecorder",
                getString(R.string.MenuAlbum)
                        + "..:AlbumBrowser", getString(R.string.MenuTakePhoto)
                + "..:TakePhoto",
                getString(R.string.MenuTakeVideo)
                        + "..:TakeVideo"};

        PopupMenuPanel appMenuPanel = new PopupMenuPanel(this, actionItems);
        // The music and mail menus share the tag "MenuPanel_1". Without a desktopLayout the panel
        // is built but never shown.
        appMenuPanel.setTag("MenuPanel_1");

        appMenuPanel.setListener(new ToolEventHandler(this, new EventPool()));
        if (desktopLayout != null)
            desktopLayout.addView(appMenuPanel);

    }

    private void addMailMenu() {// 邮箱菜单项
        Object[] actionItems = new Object[]{
                getString(R.string.MenuToEmailBin)
                        + ":ToEmailBin",
                getString(R.string.MenuSendEmail)
                        + ":SendEmail"};

        PopupMenuPanel appMenuPanel = new PopupMenuPanel(this, actionItems);
        appMenuPanel.setTag("MenuPanel_1");

        appMenuPanel.setListener(new EmailEventHandler(this, new EventPool()));
        if (desktopLayout != null)
            desktopLayout.addView(appMenuPanel);

    }

    public void refresh() {
        refreshHomeScreen();
    }

    public void refreshDesktop() {
        refreshHomeScreen();
    }

    public void refreshHomeScreen() {
        if (cacheHolder != null)
            cacheHolder.loadDesktop(false, this, false, false);

    }

    private void confirmOrientation(final String orientation) {
        try {
            new CustomAlertDialog(this)
                    .setTitle(getString(R.string.Alarm))
                    .setMessage(
                            getString(R.string.MenuScreenOrientationTips))
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(getString(R.string.yes),
                            new OrientationListener(this, orientation))
                    .setCancel(getString(R.string.no), new CancelClickListener(this)).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Despite its name, this stores and applies a new screen orientation and marks the result as
     * RESULT_OK.
     */
    public void setOrientation(String orientation) {
        onPackageAdded(orientation);
    }

    public void onPackageAdded(String orientation) {// 更换屏幕方向
        this.setResult(RESULT_OK);
        Setting.currentOrientation = orientation;
        Setting.setOptionValue("ScreenLandscape,ScreenPortrait,ScreenAuto",
                orientation);
        Setting.saveSetting(this, "CurrentOrientation",
                orientation);
        applyOrientation();
    }

    private void backupToCloud() {// 备份到云端
        // Setting.timestamp() is called twice, so the folder and file names can differ if its
        // value changes between the calls.
        String path = Setting.downloadDir + Setting.timestamp() + "/"
                + "WindowsSetting_Backup_Net_" + Setting.timestamp()
                + ".zip";

        // Without a login only the login tip is shown and nothing is uploaded.
        if (!Setting.isLoggedIn())
            ToolHelper.showLoginTips(this);
        else
            MobileApi.uploadConfigure(Launcher.this, Setting.getUserInfo(this).UserName, path,
                    new NoOpDownloadCallback(this));
    }

    private void backupToFile() {// 备份到文件
        String filename = "WindowsSetting_Backup_" + Setting.timestamp() + ".zip";
        SelectDir wnd = new SelectDir(this, "BackToFileDir",
                getString(R.string.SelectBackDirTips), filename,
                SelectDir.SelectMode.DirFile, new AbsoluteLayout.LayoutParams(Setting.screenWidth,
                Setting.desktopHeight, 0, 0));
        wnd.bringToFront();
        wnd.setTag("SelectDir");
        wnd.setOnSelectListener(new BackupEventHandler(this, new EventPool()));
        if (desktopLayout != null)
            desktopLayout.addView(wnd);

    }


    private void restoreFromCloud() {// 从云备份还原
        if (!Setting.isLoggedIn())
            ToolHelper.showLoginTips(this);
        else
            MobileApi.fetchConfigure(Launcher.this, new DownloadCallback(this));
    }

    private void restoreFromFile() {
        SelectDir wnd = new SelectDir(this, "RestoreFromFileDir",
                getString(R.string.SelectSourceBackDir),
                Setting.defaultBackupName, SelectDir.SelectMode.Zip, new AbsoluteLayout.LayoutParams(
                Setting.screenWidth, Setting.desktopHeight, 0, 0));
        wnd.bringToFront();
        wnd.setTag("SelectDir");
        wnd.setOnSelectListener(new RestoreEventHandler(this, new EventPool()));
        if (desktopLayout != null)
            desktopLayout.addView(wnd);

    }

    public void confirmRestoreDefaultWallpaper() {// 回复桌面默认文件
        new CustomAlertDialog(this)
                .setTitle(getString(R.string.Alarm))
                .setMessage(getString(R.string.RestoreDefaultBackFile))
                .setIcon(R.drawable.icon_question)
                .setConfirm(getString(R.string.yes),
                        new ResetDataConfirmListener(this))
                .setCancel(getString(R.string.no), new ExitCancelListener(this)).show();
    }

    public void onPackageRemoved(String infomation) {// 显示进度框和消息
        // A single dialog is reused. The later null check is always true once this block has run.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);

        }
        if (progressDialog != null) {
            progressDialog.setMessage(infomation);
            progressDialog.show();
        }
    }

    public void hideProgress() {// 进度条隐藏并回收
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Cleared so the next onPackageRemoved builds a new dialog instead of reusing a
                // dismissed one.
                progressDialog = null;
            }
        } catch (Exception ignored) {
        }
    }

    public void resetDefaultLogo() {// 恢复默认logo
        FileUtils2.removeFile(Setting.userDataDir
                + "userthumb_startmenu_logo.png");
        FileUtils2.removeFile(Setting.userDataDir
                + "userthumb_logo.png");
        createStartMenu();
        Setting.showToast(this, getString(R.string.ex_flauncher_default));
    }

    public void onPackageChanged(String pkgName) {// 删除缓存并刷新
        // An empty pkgName skips deleting the cached thumbnail but still refreshes the widget.
        // pkgName must not be null.
        if (!pkgName.equals(""))
            FileUtils2.removeFile(Setting.userDataDir + "albumthumb" + pkgName + ".png");
        refreshWidget(pkgName);

        Setting.showToast(this, getString(R.string.ex_flauncher_default));
    }

    final void renameShortcut() {// 重命名快捷方式
        if (selectedView == null) return;

        // Get current shortcut.
        Object tag = selectedView.getTag();
        // Only shortcut items can be renamed. selectedView is then assumed to be an
        // ImageLabelView.
        if (tag instanceof ShortcutInfo == false) return;

        ShortcutInfo info = (ShortcutInfo) tag;

        ImageLabelView label = (ImageLabelView) selectedView;

        // 弹出对话框修改快捷方式
        String name = label.getLabel().getText().toString();
        EditText editText = new EditText(this);
        editText.setText(name);
        CustomAlertDialog dlg = new CustomAlertDialog(this)
                .setIcon(R.drawable.icon_alert)
                .setTitle(getString(R.string.InputTips))
                .setMessage(getString(R.string.InputNewShortcut))
                .setConfirm(getString(R.string.confirm),
                        new ShortcutRenameListener(this, editText, info))
                .setCancel(getString(R.string.cancel),
                        new ShortcutCancelListener(this));

        dlg.setEditText(editText);
        // The dialog stays open on confirm, so ShortcutRenameListener decides when to close it.
        dlg.setDismissOnConfirm(false);
        dlg.show();

    }




	String lastIntent = "";


	////////////////分屏////////////////////////////////
	public int currentPage = 0;

	public interface TransitionListener {
		void onStart();

		void onProgress(float progress);

		void onEnd();
	}
	
	/**
	 * The parent is cast to CellLayout before any check, so a view with another parent throws
	 * here. Views whose groupFlag is null never match.
	 */
	private void setTitleOfSameItem(View v, String title) {
		View vchildwidget = null;
		CellLayout wlayout = (CellLayout) v
				.getParent();
		vchildwidget = wlayout instanceof CellLayout ? wlayout : null;
		if (vchildwidget == null)
			return;
		CellLayout layout = vchildwidget instanceof CellLayout ? (CellLayout) vchildwidget
				: null;
		if (layout == null)
			return;
		if (null != layout && v.getTag() instanceof ShortcutInfo) {
			String groupFlag = ((ShortcutInfo) v.getTag()).groupFlag;
			for (int i = 0; i < layout.getChildCount(); i++) {
				View vChild = layout.getChildAt(i);
				if (vChild.getTag() != null
						&& vChild.getTag() instanceof ShortcutInfo
						&& vChild instanceof ImageLabelView) {
					String itemgroupflag = ((ShortcutInfo) vChild.getTag()).groupFlag;
					if (null != itemgroupflag
							&& itemgroupflag.equals(groupFlag)) {
						((ImageLabelView) vChild).getLabel().setText(title);
					}
				}
			}
		}
	}
	
	private String saveItemTitle(ShortcutInfo item, String title) {
		String dbresult = "";
			try {

				ContentValues values = new ContentValues();
				values.put("title", title);
				// Applies the title to all rows in the item's group on the same screen. The return
				// value is always empty, whether or not the update succeeded.
				Setting.db.update(
						"moban",
						values,
						"screen="
								+ item.screen
								+ "  and groupFlag in(select groupFlag from moban where _id='"
								+ item.itemId + "')", null);

			}catch (Exception e) {

		}

		return dbresult;
	}
		
	final void showExtraInstallDialog() {
		// The flag is reset before the dialog shows, so the prompt appears at most once per time
		// the flag is set. Otherwise the start banner is shown.
		String installedFlag = Setting.getConfig(this, "hasInstalledExtra3", "false");
		if (installedFlag.equals("true")) {
			Setting.setConfig(this, "hasInstalledExtra3", "false");
			CustomAlertDialog dialog = new CustomAlertDialog(this);
			dialog.setIcon(R.drawable.icon_notify)
					.setTitle(getString(R.string.Tips))
					.setMessage(
							getString(R.string.launcher_resize_oldversion_icon))
					.setConfirm(getString(R.string.yes),
							new OpenSettingsListener(this))
					.setCancel(getString(R.string.no),
							new AddShortcutCancelListener(this)).show();
		} else {
			ToolHelper.showStartBanner(this);
		}
	}
	/**
	 * Runs once per install. It proceeds only when neither flag is "true", and it sets the "_new"
	 * flag before adding anything, so an early return below still prevents a rerun.
	 */
	final void installExtraShortcuts() {
		if (workspace == null)
			return;
		String oldFlag=Setting.getConfig(this, "hasInstalledExtra3", "false");
		boolean installedBefore;
		if(oldFlag.equals("true")){
			installedBefore=true;
		}else{
			installedBefore=false;
		}

		String newFlag = Setting.getConfig(this, "hasInstalledExtra3_new", "false");
		if (!newFlag.equals("true")&& !installedBefore) {
			Setting.setConfig(this, "hasInstalledExtra3_new", "true");
		} else {
			return;
		}
		// The same title text is fetched for all three shortcuts; the titles differ only in which
		// variable each block uses.
		String desktopSetShortTitle ="";
		String desktopWebBrowserShortTitle ="";
		String desktop_SetUpShortTitle = "";
		desktopSetShortTitle = Setting
				.getTitleText(6);
		desktopWebBrowserShortTitle = Setting
				.getTitleText(6);
		Setting.getTitleText(6);
		desktop_SetUpShortTitle = Setting
				.getTitleText(6);
		// Each block resets and searches again because addShortcut fills the cell found last. A
		// cellX of -1 means no free cell, and the remaining shortcuts are then skipped.
		initDefaultCell();
		pendingCell = findCellForScreen(1);
		pendingCell.direction = 1;
		if (pendingCell.cellX == -1)
			return;
		boolean present = hasItemWithIntent(pendingCell,
				"DeskPhone");
		if (present == false) {
			pendingCell.title = desktopSetShortTitle;
			
			// With cellCountY = 5 this targets row 2. The cell is kept as found when that slot is
			// taken.
			pendingCell = moveToRow(pendingCell, workspace
					.cellCountY - 3);
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskPhone"),
					"DeskPhone",
					"desktop_phone");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(1);
		pendingCell.direction = 1;
		if (pendingCell.cellX == -1)
			return;
		present = hasItemWithIntent(pendingCell,
				"DeskMessage");
		if (present == false) {
			pendingCell.title = desktopWebBrowserShortTitle;
			
			pendingCell = moveToRow(pendingCell, workspace
					.cellCountY - 2);
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskMessage"),
					"DeskMessage",
					"desktop_message");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(1);
		pendingCell.direction = 1;
		if (pendingCell.cellX == -1)
			return;
		present = hasItemWithIntent(pendingCell,
				"DeskConfig");
		if (present == false) {
			pendingCell.title = desktop_SetUpShortTitle;
			
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskConfig"),
					"DeskConfig",
					"desktop_deskconfig");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(1);
		pendingCell.direction = 1;
		if (pendingCell.cellX == -1)
			return;
		initDefaultCell();
		pendingCell = findCellForScreen(2);
		pendingCell.direction = 2;
		if (pendingCell.cellX == -1)
			return;
		present = hasItemWithIntent(pendingCell,
				"DeskPhone");
		if (present == false) {
			pendingCell.title = desktopSetShortTitle;
			
			pendingCell = moveToRow(pendingCell, 2);
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskPhone"),
					"DeskPhone",
					"desktop_phone");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(2);
		pendingCell.direction = 2;
		if (pendingCell.cellX == -1)
			return;
		present = hasItemWithIntent(pendingCell,
				"DeskMessage");
		if (present == false) {
			pendingCell.title = desktopWebBrowserShortTitle;
			
			pendingCell = moveToRow(pendingCell, 3);
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskMessage"),
					"DeskMessage",
					"desktop_message");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(2);
		pendingCell.direction = 2;
		if (pendingCell.cellX == -1)
			return;
		present = hasItemWithIntent(pendingCell,
				"DeskConfig");
		if (present == false) {
			pendingCell.title = desktop_SetUpShortTitle;
			
			addShortcut(pendingCell,
					!allowOverlap,
					Setting.getShortcutIntent(
							this,
							"DeskConfig"),
					"DeskConfig",
					"desktop_deskconfig");
		}
		initDefaultCell();
		pendingCell = findCellForScreen(2);
		pendingCell.direction = 2;
		if (pendingCell.cellX == -1)
			return;
	}
    /**
     * Returns the same object passed in. Its cellX/cellY change only when the probed slot is free.
     * Direction 1 probes the last workspace column, e.g. cellCountX = 4 gives column 3; any other
     * direction probes the last column from GestureSettings.
     */
    private CellLayout.CellTarget moveToRow(CellLayout.CellTarget cell, int row) {

		CellLayout.CellTarget result = new CellLayout.CellTarget();
		result.screen = cell.screen;
		result.direction = cell.direction;

		if(result.direction == 1) {
			result.cellX = workspace.cellCountX - 1;
			result.cellY = row;
		} else {
			result.cellX = GestureSettings.getColumnCount(false) - 1;
			result.cellY = row;
		}

		if(canPlaceCell(result)) {
			cell.cellX = result.cellX;
			cell.cellY = result.cellY;
		}

		return cell;
	}
	private boolean hasItemWithIntent(CellLayout.CellTarget cell, String itemIntent) {

		Cursor result = null;

		try {
			result = Setting.db
					.query("moban",
							new String[] { "_id", "intent" },
							"intent like '%" + itemIntent
									+ "%' and screen='" + cell.screen
									+ "' and direction='" + cell.direction
									+ "'", null, null, null, null);

			// True when at least one row on this screen and direction has an intent containing
			// itemIntent. A failed query also counts as present, so the caller adds nothing.
			return result != null ? result.moveToNext() : false;
		}  catch (Exception ex) {
			return true;
		} finally {
			if(result != null) {
				result.close();
				result = null;
			}
		}
	}

	private boolean canPlaceCell(CellLayout.CellTarget cell) {

		Cursor result = null;

		try {
			result = Setting.db
					.query("moban",
							new String[] { "_id", "intent" },
							"screen='" + cell.screen
									+ "' and direction='" + cell.direction
									+ "' and cellx=" + cell.cellX + " and celly="
									+ cell.cellY, null, null, null, null);
			// The slot is free only when no row sits at that exact screen, direction, cellx and
			// celly. A failed query counts as occupied, which leaves moveToRow's cell unchanged.
			return result == null || !result.moveToNext();
		}  catch (Exception ex) {
			return false;
		} finally {
			if(result != null) {
				result.close();
				result = null;
			}
		}
	}

	/**
	 * The icon is stored under the intent URI, and only views on the current screen with the same
	 * intent URI are redrawn.
	 */
	public void updateItemIcon(ImageLabelView itemView, Drawable img)
	{
		if(itemView==null) return;
		if(itemView.getTag() instanceof ShortcutInfo){
			ShortcutInfo item= (ShortcutInfo) itemView.getTag();
			saveItemIcon(item,img);
			View v = workspace.getChildAt(workspace.getCurrentScreen());
			CellLayout layout = v instanceof CellLayout ? (CellLayout) v
					: null;
			if (layout == null)
				return;
			String intent = item.intent.toUri(0);
			for (int i = 0; i < layout.getChildCount(); i++) {
				View childView = layout.getChildAt(i);
				if(childView.getTag() != null){
					if(childView.getTag() instanceof ShortcutInfo)
					{
						if(layout.getChildAt(i) instanceof ImageLabelView)
						{
							String  childUri =  ((ShortcutInfo)childView.getTag()).intent.toUri(0);
							if (childUri.equals(intent)){
								((ImageLabelView)layout.getChildAt(i)).getImage().setImageBitmap(AppIconInfo.createIconBitmap(this,intent,img));
							}
						}
					}
				}
			}
			
		}
	}
	private void saveItemIcon(ShortcutInfo item, Drawable img) {
		String fileName = item.intent.toUri(0);
		Setting.saveIcon(img, fileName);
	}

	private String deleteItem(ShortcutInfo item){
		String dbresult = "";
		try {
			
			if ("SearchControl".equals(item.defaultTitle)) {

				// The search control has no row id here, so all rows of item type 1001 on the
				// current screen and direction are removed.
				Setting.db.execSQL(
			    		"delete from moban where screen=" + workspace.getCurrentScreen() + " and direction=" + Setting.getDirection() + " and itemtype=1001 ");
			} else {

				String intent = item.intent.toUri(0);
				// Custom widget rows are deleted by id alone, and the item title serves as the
				// widget class id for removing its view.
				if(intent.contains("android.customwidget")){
					Setting.db.execSQL(
				    		"delete from moban where _id='"+ item.itemId+"'");
					removeWidgetById(item.title.toString());
				} else {

					// Removes every row on the item's screen that shares its groupFlag, not just
					// this row. The views are then removed only from the current screen.
					Setting.db.execSQL(
				    		"delete from moban where screen="
									+ item.screen
									+ " and groupFlag in(select groupFlag from moban where _id='"
									+ item.itemId + "')");


					removeItemsByKey(item.groupFlag);
				}

			}
		} catch (Exception e) {

		}
		// The loaded desktop lists still hold the deleted rows; a new activity (after an
		// orientation switch) would bind them again, so its desktop is read from the rows instead.
		DesktopIconUtil.loaded = false;
		if(Setting.isDebug){
			Setting.showMessage(this,"delete");
		}
		return dbresult;
	}

	void deleteByIntent(String intent){
		Cursor c = null;
		try {

			c = Setting.db.query("moban", new String[]{"_id","intent"},
					"intent like ?", new String[]{"%"+intent+"/%"}, null, null,null);
			// Only the first match is used. The pattern needs a "/" right after the given text.
			// Column 1 is "intent", so every row with exactly that intent is deleted.
			if(c != null && c.moveToNext()){
				String strId = c.getString(1);
				Setting.db.execSQL(
						"delete from moban where intent = ?", new Object[]{strId});
			}else{
				if(Setting.isDebug){
					Setting.showMessage(this, "delete");
				}
			}

		}
		catch (Exception ex) {
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
	}
	private void deleteItemOfView(View v) {
		Object tag = v.getTag();
		if (tag instanceof ShortcutInfo) {
			ShortcutInfo item = (ShortcutInfo) tag;
			deleteItem(item);
			return;
		}
	}
	private void removeItemsByKey(String key) {
		removeItemsOnScreen(key, workspace.getCurrentScreen());
	}

	private void removeItemsOnScreen(String key, int screen) {
		View v = workspace.getChildAt(screen);
		CellLayout layout = v instanceof CellLayout ? (CellLayout) v
				: null;
		if (layout == null)
			return;
		int itemCount = 0;
		for(int i = 0; i < layout.getChildCount(); i++) {
			Object tag = layout.getChildAt(i).getTag();
			if(tag != null && tag instanceof ShortcutInfo) {
				ShortcutInfo item = (ShortcutInfo) tag;
				if(item.groupFlag != null && item.groupFlag.equals(key))
					itemCount++;
			}
		}
		// removeView shifts later children down, so one pass can skip a match that follows
		// another. Repeating the pass once per counted match removes them all. Cells are marked
		// vacant only for items of the current direction.
		for(int i = 0; i < itemCount; i++) {
			for(int j = 0; j < layout.getChildCount(); j++) {
				Object tag = layout.getChildAt(j).getTag();
				if(tag != null && tag instanceof ShortcutInfo) {
					ShortcutInfo item = (ShortcutInfo) tag;
					if(item.groupFlag != null && item.groupFlag.equals(key)) {
						if(item.direction == Setting.getDirection()) {
							layout.markCellsVacant(layout.getChildAt(j));
						}
						layout.removeView(layout.getChildAt(j));
					}
				}
			}
		}

	}

	public void refreshWidget(String classNameId){
		if(classNameId == null || classNameId.equals("")){
			return;
		}

		if (workspace == null)
			return;

		for(int i = 0; i < workspace.getChildCount(); i++) {
			View v = workspace.getChildAt(i);
			CellLayout layout = v instanceof CellLayout ? (CellLayout) v
					: null;
			if (layout == null)
				return;


			for(int j = 0; j < layout.getChildCount(); j++) {
				View v2 = layout.getChildAt(j);

				if(v2 instanceof CellScreen)
				{
					CellScreen view = (CellScreen)v2;
					// "_id" is stripped before comparing, e.g. "Clock_id" matches a widget named
					// "Clock". A screen child that is not a CellLayout ends the whole scan.
					if(view.mWidgetName.equals(classNameId.replace("_id", ""))){
						view.resumeWidget();
					}
				}

			}
		}
	}
	private void removeWidgetById(String classNameId){
		if(classNameId == null || classNameId.equals("")){
			return;
		}

		if (workspace == null)
			return;

		for(int i = 0; i < workspace.getChildCount(); i++) {
			View v = workspace.getChildAt(i);
			CellLayout layout = v instanceof CellLayout ? (CellLayout) v
					: null;
			if (layout == null)
				return;


			for(int j = 0; j < layout.getChildCount(); j++) {
				View v2 = layout.getChildAt(j);

				if(v2 instanceof CellScreen)
				{
					CellScreen view = (CellScreen)v2;
					if(view.mWidgetName.equals(classNameId.replace("_id", "")))
					{
						Object tag = view.getTag();
						if(tag instanceof ItemInfo) {
							ItemInfo item = (ItemInfo) tag;
							if(item.direction  == Setting.getDirection()) {
								layout.markCellsVacant(view);
							}
						}

						layout.removeView(view);
					}
				}
			}
		}
	}

	public void deleteSelectedShortcut() {
		if(selectedView == null) return;

		Object tag;
		ShortcutInfo item = null;
		tag = selectedView.getTag();
		// A search widget has no ShortcutInfo, so a placeholder with defaultTitle "SearchControl"
		// sends deleteItem down its search branch. Nothing is deleted until the dialog is
		// confirmed.
		if (tag instanceof ShortcutInfo) {
			item = (ShortcutInfo) tag;
		} else if(tag instanceof SearchWidgetInfo) {
			item = new ShortcutInfo();
			item.defaultTitle = "SearchControl";
		} else {
			return;
		}

		removeMenuPanels();


		try {
			CustomAlertDialog dialog=new CustomAlertDialog(this);
			dialog.setIcon(R.drawable.icon_alert)
					.setTitle(getString(R.string.Alarm))
					.setMessage(getString(R.string.ConfirmDelShortcut))
					.setConfirm(getString(R.string.yes), new ShortcutDeleteListener(this,item))
					.setCancel(getString(R.string.no), new ConfirmCancelListener(this)).show();

		} catch (Exception ex) {
		}
	}

	/**
	 * A saved position has the form "width,height,x,y", e.g. "600,400,20,30". With none saved, the
	 * window either fills the usable area (the screen less the status bar and the task bar) or is
	 * inset by the margin on each side of it, e.g. 1080 wide with margin 20 gives width 1040 at
	 * x 20. On API 19+ y is pushed below the status bar.
	 */
	private AbsoluteLayout.LayoutParams createWindowParams(String tag) {
		String position=Setting.getConfig(this, "BaseWindow_position_"+tag+Setting.getKeySuffix(), "");
		AbsoluteLayout.LayoutParams params = null;
		if(Setting.isShowMaxWnd && TextUtils.isEmpty(position)){
			params= new AbsoluteLayout.LayoutParams(
					Setting.screenWidth,
					Setting.usableHeight,
					0,
					Setting.isApi19Plus ? Setting.statusBarHeight : 0);
		} else {
			int m = Setting.windowMargin;
			if(TextUtils.isEmpty(position)){

				params= new AbsoluteLayout.LayoutParams(
						 Setting.screenWidth - m * 2,
						 Setting.usableHeight - m * 2,
						m,Setting.isApi19Plus ?  Setting.statusBarHeight+ m:m);
			}else{
				String parts[]=position.split(",");
				int width= StringUtils2.toInt(parts[0]);
				int height=StringUtils2.toInt(parts[1]);
				int x=StringUtils2.toInt(parts[2]);
				int y=StringUtils2.toInt(parts[3]);
				params= new AbsoluteLayout.LayoutParams(
						width,
						height,
						x,y);
			}

		}
		return params;
	}

	private BaseWindow createWindow(BaseTileView tileView,
                                 String className, String text, Object parms, boolean saveToXml) {
		// The id is built from className plus the title text, so a second open of the same id
		// updates the existing window instead of adding one.
		String wndId="Wnd_" +className+"#"+ Setting.getTitleText(6)
				;
		if (!isWindowOpen(wndId)) {
			AbsoluteLayout.LayoutParams params = createWindowParams(text);

			BaseWindow mWindow = new BaseWindow(tileView, this,wndId,
					text, parms,params);
			mWindow.setTag(wndId+"|"+text);

			if (desktopLayout != null) {
				desktopLayout.addView(mWindow);
			}
			mWindow.bringToFront();

			// Called after the window is brought forward so the cursor stays drawn above it.
			bringCursorToFront();

			return mWindow;
		} else {

			return updateWindow(wndId, parms);
		}
	}
	
	public  void resizeWindow(String wndTag,boolean isMax){
		BaseWindow mWindow=null;
		// Passing "" as parms is how the open window is looked up here; null means no such window
		// and nothing is resized.
		mWindow=updateWindow(wndTag, (Object) "");
		if(mWindow!=null){
			AbsoluteLayout.LayoutParams params=null;
			if (isMax){
				params = new AbsoluteLayout.LayoutParams(
						Setting.screenWidth,
						Setting.usableHeight,
						0, Setting.isApi19Plus ? Setting.statusBarHeight : 0);
			}else{
				int m = Setting.windowMargin;
				params = new AbsoluteLayout.LayoutParams(
						 Setting.screenWidth - m * 2,
						 Setting.usableHeight - m * 2,
						m,Setting.isApi19Plus ?  Setting.statusBarHeight+m:m);
			}
			mWindow.resize(params);
			
		}
	}
	 public BaseWindow openWindow(BaseTileView tileView,
             String className, String text, Object parms) {


		BaseWindow window = createWindow(tileView, className, text, parms,true);
		
		return window;
	}
	 
	public BaseWindow addWindow(BaseTileView tileView, String className, String text, Object parms) {
		return openWindow(tileView, className, text, parms);
	}

	public BaseWindow showWindow(BaseTileView tileView, String className, String text, Object parms) {
		return openWindow(tileView, className, text, parms);
	}

	public BaseWindow addView(BaseTileView tileView, String className, String text, Object parms) {
		return openWindow(tileView, className, text, parms);
	}

	public BaseWindow openAppWindow(BaseTileView tileView,
			 String className, String text, Object parms) {
		
		return openAppWindowChecked(tileView, className, text, parms, true);
	}
	
	private BaseWindow openAppWindowChecked(BaseTileView tileView,
			 String className, String text, Object parms, boolean saveInfo) {
		
		// Returns null without opening anything when a layout whose tag starts with className
		// already exists.
		AbsoluteLayout layout=findLayoutByTagPrefix(className);
		if(layout!=null){
			return null;
		}
		BaseWindow wnd = null;
		if (Setting.isLoggedIn() && Setting.isVip) {
			wnd = createWindow(tileView, className, text, parms, saveInfo);
		} else {
			if (!className.equals("UserLogin")
					&& !className.equals("PayBrowser")
					&& !className.equals("ChargeActivity")
					&& !className.equals("UserReg")
					&& !className.equals("AboutUs")
					&& !className.equals("RegisterTips")
					&& !className.equals("ByPaypal")
					&& !className.equals("FindPass") 
					&& !className.equals("Usage")
					&& !className.equals("WindowsIE") 
					&& !className.equals("UserCenter") )
			 {
				wnd = createWindow(tileView, className, text, parms,
						saveInfo);
			} else {
				wnd = createWindow(tileView, className, text, parms, saveInfo);
			}
		}

		return wnd;

	}
	private boolean isWindowOpen(String tag) {
		// Compares against the tag form returned by Setting.getWindowTag, up to the window's "|title".
		String tagStr = Setting.getWindowTag(tag);
		if (desktopLayout != null) {
			for (int i = 0; i < desktopLayout.getChildCount(); i++) {
				if (desktopLayout.getChildAt(i).getTag()!=null && desktopLayout.getChildAt(i).getTag().toString().split("\\|")[0].equals(tagStr)) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}
	
	public void setWindowIcon(String id, Drawable dr) {
		if (appBar != null&&appBar.startMenu!=null) {
			appBar.startMenu.setItemIcon(id, dr);
		}

	}
	
	public void setWindowTitle(String id, String title) {
		if (appBar != null&&appBar.startMenu!=null) {
			appBar.startMenu.setItemTitle(id, title);
		}

	}
 

    static Object lockObject = new Object();
    CellLayout.CellInfo pendingCellInfo;
    private AppMenuView startMenu;

    private int pageIndex = 0;
    private int cellIndex = 0;

    /**
     * Children are matched on the part of their tag before the first "|". For example, "Wnd_Foo|2"
     * matches the tag "Wnd_Foo". The argument is normalized first so both sides use the same form.
     */
    public void closePanel(String tag) {
        removeWindow(tag);
    }

    /** A window's key (e.g. "MobileCircleControlWnd") closes the window findWindow matches to it; a whole tag closes as it is. */
    public void closeWindow(String tag) {
        BaseWindow window = findWindow(tag);
        removeWindow(window != null ? window.getTag().toString().split("\\|")[0] : tag);
    }

    public void removeWindow(View window, String tag) {
        removeWindow(tag);
    }

    public void removeWindow(String tag) {
        tag = Setting.normalizeTag(tag);

        for (int i = 0; i < this.desktopLayout.getChildCount(); i++) {
            if (this.desktopLayout.getChildAt(i).getTag() != null) {
                String wndTitle = this.desktopLayout.getChildAt(i).getTag().toString();
                String wnd = wndTitle;
                if (wndTitle.indexOf("|") != -1) {
                    wnd = wndTitle.split("\\|")[0];
                }
                if (wnd.equals(tag)) {
                    try {
                        // A "Wnd_" child is assumed to be a BaseWindow. It is released, with the
                        // soft keyboard hidden, before it leaves the layout. Exceptions are
                        // swallowed so one failed removal does not abort the rest.
                        if (tag.startsWith("Wnd_")) {
                            setSoftInputVisible(false);
                            ((BaseWindow) this.desktopLayout.getChildAt(i)).release();
                        }
                        this.desktopLayout.removeViewAt(i);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // The app bar is hidden for any "Wnd_" tag, whether or not a matching child was found.
        if (tag.startsWith("Wnd_")) {
            hideAppBar();
        }
    }

    /**
     * Matching children are collected first and removed afterwards, because removing by index
     * inside the scan would shift later children. Every child whose tag starts with "Wnd_" must be
     * a BaseWindow, or the cast below throws.
     */
    public void closeAllWindows() {
        NoSortHashtable noSortHashtable = new NoSortHashtable();
        int k = 0;
        for (int i = 0; i < this.desktopLayout.getChildCount(); ++i) {
            if ((this.desktopLayout.getChildAt(i).getTag() != null) && (this.desktopLayout.getChildAt(i).getTag().toString().startsWith("Wnd_"))) {
                noSortHashtable.put(i, this.desktopLayout.getChildAt(i));
            }
        }
        setSoftInputVisible(false);
        while (k < noSortHashtable.size()) {
            BaseWindow window = (BaseWindow) noSortHashtable.getValueAt(k);
            window.release();
            desktopLayout.removeView(window);
            ++k;
        }

        this.hideAppBar();
    }

    /**
     * Matches "qq" anywhere in the tag, case-insensitively. Only BaseTileView children are
     * disposed; other matches are just removed.
     */
    private void removeQqViews() {
        NoSortHashtable noSortHashtable = new NoSortHashtable();
        int k = 0;
        for (int i = 0; i < this.desktopLayout.getChildCount(); ++i) {
            if ((this.desktopLayout.getChildAt(i).getTag() != null) && (this.desktopLayout.getChildAt(i).getTag().toString().toLowerCase(Locale.getDefault()).contains("qq"))) {
                noSortHashtable.put(i, this.desktopLayout.getChildAt(i));
            }
        }
        setSoftInputVisible(false);
        while (k < noSortHashtable.size()) {
            View view = (View) noSortHashtable.getValueAt(k);
            if ((view instanceof BaseTileView))
                ((BaseTileView) noSortHashtable.getValueAt(k)).dispose();
            desktopLayout.removeView(view);
            ++k;
        }
    }

    private void detachControl(BaseTileView control, String tag) {
        tag = Setting.normalizeTag(tag);

        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            if (desktopLayout.getChildAt(i).getTag() != null) {
                String wndTitle = desktopLayout.getChildAt(i).getTag().toString();
                String wnd = wndTitle;
                if (wndTitle.indexOf("|") != -1) {
                    wnd = wndTitle.split("\\|")[0];
                }
                if (wnd.equals(tag)) {
                    // pendingCount is left holding the index of the last matching child.
                    pendingCount = i;
                    control.dispose();
                    desktopLayout.removeViewAt(pendingCount);
                }
            }
        }
    }

    /**
     * Returns the first "Wnd_" window whose base tag matches, after making it visible and passing
     * it data. If that throws, the search continues. Returns null when nothing matches.
     */
    private BaseWindow updateWindow(String tag, Object data) {
        tag = Setting.normalizeTag(tag);

        for (int i = 0; i < this.desktopLayout.getChildCount(); i++) {
            if (this.desktopLayout.getChildAt(i).getTag() != null) {
                String wndTitle = this.desktopLayout.getChildAt(i).getTag().toString();
                if (wndTitle.startsWith("Wnd_")) {
                    String wnd = wndTitle;
                    if (wndTitle.indexOf("|") != -1) {
                        wnd = wndTitle.split("\\|")[0];
                    }
                    // The cast comes before the tag comparison, so every "Wnd_" child must be a
                    // BaseWindow, not just the one being looked for.
                    BaseWindow window = (BaseWindow) this.desktopLayout.getChildAt(i);
                    if (wnd.equals(tag)) {
                        try {
                            window.setWindowVisible(true);
                            window.sendData(data);
                            return window;
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Any existing menu is removed first so the layout never holds two. If there is no app bar,
     * the method leaves startMenu null.
     */
    public void createStartMenu() {
        removeStartMenu();
        if (appBar == null) return;
        com.miraria.mobiletool.Setting.ViewBounds barBounds = Setting.getViewBounds(appBar);

        if (Setting.systemStyle == com.miraria.mobiletool.Setting.SystemStyle.Windows10) {
            // The menu's bottom edge sits 2 px above the app bar. For an app bar top of 1000 and a
            // menu height of 426, y = 1000 - 2 - 426 = 572.
            startMenu = new StartMenuView2(this, new AbsoluteLayout.LayoutParams(Setting.scaleSize(425, false), Setting.scaleSize(426, false), 0, barBounds.top - 2 - Setting.scaleSize(426, false)));
        } else {
            startMenu = new StartMenuView(this, new AbsoluteLayout.LayoutParams(Setting.scale(284), Setting.scale(426), 0, barBounds.top - 2 - Setting.scale(426)));

        }


        startMenu.setTag("StartMenu");
        // The menu starts hidden and is toggled later.
        startMenu.setVisibility(View.INVISIBLE);
        if (desktopLayout != null) {
            desktopLayout.addView(startMenu);
        }
    }


    private void removeStartMenu() {
        if (startMenu != null) {
            desktopLayout.removeView(startMenu);
            startMenu = null;
        }
    }

    public void refreshAllItems() {
        if (startMenu != null) {
            startMenu.refreshContent();
        }

        if (workspace != null) {
            for (int i = 0; i < workspace.getChildCount(); i++) {
                CellLayout layout = null;
                View page = workspace.getChildAt(i);
                if (page instanceof CellLayout) {
                    layout = (CellLayout) page;
                }
                if (layout == null) return;

                for (int c = 0; c < layout.getChildCount(); c++) {
                    page = layout.getChildAt(c);
                    if (page instanceof CellScreen) {
                        ((CellScreen) page).updateWidget();
                    }
                }
            }
        }

    }

    public void layoutStartMenu() {
        // The menu is rebuilt when missing or when settings flagged a change. The flag is cleared
        // first so the rebuild happens once per change.
        if (startMenu == null || Setting.startMenuChanged) {
            Setting.startMenuChanged = false;
            createStartMenu();
        }

        removeOverlayViews();
        removeMenuPanels();
        if (appBar == null) return;
        com.miraria.mobiletool.Setting.ViewBounds barBounds = Setting.getViewBounds(appBar);

        if (startMenu != null) {
            if (Setting.systemStyle == com.miraria.mobiletool.Setting.SystemStyle.Windows10) {
                startMenu.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scaleSize(425, false), Setting.scaleSize(426, false), 0, barBounds.top - 2 - Setting.scaleSize(426, false)));
            } else {
                startMenu.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(284), Setting.scale(426), 0, barBounds.top - 2 - Setting.scale(426)));
            }
        }

        // Toggles between INVISIBLE and VISIBLE. A shown menu is raised above open
        // windows.
        startMenu.setVisibility(startMenu.getVisibility() != View.INVISIBLE ? View.INVISIBLE : View.VISIBLE);

        if (startMenu.getVisibility() == View.VISIBLE) {
            startMenu.bringToFront();
        }

    }

    /** Whether the start menu, the app list, is showing. */
    boolean isAllAppsVisible() {
        return startMenu != null && startMenu.getVisibility() == View.VISIBLE;
    }

    /** A touch elsewhere closes the open menus and the start menu. */
    public void onUserTouch() {
        removeMenuPanels();
        if (startMenu != null && startMenu.getVisibility() == View.VISIBLE) {
            setHotseatVisible(false);
        }
    }

    public void handleUserTouch() {
        onUserTouch();
    }

    public void handleTouchDown() {
        onUserTouch();
    }

    public void onTouchDown() {
        onUserTouch();
    }

    public void onChatTouchDown() {
        onUserTouch();
    }

    public void onWorkspaceTouched() {
        onUserTouch();
    }

    public void setHotseatVisible(boolean visible) {
        if (startMenu == null) {
            createStartMenu();
        }
        // Visibility is only set when it differs from the current state.
        int tag = visible ? View.VISIBLE : View.INVISIBLE;
        if (startMenu.getVisibility() != tag) {
            startMenu.setVisibility(tag);
        }
        if (tag == 0) {
            startMenu.bringToFront();
        }
    }

    private void openUserPassWnd() {
        PasswordChangeView passWordChangeView = new PasswordChangeView(this, createWorkspaceParams());
        openAppWindow(passWordChangeView, "UserPass", getString(R.string.WndUserPass), "");
    }

    public void openRemoteDesktop() {
        // In a wide layout the height is 3/7 of the desktop; otherwise it is 5/6. For
        // desktopHeight 1200 that is 514 or 1000, less the task bar and title bar.
        int height = Setting.desktopHeight * 3 / 7;
        int top = Setting.desktopHeight / 6;

        if (Setting.showStatusBar) {
            top = top + Setting.statusBarHeight;
        }

        if (!Setting.isWideLayout()) {
            height = Setting.desktopHeight * 5 / 6;
        }

        // The left margin is 1/18 of the screen width. For screenWidth 1080: x = 60, width = 960 -
        // 4 = 956, leaving 64 px on the right.
        RemoteDesktopView remoteDesktopView = new RemoteDesktopView(this, new AbsoluteLayout.LayoutParams(Setting.screenWidth * 8 / 9 - 4, height - Setting.taskBarHeight - Setting.titleBarHeight, Setting.screenWidth / 18, top));
        openAppWindow(remoteDesktopView, "RemoteDesktopWnd", getString(R.string.DeskRemoteConnect), "");
    }

    public void openRemoteDesktopWithBookmark(BookmarkBase bookmark, final com.velraNia.mobilecircle.tool.ResultCallback2 callback) {
        BookmarkEditView remoteDesktopView = new BookmarkEditView(this, bookmark, callback);
        // Its own key: under the bookmark list's key the open list would only be shown again.
        openAppWindow(remoteDesktopView, "RemoteDesktopEdit", getString(R.string.DeskRemoteConnect), "");
    }


    public void openTaskManager() {
        Launcher main = fromContext(this);

        if (main != null) {
            BaseWindow baseWindow = TopMenuActions.getWindow(this, "MobileTaskManager");

            TaskManagerPanel view = null;
            if (baseWindow != null) {
                view = (TaskManagerPanel) baseWindow.getContent();
            }

            // An open task manager window is brought to the front and shown instead of creating a
            // second one.
            if (view != null) {
                baseWindow.bringToFront();
                baseWindow.setVisibility(View.VISIBLE);
            } else {
                TaskManagerPanel taskMgr = new TaskManagerPanel(this, createWorkspaceParams());
                openAppWindow(taskMgr, "MobileTaskManager", getString(R.string.WndTaskManager), "");

            }
        }
    }


    final void openUserInfo() {
        UserInfoView userInfoView = new UserInfoView(this, createWorkspaceParams());
        openAppWindow(userInfoView, "UserInfo", getString(R.string.WndUserInfo), "");
    }

    /**
     * A leftover tmpimg.jpg is deleted first so an old crop is never read as the new result. With
     * a null uri, this builds a picker instead of a crop request.
     */
    private Intent buildCropIntent(Uri uri) {
        File file = new File(Setting.appPath, "tmpimg.jpg");

        if (new File(Setting.appPath, "tmpimg.jpg").exists()) {
            new File(Setting.appPath, "tmpimg.jpg").delete();
        }

        Intent intent = new Intent();
        if (uri == null) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
        }

        // From API 24 the receiving app is given read access to the passed URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Width comes from pageIndex and height from cellIndex. startPhotoCrop sets them to
        // scale(210) by scale(157), so they must be set before this is called.
        intent.putExtra("crop", "true");
        //aspectX aspectY 裁剪框的比例
        //outputX outputY 出图大小
        intent.putExtra("aspectX", pageIndex);
        intent.putExtra("aspectY", cellIndex);
        intent.putExtra("outputX", pageIndex);
        intent.putExtra("outputY", cellIndex);
        intent.putExtra("scale", true);
        //裁剪后保存
        intent.putExtra("output", Uri.fromFile(file));
        // Output is always a JPEG written to tmpimg.jpg under appPath.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);


        return intent;
    }

    /**
     * With a null uri this opens a picker. Otherwise it crops to cellCountX by cellCountY, the
     * size stored by the last pick or capture call. The result is a PNG written to saveFile rather
     * than returned in the intent.
     */
    public Intent buildImageIntent(Uri uri, String saveFile) {
        Intent intent = new Intent();
        if (uri == null) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Before JELLY_BEAN the picker is not limited to images.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setType("image/*");
            } else {
                intent.setType("*/*");
            }
        } else {
            intent.setAction("com.android.camera.action.CROP");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", cellCountX);
            intent.putExtra("aspectY", cellCountY);
            intent.putExtra("outputX", cellCountX);
            intent.putExtra("outputY", cellCountY);

            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("output", Uri.fromFile(new File(saveFile)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", false);
        }

        return intent;
    }

    private static String namePhoto = "";

    /**
     * The result arrives under cropRequestCode. namePhoto and photoSource stay set until the next
     * request.
     */
    public void startPhotoCrop(String name, String content) {
        namePhoto = name;
        this.photoSource = "photoheadbyweb";
        cellIndex = Setting.scale(157);
        pageIndex = Setting.scale(210);


        Intent intent = buildCropIntent(Uri.fromFile(new File(content)));

        startActivityForResult(intent, cropRequestCode);
    }


    public void pickStartMenuPhoto() {
        photoSource = "StartmenuPhoto";
        pickImageFromGallery(true, Setting.scale(128), Setting.scale(128));
    }

    /**
     * The dialog takes 5/6 of the screen width and 3/4 of the height. For 1080 x 1920 that is 900
     * x 1440.
     */
    public void onScreenChanged(int color) {
        ColorPickerView colorPickerView = new ColorPickerView(this);
        colorPickerView.setColor(color);

        CustomAlertDialog dialog = new CustomAlertDialog(this).setIconRes(R.drawable.icon_alert).setTitleText(getString(R.string.shirtcuts_select_picture)).setMessageText("").setPositive(getString(R.string.yes), new ImagePickConfirmListener(this, colorPickerView)).setNegative(getString(R.string.no), new RemoveCancelListener(this));
        dialog.setView(colorPickerView.getContentView());
        dialog.setContentEvent(new CircleEventHandler(this, new EventPool(), colorPickerView));
        dialog.setOutsideCancelable(false);
        dialog.setCancelable(true);
        dialog.setDialogWidth(5 * Setting.screenWidth / 6);
        dialog.setDialogHeight(3 * Setting.screenHeight / 4);
        dialog.show();

    }
    private String pendingTag;

    /**
     * cropMode and the target size are kept for when the result returns under cloudBackupReqCode.
     * pendingTag gives each request a timestamp file name. Exceptions, such as no activity to
     * handle the intent, are swallowed.
     */
    public void openImagePicker(boolean crop, int w, int h) {
        pickImageFromGallery(crop, w, h);
    }

    public void pickImage(boolean crop, int w, int h) {
        pickImageFromGallery(crop, w, h);
    }

    public void openCamera(boolean crop, int w, int h) {
        captureImageFromCamera(crop, w, h);
    }

    public void captureImage(boolean crop, int w, int h) {
        captureImageFromCamera(crop, w, h);
    }

    public void pickImageFromGallery(boolean crop, int w, int h) {
        try {
            cropMode = crop;
            cellCountX = w;
            cellCountY = h;

            if (!new File(Setting.appPath + ".qqimage/").exists()) {
                new File(Setting.appPath + ".qqimage/").mkdirs();
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            pendingTag = System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setType("image/*");
            } else {
                intent.setType("*/*");
            }
            startActivityForResult(intent, cloudBackupReqCode);
        } catch (Exception e) {

        }
    }


    public void captureImageFromCamera(boolean crop, int w, int h) {
        cropMode = crop;
        cellCountX = w;
        cellCountY = h;

        if (!new File(Setting.appPath + ".qqimage/").exists()) {
            new File(Setting.appPath + ".qqimage/").mkdirs();
        }

        pendingTag = System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("outputX", 70);
        intent.putExtra("outputY", 70);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The camera writes to .qqimage/<pendingTag>. The result shares cloudBackupReqCode with
        // the gallery pick.
        intent.putExtra("output", Uri.fromFile(new File(Setting.appPath + ".qqimage/", pendingTag)));
        startActivityForResult(intent, cloudBackupReqCode);
    }

    public void cropImage(String file) {
        if (!new File(Setting.appPath + ".qqimage/").exists()) {
            new File(Setting.appPath + ".qqimage/").mkdirs();
        }


        pendingTag = System.currentTimeMillis() + ".jpg";

        Intent intent = new Intent();

        intent.setAction("com.android.camera.action.CROP");

        intent.setDataAndType(Uri.fromFile(new File(file)), "image/*");

        intent.putExtra("crop", "true");

//        aspectX aspectY 截图框的宽高比例
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The authority must match a FileProvider declared for this app, and the path must be one
        // it shares. Otherwise getUriForFile throws.
        intent.putExtra("output",
                FileProvider.getUriForFile(this,
                        "rx.android.provider",
                        new File(Setting.appPath + ".qqimage/", pendingTag)
                ));

        intent.putExtra("return-data", true); // true:不返回uri，false：返回uri

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());


        startActivityForResult(intent, cloudBackupReqCode);
    }

    /**
     * No aspect ratio is given, so the crop is free-form. The result comes back under
     * cloudRestoreReqCode, separate from the other picks.
     */
    public void cropImageToCache(String file) {
        if (!new File(Setting.cropPath).exists()) {
            new File(Setting.cropPath).mkdirs();
        }
        pendingTag = System.currentTimeMillis() + ".jpg";

        Intent intent = new Intent();

        intent.setAction("com.android.camera.action.CROP");

        intent.setDataAndType(Uri.fromFile(new File(file)), "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("scale", true);

        intent.putExtra("output", Uri.fromFile(new File(Setting.cropPath, pendingTag)));

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, cloudRestoreReqCode);
    }


    /**
     * A null path is treated as "". If the file is missing and the intent carries a URI, that
     * content is copied to the path. The path is returned either way, even if the copy failed.
     */
    private String resolveImageFile(String imagePath, Intent data) {
        if (imagePath == null) imagePath = "";

        File image = new File(imagePath);
        if (!image.exists()) {
            if (data != null && data.getData() != null) {
                String path = JsonParser.getPath(this, data.getData());
                try {
                    image.createNewFile();
                    FileUtils.copyFile(new File(path), image);
                } catch (Exception e) {
                }
            }
        }

        return imagePath;
    }

    public void showUploadDialog() {
        SelectDir selectDir = new SelectDir(this, "UploadFile", getString(R.string.upload_qq_file), Setting.appPath, SelectDir.SelectMode.Zip, new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.desktopHeight, 0, 0));
        selectDir.bringToFront();
        selectDir.setTag("UploadDir");
        selectDir.setEventHandler(new UploadEventHandler(this, new EventPool()));
        if (this.desktopLayout != null) {
            this.desktopLayout.addView(selectDir);
        }
    }

    /**
     * Returns the first child whose tag starts with the prefix. If that child is not an
     * AbsoluteLayout, the search moves on. Returns null when none fits.
     */
    public AbsoluteLayout findLayoutByTagPrefix(String tagPrefix) {
        for (int i = 0; i < this.desktopLayout.getChildCount(); i++) {
            if ((this.desktopLayout.getChildAt(i).getTag() != null)
                    && (this.desktopLayout.getChildAt(i).getTag().toString().startsWith(tagPrefix))) {
                try {
                    return (AbsoluteLayout) this.desktopLayout.getChildAt(i);
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    public void showFindPasswordDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this).setTitleText(getString(R.string.Alarm)).setMessageText(getString(R.string.selsect_findpwd)).setIconRes(R.drawable.icon_question).setPositiveWithIcon(getString(R.string.findpwd_account), R.drawable.btn_folder, new FindPassListener(this)).setNegativeWithIcon(getString(R.string.findpwd_phone), R.drawable.btn_image, new SmsVerificationListener(this)).build();
        dialog.setCancelable(true);
        dialog.show();
    }

    public void confirmReboot() {
        try {
            CustomAlertDialog dialog = new CustomAlertDialog(this).setTitleText(getString(R.string.Alarm)).setMessageText(getString(R.string.ConfirmReboot)).setIconRes(R.drawable.icon_question).setPositive(getString(R.string.yes), new FirstStartConfirmListener(this)).setNegative(getString(R.string.no), new FindPassCancelListener(this));
            dialog.show();
            return;
        } catch (Exception ignored) {
        }
    }

    public void setAppListBackground(boolean checkFlag) {
        if (checkFlag) {
            this.setImagePickCallback(new WallpaperPickCallback(this));
            // The picked image is sized to the full screen. The unchecked branch clears the stored
            // background instead.
            pickImageFromGallery(true, Setting.screenWidth, Setting.screenHeight);
        } else {
            Setting.saveConfig(this, "AppListBg", "");
            Setting.showToast(this, getString(R.string.ClearAppBackgroundTips));
            Setting.isOppoRom = false;
        }
    }

    public void openWallpaperCenter() {
        Setting.wallpaperSource = "windowwall";
        ThemeListView2 themeList = null;
        BaseWindow baseWindow = TopMenuActions.getWindow(this, "MobileWallpaperCenter");

        if (baseWindow != null) {
            themeList = (ThemeListView2) baseWindow.getContent();
        }

        // An open wallpaper center is closed so a fresh one replaces it.
        if (themeList != null) {
            themeList.close();
        }

        openAppWindow(new ThemeListView2(this, createWorkspaceParams(), true), "MobileWallpaperCenter", getString(R.string.wallpaper_center), "");
    }



    private NotifyBubbleView notifyBubbleView;
    private LauncherItem currentItem;

    private VolumeView sideBar;
    private WifiPanel wifiPanel;
    private WarningPanel clockPanel;
    private CalendarPanel calendarPanel;
    private final ContentObserver shortcutObserver = new ShortcutObserver();
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    int touchOffsetX = 0;
    int touchOffsetY = 0;
    public boolean desktopLoaded = false;
	private Runnable delayedTask = new WallpaperLoadTask(this);

    public interface ProgressCallback {
        void onStart();

        void onProgress(float progress);

        void onFinish();
    }

    /**
     * onChange runs on the Looper of the thread that constructs the observer.
     */
    private class ThemeObserver extends ContentObserver {
        public ThemeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.refreshThemeIcons();
        }
    }

    private void openWallpaperMenu() {
        Setting.selectedTab = "wall";
        TopMenuActions.openWallpaperCenter(this);
    }

    private void showDirSelector() {
        SelectDir selectSubit = new SelectDir(this, "SelectPicDir",
                getString(R.string.AddFileFolderTips), Setting.sdcardPath,
                SelectDir.SelectMode.Dir, new AbsoluteLayout.LayoutParams(
                Setting.screenWidth, Setting.desktopHeight, 0, 0));
        selectSubit.bringToFront();
        selectSubit.setTag("SelectDir");
        selectSubit.setOnSelectListener(new SelectDirEventHandler(this, Objects.requireNonNull(new EventPool()), selectSubit));
        if (desktopLayout != null)
            desktopLayout.addView(selectSubit);
    }

    /**
     * Returns false and shows the out-of-space tip when the current screen has no free cell, so
     * callers can stop before looking for a cell.
     */
    public boolean hasFreeSpace() {
        int freeSpace = this.getAvailableCells();
        if (freeSpace <= 0) {
            Setting.showTip(this, getString(R.string.out_of_space));
            return false;
        }
        return true;
    }

    /**
     * Adds the file or folder to both the portrait and the landscape layout under one shared
     * sortId. An empty path or a missing file adds nothing, and so does a full screen.
     */
    public void createShortcutsForFile(String strFilePath) {
        if (!this.hasFreeSpace())
            return;

        try {
            File file = new File(strFilePath);
            if (strFilePath.equals("") || !file.exists())
                return;

            // One id for both copies, so the portrait and landscape entries of the same item stay
            // linked.
            String sortID = Setting.randomId(6);
            pendingCell = this.findCellForScreen(1);

            // No free cell left
            if (pendingCell.cellX == -1)
                return;

            pendingCell.sortId = sortID;

            if (file.isDirectory()) {
                this.addFileShortcut(pendingCell, !allowOverlap, strFilePath,
                        "CustomeFileFolder", R.drawable.explorer_folder);
            } else {
                this.addFileShortcut(pendingCell, !allowOverlap, strFilePath,
                        "CustomeFileFolder", Setting.getFileIconRes(this, file));
            }

            // The landscape copy is looked up only after the portrait copy was added. If landscape
            // has no room, the portrait copy stays without a partner.
            pendingCell = this.findCellForScreen(2);

            if (pendingCell.cellX == -1)
                return;

            pendingCell.sortId = sortID;
            if (file.isDirectory()) {
                this.addFileShortcut(pendingCell, !allowOverlap, strFilePath,
                        "CustomeFileFolder", R.drawable.explorer_folder);
            } else {
                this.addFileShortcut(pendingCell, !allowOverlap, strFilePath,
                        "CustomeFileFolder", Setting.getFileIconRes(this, file));
            }

            Setting.showTip(this, getString(R.string.ex_flauncher_shortcut, strFilePath));
        } catch (Exception ignored) {
        }
    }

    private void showCreateSortDialog() {
        if (!this.hasFreeSpace())
            return;

        EditText edit = new EditText(this);
        edit.setText("");
        CustomAlertDialog alert = new CustomAlertDialog(this)
                .setIcon(R.drawable.icon_alert)
                .setTitle(getString(R.string.InputTips))
                .setMessage(getString(R.string.InputCreateSortTips))
                .setConfirm(getString(R.string.yes), new CreateFolderClickListener(this, edit))
                .setCancel(getString(R.string.no), new SelectDirCancelListener(this));
        alert.setEditText(edit);
        alert.setDismissOnConfirm(false);

        alert.show();
    }

    public void showCustomDialog() {
        AddItemDialogListener listener = new AddItemDialogListener();
        listener.addWidget();
    }

    // direction: 1 for portrait layout, 2 for landscape layout
    CellLayout.CellTarget findCellForScreen(int direction) {
        return Setting.findFreeCell(
                (workspace.hasCustomContent() && workspace.getCurrentScreen() >= 1) ? workspace
                        .getCurrentScreen() - 1 : workspace.getCurrentScreen(),
                direction, true);
    }

    /**
     * Counts free cells for the current orientation only. Without a workspace yet, the default
     * screen from the gesture settings is used.
     */
    public int getAvailableCells() {
        return Setting.countFreeCells(workspace == null ? GestureSettings
                .getDefaultScreen(this) : workspace.getCurrentScreen(),
                Setting.isPortrait() ? 1 : 2, true);
    }

    /**
     * Runs for every screen and for both layouts, because an orientation or bar-height change can
     * leave rows past the bottom in either one.
     */
    final void refreshCellPositions() {
        if (workspace != null) {
            for (int i = 0; i < workspace.getChildCount(); i++) {
                this.updateCellPositions(i, 1);
                this.updateCellPositions(i, 2);
            }
        }
    }

    // Moves items whose row no longer fits on the screen to a free cell
    private void updateCellPositions(int screen, int flag) {
        // The flag is the layout direction: 1 is portrait, 2 is landscape.
        int index = flag == 1 ? 1 : 0;
        // This yields 1 when the layout's vertical extent is the device's screenHeight and 0 when
        // it is screenWidth. For example, flag 2 on a device whose width is less than its height
        // gives 0, so screenWidth is used.
        int screenWidth = Setting.screenWidth < Setting.screenHeight ? index : 1 - index;
        int screenHeight = screenWidth == 1 ? Setting.screenHeight : Setting.screenWidth;
        // This is the first row that no longer fits. For example, 1920 - 100 - 60 - 0 = 1760, and
        // 1760 / 220 = 8, so rows 8 and up are moved.
        int startY = (int) Math.floor((screenHeight - Setting.taskbarHeight - Setting.statusBarHeight - Setting.extraBarHeight)
                / Setting.cellHeight);
        Cursor c = null;
        try {
            c = Setting.database.query("moban", new String[]{"_id"},
                    "screen=" + screen + " and celly>=" + startY
                            + " and direction=" + flag, null, null, null, null);
            while (c != null && c.moveToNext()) {
                int id = c.getInt(0);
                // Each moved item gets its own lookup, so items already moved in this loop count
                // as occupied for the next one.
                CellLayout.CellTarget cellCoove = Setting.findFreeCell(screen, flag, false);
                ContentValues args = new ContentValues();
                args.put("cellx", cellCoove.cellX);
                args.put("celly", cellCoove.cellY);
                Setting.database.update("moban", args, " _id=?", new String[]{""
                        + id});
            }
        } catch (Exception e) {
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Sets dialogShowing and leaves pendingCell pointing at a free cell for the current direction.
     * The 0,0 defaults apply only until the lookup below replaces them.
     */
    private void initDefaultCell() {
        if (cellLayoutTarget == null) {
            cellLayoutTarget = new CellLayout.CellTarget();
            if (workspace != null)
                cellLayoutTarget.screen = workspace.hasCustomContent() ? workspace
                        .getCurrentScreen() - 1 : workspace.getCurrentScreen();
            cellLayoutTarget.spanX = 1;
            cellLayoutTarget.spanY = 1;
            cellLayoutTarget.cellX = 0;
            cellLayoutTarget.cellY = 0;
        }

        cellLayoutTarget = this.findCellForScreen(Setting.getDirection());
        pendingCell = cellLayoutTarget;

        dialogShowing = true;
    }

    /**
     * Entries are separated by ':' and have the form "type,execute,text". Entries without a comma
     * are skipped. An entry with a comma must have at least three fields, or the array access
     * throws.
     */
    public void addShortcutsFromString(String items) {
        if (!hasFreeSpace()) {
            return;
        }

        initDefaultCell();

        String[] itemArray = items.split(":");
        for (int index = 0; index < itemArray.length; index++) {
            if (itemArray[index].indexOf(",") == -1)
                continue;

            String itemStr = itemArray[index];
            String[] itemStrArr = itemStr.split(",");

            String itemType = itemStrArr[0];
            String itemExecute = itemStrArr[1];
            String itemText = itemStrArr[2];

            String sortID = Setting.randomId(6);
            // Like createShortcutsForFile, each entry goes into both layouts with one shared
            // sortId. The first full layout stops all remaining entries.
            pendingCell = this.findCellForScreen(1);

            // No free cell left
            if (pendingCell.cellX == -1)
                return;

            pendingCell.sortId = sortID;

            // Only "fixshortcut" and "favorite" add anything. For other types, cells are looked up
            // but left empty.
            if (itemType.equals("fixshortcut")) {
                String filePath = Setting.getStringByName(this, itemExecute);
                this.addFixedShortcut(pendingCell, !allowOverlap, filePath,
                        itemExecute, itemText);
            } else if (itemType.equals("favorite")) {
                // For "favorite", execute is the package name and text is the activity class name.
                this.addActivityShortcut(itemExecute, itemText, pendingCell);
            }

            pendingCell = this.findCellForScreen(2);

            // No free cell left
            if (pendingCell.cellX == -1)
                return;

            pendingCell.sortId = sortID;

            if (itemType.equals("fixshortcut")) {
                String filePath = Setting.getStringByName(this, itemExecute);
                this.addFixedShortcut(pendingCell, !allowOverlap, filePath,
                        itemExecute, itemText);
            } else if (itemType.equals("favorite")) {
                this.addActivityShortcut(itemExecute, itemText, pendingCell);
            }
        }
    }

    /**
     * Returns false if the activity cannot be resolved or any step throws. With a null target, the
     * shortcut goes into both layouts. In that case false also comes back when only landscape is
     * full, after the portrait shortcut was already added.
     */
    public boolean addActivityShortcut(String packageName, String className,
                                       CellLayout.CellTarget ctarget) {
        try {
            final PackageManager manager = getPackageManager();
            final ActivityInfo info = manager.getActivityInfo(
                    new ComponentName(packageName, className), 0);
            // Intent that launches the activity
            final Intent mainIntent = new Intent();
            mainIntent.setComponent(new ComponentName(
                    info.applicationInfo.packageName, info.name));

            final Intent creatShortCutIntent = new Intent();

            mainIntent.setAction("android.intent.action.MAIN");

            mainIntent
                    .addCategory("android.intent.category.LAUNCHER");

            creatShortCutIntent.putExtra("android.intent.extra.shortcut.INTENT",
                    mainIntent);

            String customTitle = Setting
                    .readString(this, "CustomeAppTitle", "");

            // Custom titles are stored as ",package:class^title,..."
            final String mapKey = packageName + ":" + className;
            // The '^' is escaped because String.split takes a regex. The unescaped form below is
            // only for the plain contains() check.
            final String fixSign = "," + mapKey + "\\^";

            String compatSign = "," + mapKey + "^";
            final String label = info.loadLabel(manager).toString();

            if (customTitle.contains(compatSign)) {
                String[] titleArray = customTitle.split(fixSign);
                String tmpTexts = titleArray[1];
                String tmpName = tmpTexts.split(",")[0];
                // An empty stored title falls back to the activity's own label.
                if (!tmpName.equals("")) {
                    creatShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                            tmpName);
                } else {
                    creatShortCutIntent
                            .putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
                }
            } else {
                creatShortCutIntent
                        .putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
            }
            final Intent.ShortcutIconResource iconRes = new Intent.ShortcutIconResource();
            iconRes.packageName = info.packageName;
            // The icon is referred to by resource name inside the target app, not by a bitmap.
            iconRes.resourceName = manager.getResourcesForApplication(
                    iconRes.packageName).getResourceName(info.getIconResource());
            creatShortCutIntent.putExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            String sortID = Setting.randomId(6);
            // Without a given cell, the shortcut is added to both layouts
            if (ctarget == null) {
                pendingCell = this
                        .findCellForScreen(1);
                if (pendingCell.cellX == -1)
                    return false;
                pendingCell.sortId = sortID;
                this.addIntentToCell(creatShortCutIntent, pendingCell, !allowOverlap);
                pendingCell = this
                        .findCellForScreen(2);
                if (pendingCell.cellX == -1)
                    return false;
            } else {
                pendingCell = ctarget;
            }
            pendingCell.sortId = sortID;
            this.addIntentToCell(creatShortCutIntent, pendingCell, !allowOverlap);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private void openDesktopBgSettings() {
        FontSettingView2 fontSetting = new FontSettingView2(this, createWorkspaceParams());
        showSettingWindow(fontSetting, "SettingDesktopBg", getString(R.string.WndSettingDesktopBg), "");
    }

    /**
     * Each "BigOneFont" or "SmallOneFont" moves the adjustment by one step with no bound. Any
     * other tag resets it to 0.
     */
    public void changeFontSize(String tag) {
        if (tag.equals("BigOneFont")) {
            Setting.fontSizeAdjust += 1;
        } else if (tag.equals("SmallOneFont")) {
            Setting.fontSizeAdjust -= 1;
        } else {
            Setting.fontSizeAdjust = 0;
        }
        Setting.saveString(this, "FontSizeAdjust", String.valueOf(Setting.fontSizeAdjust));
        reloadSettings();
    }

    public void setAlarmMode(String tag) {
        Setting.alarmMode = tag;
        Setting.setMenuRadio("NoClock,HalfClock,OClock", tag);
        Setting.saveString(this, "AlarmMode", tag);
        Setting.refreshAlarm(this);
    }

    public void setAlarmSound(String tag) {
        // Voice alarms need at least one mp3 in the ring folder whose name contains "alarm_", in
        // any case. Without one, a download prompt is shown and the alarm setting stays as it was.
        if (tag.equals("VoiceAlarm")) {
            String[] files = FileUtils2.listFiles(Setting.ringDir, new String[]{"mp3"});
            boolean flag = false;
            for (String file : files) {
                if (file.toLowerCase(Locale.getDefault()).contains("alarm_")) {
                    flag = true;
                    break;
                }
            }

            // No voice alarm file yet: offer to download one
            if (!flag) {
                CustomAlertDialog alert = new CustomAlertDialog(this);
                alert.setTitle(getString(R.string.Alarm))
                        .setMessage(getString(R.string.ConfirmAddWebRing))
                        .setIcon(R.drawable.icon_question)
                        .setConfirm(getString(R.string.yes),
                                new LauncherActionClickListener(this))
                        .setCancel(getString(R.string.no), new CancelClickListener(this)).show();

                return;
            }
        }
        Setting.isMusicAlarm = tag.equals("MusicAlarm");
        Setting.setMenuRadio("VoiceAlarm,MusicAlarm", tag);
        Setting.saveString(this, "AlarmBeep", tag);
        Setting.refreshAlarm(this);
    }

    private void toggleBin() {
        Setting.showBin = !Setting.showBin;
        Setting.setMenuCheck("ShowBin", Setting.showBin);
        Setting.saveBoolean(this, "ShowBin",
                Setting.showBin);
    }

    private void toggleTaskCenter() {
        Setting.showTaskCenter = !Setting.showTaskCenter;
        Setting.setMenuCheck("ShowTaskCenter", Setting.showTaskCenter);
        Setting.saveBoolean(this, "ShowTaskCenter",
                Setting.showTaskCenter);
    }

    public void onAppUpdated(String tag) {
        Setting.timeFormat = tag;
        Setting.setMenuRadio(
                "HMS,HM,YMD,Luner,Week,Alternate",
                tag);
        Setting.saveString(this, "TimeFormat", tag);
    }

    private void setSideBarMode(String tag) {
        Setting.sideBarMode = tag;
        Setting
                .setMenuRadio("SideBarFrogetTop(),SideBarFromMiddle,SideBarFrogetBottom()",
                        tag);
        Setting.saveString(this, "SideBarFromMode", tag);
    }

    private void resetWallpaper() {
        saveAutoChangeMode("NotAutoChangeBack");
        Setting.restoreDefaultWallpaper(this);
        this.refreshAppsAsync(true);
        Setting.showTip(this, getString(R.string.ex_flauncher_wallpaper));
    }

    public void openRingtones() {
        String url = Setting.getServerUrl(this, "SetRing.aspx");
        JsonParser.openWebPage(this, url);
    }

    /**
     * When no neighbouring image exists, the path becomes "defaultwall" and nothing is saved. The
     * apps are refreshed in either case.
     */
    private void setVerticalWallpaper() {
        FileUtils2 mobopen = new FileUtils2();
        Setting.wallpaperPath = mobopen.getNeighborFile(Setting.wallpaperPath, Setting.imageDir, true);
        if (Setting.wallpaperPath.equals("defaultwall")) {
            Setting.showTip(this, String.format(
                    getString(R.string.NoBgFileSelect), Setting.imageDir));
        } else {
            // The path is saved under the vertical key and the horizontal key is cleared, so one
            // image serves both orientations.
            Setting.saveString(this, "DesktopVerticalBgImg",
                    Setting.wallpaperPath);
            Setting
                    .saveString(this, "DesktopHorizontalBgImg", "");
            Setting.clearWallpaperCache();
            this.saveAutoChangeMode("NotAutoChangeBack");
            Setting.applyWallpaper(this, Setting.wallpaperPath);
        }
        this.refreshAppsAsync(true);
    }

    private void setHorizontalWallpaper() {
        FileUtils2 mobopen = new FileUtils2();
        Setting.wallpaperPath = mobopen.getNeighborFile(Setting.wallpaperPath, Setting.imageDir, false);
        if (Setting.wallpaperPath.equals("defaultwall")) {
            Setting.showTip(this, String.format(
                    getString(R.string.NoBgFileSelect), Setting.imageDir));
        } else {
            Setting.saveString(this, "DesktopVerticalBgImg",
                    Setting.wallpaperPath);
            Setting
                    .saveString(this, "DesktopHorizontalBgImg", "");
            Setting.clearWallpaperCache();
            this.saveAutoChangeMode("NotAutoChangeBack");
            Setting.applyWallpaper(this, Setting.wallpaperPath);
        }
        this.refreshAppsAsync(true);
    }

    private void setAutoChangeMode(String checkTag) {
        this.saveAutoChangeMode(checkTag);
        if (checkTag.equals("NotAutoChangeBack")) {
            Setting.showTip(this, getString(R.string.AutoChangeBackFalse));
        } else {
            // The menu label is passed twice because the format string takes it twice, followed by
            // the image folder.
            Setting.showTip(this, String.format(getString(R.string.AutoChangeBackOK),
                    Setting.getStringByName(this, "Menu" + checkTag),
                    Setting.getStringByName(this, "Menu" + checkTag), Setting.imageDir));
        }
    }

    /**
     * A zero delay still defers the task to a later message on the handler's thread, after the
     * current call returns. The handler must already be set.
     */
    final void postWallpaperUpdate() {
        handler.postDelayed(delayedTask, 0);
    }

    /**
     * A path that does not exist is ignored. Only the vertical key is written, and auto change is
     * switched off so the choice is not replaced.
     */
    public void setWallpaperFile(String wallPath) {
        File wallFile = new File(wallPath);
        if (!wallFile.exists())
            return;

        Setting.wallpaperPath = wallPath;
        Setting.saveString(this, "DesktopVerticalBgImg", Setting.wallpaperPath);

        Setting.applyWallpaper(this, wallPath);

        this.saveAutoChangeMode("NotAutoChangeBack");

        this.refreshAppsAsync(true);
        Setting.showTip(this, getString(R.string.SetBackgroundSuccess));
    }

    /**
     * The toggles below do nothing without a taskbar, so the stored flag never changes while
     * appBar is null. The taskbar sits below the desktop, and from API 19 it is also pushed down
     * by the status bar height.
     */
    public void toggleAudio() {
        if (this.appBar == null)
            return;

        Setting.showAudio = !Setting.showAudio;
        Setting.setMenuCheck("ShowAudio",
                Setting.showAudio);
        Setting.saveBoolean(this, "ShowAudio",
                Setting.showAudio);
        this.appBar.applyLayout(new AbsoluteLayout.LayoutParams(Setting.screenWidth,
                Setting.taskbarHeight, 0, Setting.desktopHeight + (Setting.isApi19Plus ? Setting.statusBarHeight : 0)));
    }

    public void toggleQQ() {
        if (this.appBar == null)
            return;

        // Hiding QQ asks for confirmation first, and the listener does the toggle. Showing it
        // happens at once.
        if (Setting.showQQ) {
            CustomAlertDialog customAlert = new CustomAlertDialog(this);

            customAlert
                    .setTitle(getString(R.string.Tips))
                    .setMessage(getString(R.string.qq_remove_confirm))
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(getString(R.string.yes),
                            new ToggleQQClickListener(this))
                    .setCancel(getString(R.string.no), new ResultCancelClickListener(this)).show();
        } else {
            Setting.showQQ = !Setting.showQQ;
            Setting.saveBoolean(this, "ShowQQ", Setting.showQQ);
            Setting.setMenuCheck("ShowQQ", Setting.showQQ);
            Setting.refreshTaskbarIcons();

            this.appBar.applyLayout(new AbsoluteLayout.LayoutParams(
                    Setting.screenWidth, Setting.taskbarHeight, 0,
                    Setting.desktopHeight + (Setting.isApi19Plus ? Setting.statusBarHeight : 0)));
        }
    }

    public void toggleSignal() {
        if (this.appBar == null)
            return;

        Setting.showSignal = !Setting.showSignal;
        Setting.setMenuCheck("ShowSignal", Setting.showSignal);
        Setting.saveBoolean(this, "ShowSignal",
                Setting.showSignal);

        this.appBar.applyLayout(new AbsoluteLayout.LayoutParams(Setting.screenWidth,
                Setting.taskbarHeight, 0, Setting.desktopHeight + (Setting.isApi19Plus ? Setting.statusBarHeight : 0)));
    }

    public void toggleWifi() {
        if (this.appBar == null)
            return;

        Setting.showWifi = !Setting.showWifi;
        Setting.setMenuCheck("ShowWifi", Setting.showWifi);
        Setting.saveBoolean(this, "ShowWifi", Setting.showWifi);

        this.appBar.applyLayout(new AbsoluteLayout.LayoutParams(Setting.screenWidth,
                Setting.taskbarHeight, 0, Setting.desktopHeight + (Setting.isApi19Plus ? Setting.statusBarHeight : 0)));
    }

    public void toggleBattery() {
        if (this.appBar == null)
            return;

        Setting.showBattary = !Setting.showBattary;
        Setting.setMenuCheck("ShowBattary",
                Setting.showBattary);
        Setting.saveBoolean(this, "ShowBattary",
                Setting.showBattary);

        this.appBar.applyLayout(new AbsoluteLayout.LayoutParams(Setting.screenWidth,
                Setting.taskbarHeight, 0, Setting.desktopHeight + (Setting.isApi19Plus ? Setting.statusBarHeight : 0)));
    }

    public void openMouseCursorDialog() {
        new MouseCursorSelectDialog(this);
    }

    private void toggleMultiDesktop() {
        Setting.multiDesktop = !Setting.multiDesktop;
        Setting.setMenuCheck("MultiDesktop",
                Setting.multiDesktop);
        Setting.saveString(this, "MultiDesktop",
                Setting.multiDesktop ? "true" : "false");
        reloadSettings();
    }

    private void saveAutoChangeMode(String checkTag) {
        Setting.autoChangeBackMode = checkTag;
        Setting
                .saveString(this, "AutoChangeBackMode", checkTag);
        Setting.setMenuRadio("NotAutoChangeBack,ChangeBgWhenBoot,ChangeBgWhenActive",
                checkTag);
    }

    private void toggleStatusMenu() {
        Setting.showStatusMenu = !Setting.showStatusMenu;
        if (Setting.showStatusMenu) {
            Setting.measureStatusBar(this);
        } else {
            Setting.statusBarHeight = 0;
        }
        // statusBarHeight must be updated before availableHeight and recalcLayout, since both are
        // derived from it.
        Setting.availableHeight = Setting.screenHeight
                - Setting.statusBarHeight;
        Setting.recalcLayout();

        this.postQQRefresh(false);
        Setting.setMenuCheck("ShowStatusMenu", Setting.showStatusMenu);
        Setting.saveString(this, "ShowStatusMenu",
                Setting.showStatusMenu ? "true" : "false");

        this.reloadSettings();
    }

    /**
     * Acts only on the focused view. With no focus, nothing happens, and failures are ignored.
     */
    public void setSoftInputVisible(boolean isVisible) {
        try {
            final InputMethodManager systemService = (InputMethodManager) this
                    .getSystemService("input_method");
            final View currentFocus = this.getCurrentFocus();
            if (currentFocus != null) {
                if (isVisible)
                    systemService.showSoftInput(currentFocus, 0);
                else
                    systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                            0);
            }
        } catch (Exception ignored) {
        }
    }

    public void onDesktopTap() {
        // Called before the debounce, so it runs on every tap.
        showTrialTips();

        // Ignore taps that follow each other within half a second
        if (Math.abs(Calendar.getInstance().getTimeInMillis() - startTime) < 500) {
            return;
        }
        startTime = Calendar.getInstance().getTimeInMillis();
        setSoftInputVisible(false);
        removeOverlayViews();
        removeMenuPanels();

        if (startMenu != null) {
            if (startMenu.getVisibility() == View.VISIBLE) {
                this.layoutStartMenu();
            }
        }
        // With the status menu hidden, a tap brings back fullscreen if something has cleared it.
        if (!Setting.showStatusMenu) {
            if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                this.setFullscreen(true);
            }
        }
    }

    /**
     * Each panel is detached and its field is cleared, so the next open builds a new one instead
     * of re-adding a view that still has a parent.
     */
    public void removeOverlayViews() {
        if (sideBar != null) {
            if (sideBar.getParent() != null)
                ((ViewGroup) sideBar.getParent()).removeView(sideBar);

            sideBar = null;
        }
        if (wifiPanel != null) {
            if (wifiPanel.getParent() != null)
                ((ViewGroup) wifiPanel.getParent()).removeView(wifiPanel);

            wifiPanel = null;
        }
        if (clockPanel != null) {
            if (clockPanel.getParent() != null)
                ((ViewGroup) clockPanel.getParent()).removeView(clockPanel);

            clockPanel = null;
        }
        if (calendarPanel != null) {
            if (calendarPanel.getParent() != null)
                ((ViewGroup) calendarPanel.getParent()).removeView(calendarPanel);

            calendarPanel = null;
        }
    }

    /** Menus close before a centre (theme, wallpaper, font...) opens. */
    void closePanelsBeforeOpen() {
        removeMenuPanels();
    }

    public void closePopups() {
        removeMenuPanels();
    }

    public void closeMenus() {
        removeMenuPanels();
    }

    public void removeMenuPanels() {
        if (desktopLayout == null)
            return;

        // Children are collected first and removed afterwards. Removing inside the index loop
        // would shift later children and skip some.
        List<View> earseList = new ArrayList<View>();

        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            if (desktopLayout.getChildAt(i).getTag() != null
                    && desktopLayout.getChildAt(i).getTag().toString()
                    .startsWith("MenuPanel_")) {
                earseList.add(desktopLayout.getChildAt(i));
            }
        }

        for (View tmpView : earseList) {
            try {
                desktopLayout.removeView(tmpView);
            } catch (Exception e) {
            }
        }

        earseList.clear();
    }

    public void hideToolbar() {
        setToolbarShown(false);
    }

    private PlaceholderLayout placeholderPanel;
    private boolean bubbleShown = false;

    /**
     * Recomputes screen metrics and re-places every known child; does nothing until desktopLayout
     * exists.
     */
    /** The usable screen height changed (keyboard, bars): metrics and positions are worked out again. */
    public void resetLayout() {
        relayout(false);
    }

    public void refreshLayout(boolean initDesktop) {
        relayout(initDesktop);
    }

    public void refreshLayout() {
        relayout(false);
    }

    /** Whether a custom content page stands before the desktop pages. */
    public boolean hasLeadingScreen() {
        return workspace != null && workspace.hasCustomContent();
    }

    public void relayout(boolean initDesktop) {
        try {
            if (desktopLayout == null) {
                return;
            }
            // Must run first: everything below reads Setting.screenWidth, screenHeight and
            // workAreaHeight.
            Setting.initScreenSize(this);
            ViewGroup.LayoutParams params = desktopLayout.getLayoutParams();
            params.width = Setting.screenWidth;
            params.height = Setting.screenHeight;
            desktopLayout.setLayoutParams(params);

            if (placeholderPanel != null) {
                placeholderPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(350), Setting.scale(270), Setting.screenWidth - Setting.scale(350), Setting.workAreaHeight - Setting.scale(200)));
            }
            if (initDesktop && workspace != null) {
                // The desktop reload is posted 300 ms later instead of running inside this pass.
                handler.postDelayed(new DelayedLoadRunnable(this), 300);
            }
            removeOverlayViews();
            if (appBar != null) {
                // The task bar sits just below the work area; on API 19+ it also drops by the
                // status bar height.
                appBar.applyLayout(new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.taskBarHeight, 0, Setting.workAreaHeight + (Setting.isApi19Plus ? Setting.statusBarHeight : 0)));
                Bounds b = Setting.getBounds(appBar);
                if (startMenu != null) {
                    if (Setting.systemStyle == SystemStyle.Windows10) {
                        // The start menu's bottom edge sits 2 px above the app bar: with b.top =
                        // 1000 and height 426, top = 572.
                        startMenu.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(425, false), Setting.scale(426, false), 0, b.top - 2 - Setting.scale(426, false)));
                    } else {
                        startMenu.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(284), Setting.scale(426), 0, b.top - 2 - Setting.scale(426)));
                    }
                }
            }
            for (int i = 0; i < desktopLayout.getChildCount(); i++) {
                // Untagged children are left where they are.
                if (desktopLayout.getChildAt(i).getTag() != null) {
                    String tag = desktopLayout.getChildAt(i).getTag().toString();
                    if (tag.startsWith("Wnd_")) {
                        // A child whose tag starts with "Wnd_" must be a BaseWindow, or the cast
                        // throws and the outer catch ends the whole relayout.
                        BaseWindow bw = (BaseWindow) desktopLayout.getChildAt(i);
                        bw.applyLayout(createWindowParams(bw.title));

                    } else if (tag.startsWith("SelectDir")) {
                        SelectDir sd = (SelectDir) desktopLayout.getChildAt(i);
                        sd.applyLayout(new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.workAreaHeight, 0, Setting.isApi19Plus ? Setting.statusBarHeight : 0));

                    } else if (tag.startsWith("DownloadProcessBar")) {
                        com.miraria.control.DownloadView dp = (com.miraria.control.DownloadView) desktopLayout.getChildAt(i);
                        dp.resetLayout(new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.workAreaHeight, 0, Setting.isApi19Plus ? Setting.statusBarHeight : 0));

                    } else if (tag.startsWith("SearchPngIcon")) {
                        // The "SearchPngIcon" tag is carried by a DownloadPanel, not by an icon
                        // view.
                        DownloadPanel dp = (DownloadPanel) desktopLayout.getChildAt(i);
                        dp.resize(new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.workAreaHeight, 0, Setting.isApi19Plus ? Setting.statusBarHeight : 0));
                    } else if (tag.startsWith("GuessAppTips")) {
                        // Width is 3/4 of the shorter screen side, height keeps a 600:418 ratio:
                        // 1080 gives 810 x 564, centred in the work area.
                        int width = Math.min(Setting.screenWidth, Setting.screenHeight) * 3 / 4, height = width * 418 / 600;
                        desktopLayout.getChildAt(i).setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, (Setting.screenWidth - width) / 2, (Setting.workAreaHeight - height) / 2 + (Setting.isApi19Plus ? Setting.statusBarHeight : 0)));
                        desktopLayout.getChildAt(i).bringToFront();
                    }
                }
            }
            hideAppBar_placeholder();
            if (bottomBar != null)
                bottomBar.updateLayout();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // True reloads the workspace, so a rotation re-flows the desktop.
        relayout(true);
        // App list refresh is skipped on isOppoAndroid6 devices and when the list is already
        // loaded.
        if (!Setting.isOppoAndroid6 && !Setting.isAppListLoaded(this)) {
            refreshAppsAsync(false);
        }
    }

    /**
     * Refreshes the StartBar whose tag starts with "AppBar"; does nothing when none is found.
     */
    public void hideAppBar() {
        AbsoluteLayout v = findLayoutByTagPrefix("AppBar");
        if (v != null) {
            ((com.velraNia.control.StartBar) v).refresh();
        }
    }

    private void showSystemInfo() {
        AppIconInfo.loadDeviceInfo(this);
        String version = String.format(getString(R.string.ReportSystemInfo), Setting.versionName);
        version += "  \n\n" + getString(R.string.ex_flauncher_info) + "\ufffd\ufffdCurrentScreenRate:" + Setting.screenRate + " ScreenWidth=" + Setting.screenWidth + " ScreenHeight=" + Setting.screenHeight;
        Setting.showAlert(this, version);
    }

    /**
     * Closes menu panels, hides the start menu and removes ready windows, resuming the others.
     * Returns true only when a menu panel was removed.
     */
    private boolean dismissPanels() {
        if (desktopLayout == null) {
            return false;
        }
        boolean ret = false;
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            View v = desktopLayout.getChildAt(i);
            if (v.getTag() == null) {
                continue;
            }
            String tag = v.getTag().toString();
            // Only a tag that starts with "Wnd_" and also contains "|" counts as a window here.
            if (!tag.startsWith("Wnd_") || tag.indexOf("|") == -1) {
                if (tag.startsWith("MenuPanel_")) {
                    desktopLayout.removeViewAt(i);
                    ret = true;
                } else if (tag.equals("QQWebWnd")) {
                    // "QQWebWnd" and "WifiPanel" views survive every dismiss pass.
                    continue;
                } else if (tag.startsWith("WifiPanel")) {
                    continue;
                } else if (tag.startsWith("StartMenu")) {
                    if (v.getVisibility() == View.VISIBLE) {
                        v.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                BaseWindow bw = (BaseWindow) v;
                if (bw.isReady()) {
                    desktopLayout.removeViewAt(i);
                    hideAppBar();
                } else {
                    bw.resume();
                }
            }
        }
        removeOverlayViews();
        return ret;
    }

    // Closes the topmost window; if none is found, closes menu panels and hides the start menu.
    private boolean dismissTopPanel() {
        boolean ret = false;
        if (desktopLayout == null) {
            return false;
        }
        // Walks from the last child, which is drawn on top, so the topmost window is met first;
        // menu panels and the start menu above it are handled on the way.
        for (int i = desktopLayout.getChildCount() - 1; i >= 0; i--) {
            View v = desktopLayout.getChildAt(i);
            if (v == null) {
                continue;
            }

            if (v.getTag() == null) {
                continue;
            }
            String tag = v.getTag().toString();
            if (!tag.startsWith("Wnd_") || tag.indexOf("|") == -1) {
                if (tag.startsWith("MenuPanel_")) {
                    desktopLayout.removeViewAt(i);
                    ret = true;
                } else if (tag.equals("QQWebWnd")) {
                    continue;
                } else if (tag.startsWith("WifiPanel")) {
                    continue;
                } else if (tag.startsWith("StartMenu")) {
                    if (v.getVisibility() == View.VISIBLE) {
                        v.setVisibility(View.INVISIBLE);
                        ret = true;
                    }
                }

            } else {
                BaseWindow bw = (BaseWindow) v;
                if (bw.isReady()) {
                    desktopLayout.removeViewAt(i);
                    // Released only after leaving the layout.
                    bw.release();
                    hideAppBar();
                    ret = true;
                } else {
                    bw.resume();
                    // A window that is not ready is resumed and reports false, even if a panel
                    // above it was already closed.
                    ret = false;
                }
                // Stops at the first window, so lower windows are left alone.
                break;
            }
        }
        removeOverlayViews();
        return ret;
    }

    /**
     * Like dismissPanels, but windows are only made INVISIBLE, so they remain in the layout with
     * their state. Returns true when any window was hidden or a menu panel removed.
     */
    final boolean hidePanels() {
        if (desktopLayout == null) {
            return false;
        }
        boolean ret = false;
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            View v = desktopLayout.getChildAt(i);
            if (v.getTag() == null) {
                continue;
            }
            String tag = v.getTag().toString();
            if (!tag.startsWith("Wnd_") || tag.indexOf("|") == -1) {
                if (tag.startsWith("MenuPanel_")) {
                    desktopLayout.removeViewAt(i);
                    ret = true;
                } else if (tag.equals("QQWebWnd")) {
                    continue;
                } else if (tag.startsWith("WifiPanel")) {
                    continue;
                } else if (tag.startsWith("StartMenu")) {
                    if (v.getVisibility() == View.VISIBLE) {
                        v.setVisibility(View.INVISIBLE);
                    }
                }
                continue;
            } else {
                v.setVisibility(View.INVISIBLE);
                ret = true;
            }
        }
        removeOverlayViews();
        return ret;
    }

    void resetDesktop() {
        // Runs before the start menu and home screen are rebuilt.
        AppIconInfo.reset(this);
        createStartMenu();
        refreshHomeScreen();

    }


    private void toggleAutoAlertNewVersion() {
        Setting.autoAlertNewVersion = !Setting.autoAlertNewVersion;
        // Written both to stored config and to the in-memory config so the two stay equal.
        Setting.saveConfig(this, "AutoAlertNewVersion", Setting.autoAlertNewVersion);
        Setting.setConfig("AutoAlertNewVersion", Setting.autoAlertNewVersion);
    }

    /**
     * Shows the VolumeView with its left edge at left and its bottom on the app bar's top,
     * creating it on first call.
     */
    public void setPageIndicator(int left) {
        if (appBar == null) {
            return;
        }
        if (sideBar == null) {
            sideBar = new VolumeView(this, new AbsoluteLayout.LayoutParams(Setting.scale(84), Setting.scale(305), 0, Setting.workAreaHeight - Setting.scale(305)));
            if (desktopLayout != null)
                desktopLayout.addView(sideBar);
        }
        Bounds p = Setting.getBounds(sideBar);
        Bounds r = Setting.getBounds(appBar);
        sideBar.setVisibility(View.VISIBLE);
        // Width and height come from the view's current bounds, so later calls keep the first
        // size.
        sideBar.setLayoutParams(new AbsoluteLayout.LayoutParams(p.width, p.height, left, r.top - p.height));
        sideBar.bringToFront();
    }

    /**
     * Shows the WifiPanel above the app bar at left = right, pulled back so it does not run past
     * the bar's right edge.
     */
    public void setPageCount(int right) {
        if (appBar == null) {
            return;
        }
        if (wifiPanel == null) {
            wifiPanel = new WifiPanel(this, new AbsoluteLayout.LayoutParams(Setting.scale(294), Setting.scale(410), 0, Setting.workAreaHeight - Setting.scale(410)));
            // This tag keeps the panel open through dismissPanels, dismissTopPanel and hidePanels.
            wifiPanel.setTag("WifiPanel");
            if (desktopLayout != null)
                desktopLayout.addView(wifiPanel);
        }
        Bounds p = Setting.getBounds(wifiPanel);
        Bounds r = Setting.getBounds(appBar);
        int targetL = right;
        // With r.right = 1080, width 294 and right = 900, the gap of 180 is too small, so left
        // becomes 786 minus edgeMargin.
        if (r.right - targetL <= p.width) {
            targetL = r.right - p.width - Setting.edgeMargin;
        }
        wifiPanel.setVisibility(View.VISIBLE);
        wifiPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(p.width, p.height, targetL, r.top - p.height));
        wifiPanel.bringToFront();
    }

    /**
     * Toggles the calendar: if attached it is removed and dropped, so the next call builds a new
     * one.
     */
    public void toggleCalendarPanel() {
        if (calendarPanel != null && calendarPanel.getParent() != null) {
            ((ViewGroup) calendarPanel.getParent()).removeView(calendarPanel);
            calendarPanel.clearViews();
            calendarPanel = null;
        } else {
            if (calendarPanel == null) {
                // Sized in dp, placed at the bottom-right of the work area; the status bar height
                // is added here on every API level.
                calendarPanel = new com.velraNia.control.CalendarPanel(this, new AbsoluteLayout.LayoutParams(Setting.dipToPx(this, 330), Setting.dipToPx(this, 280), Setting.screenWidth - Setting.dipToPx(this, 330), Setting.workAreaHeight - Setting.dipToPx(this, 280) + Setting.statusBarHeight));
                calendarPanel.setTag("CalendarPanel");
                if (desktopLayout != null) {
                    desktopLayout.addView(calendarPanel);
                }
            }
            calendarPanel.setVisibility(View.VISIBLE);
            calendarPanel.bringToFront();
        }
    }

    /**
     * Shows the warning panel above the app bar; never shown without an app bar or to golden
     * members.
     */
    public void showWarningPanel(int targetLeft) {
        if (appBar == null || Setting.getUserInfo(this).isGoldenMember()) {
            return;
        }
        if (clockPanel == null) {
            clockPanel = new WarningPanel(this, new AbsoluteLayout.LayoutParams(Setting.scale(280), Setting.scale(120), 0, Setting.workAreaHeight - Setting.scale(120)));
            clockPanel.setTag("WarningPanel");
            if (desktopLayout != null) {
                desktopLayout.addView(clockPanel);
            }
        }
        Bounds p = Setting.getBounds(clockPanel);
        Bounds r = Setting.getBounds(appBar);
        // Puts the right edge scale(35) past targetLeft: targetLeft 900, width 280, scale(35) 35
        // gives left 655.
        targetLeft = targetLeft - p.width + Setting.scale(35);
        clockPanel.setVisibility(View.VISIBLE);
        clockPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(p.width, p.height, targetLeft, r.top - p.height + Setting.warningPanelOffset));

        clockPanel.bringToFront();
    }

    /**
     * Adds the same folder item to screens 1 and 2, linked by one random 6-character group id.
     * Returns false when there is no free space, a screen has no free cell or an exception is
     * thrown; a screen 1 item added before screen 2 fails is kept.
     */
    public boolean addFileFolder(String title, String path, Drawable icon) {
        if (!hasFreeSpace()) {
            return false;
        }
        try {
            initDefaultCell();
            String groupID = Setting.randomString(6);
            pendingCell = findCellForScreen(1);
            if (pendingCell.cellX == -1) {
                return false;
            }
            pendingCell.sortId = groupID;
            if (icon == null) {
                // The item key is "path|title"; a null icon falls back to the "desktop_ie"
                // resource name.
                addCellItem(pendingCell, !allowOverlap, path + "|" + title, "CustomeFileFolder", "desktop_ie");
            } else {
                addCellItem(pendingCell, !allowOverlap, path + "|" + title, "CustomeFileFolder", icon);
            }

            pendingCell = findCellForScreen(2);
            if (pendingCell.cellX == -1) {
                return false;
            }
            pendingCell.sortId = groupID;
            if (icon == null) {
                addCellItem(pendingCell, !allowOverlap, path + "|" + title, "CustomeFileFolder", "desktop_ie");
            } else {
                addCellItem(pendingCell, !allowOverlap, path + "|" + title, "CustomeFileFolder", icon);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Each entry is "label:command", optionally with "-" or ".." before the colon. A nested
     * Object[] holds a header string and an array of children. An empty string stands for an
     * omitted entry.
     */
    public Object[] buildMenuItems() {
        String[] overview = getResources().getStringArray(R.array.overview_item_effect);
        return new Object[]{
                getString(R.string.ex_flauncher_menu_state_iconbg) + ":isShowIconMask",
                getString(R.string.MenuDoubleClickToOpen) + ":DoubleClickToOpen",
                getString(R.string.MenuScrollText) + ":ScrollText",
                getString(R.string.ShowBootAnimation) + "-:ShowBootAnimation",
                getString(R.string.MenuDesktopEdit) + "..-:DesktopEdit",
                new Object[]{
                        getString(R.string.menu_setwallpaper) + ":MenuNewAdd",
                        new Object[]{
                                new Object[]{getString(R.string.MenuAddWallPaperSetting) + ":AddWallPaperSetting",
                                        new Object[]{
                                                getString(R.string.wallpaper_vedio) + ":wallpaper_vedio",
                                                getString(R.string.AppBackgroundLocal) + ":AddWallPaper",
                                                getString(R.string.MenuAppBackgroundOnline) + ":AddWebPaper",
                                                getString(R.string.MenuRandomWallPaper) + "-:RandomWallPaper",
                                                getString(R.string.MenuClearAppBackground) + ":RestoreDefault",
                                        }},
                                new Object[]{getString(R.string.MenuAppBackground) + "-:AppBackground1",
                                        new Object[]{getString(R.string.AppBackgroundLocal) + ":AppBackgroundLocal",
                                                getString(R.string.MenuAppBackgroundOnline) + "-:AppBackgroundOnline",
                                                getString(R.string.MenuClearAppBackground) + ":ClearAppBackground"
                                        }},
                                getString(R.string.MenuRestoreToDefault) + ":BackgroundRestoreToDefault"}},

                new Object[]{getString(R.string.MenuNewAdd) + "-:MenuNewAdd",
                        new Object[]{getString(R.string.MenuAddAppFolder) + ":AddFolder",
                                getString(R.string.MenuAddFileFolder) + ":AddFileFolder",
                                new Object[]{getString(R.string.MenuSysSideBar) + "-:SysSideBar",
                                        new Object[]{
                                                getString(R.string.ex_flauncher_menu_simple0) + ":WidgetWeather",
                                                getString(R.string.ex_flauncher_menu_simple) + ":SideBarWeatherStyle1",
                                                getString(R.string.ex_flauncher_menu_high) + ":WidgetCalendar",
                                                getString(R.string.ex_flauncher_menu_calendar) + ":WidgetCalendarSimple",

                                                getString(R.string.ex_flauncher_menu_note) + ":SideBarNotesStyle1",
                                                getString(R.string.ex_flauncher_menu_mobilecircle) + ":SideBarMobileCircleIcon",

                                                getString(R.string.ex_flauncher_menu_clock) + "-:WidgetClock",
                                                getString(R.string.MenuAddWidget) + ":AddWidget"}},
                                getString(R.string.MenuCustomShortCutSeting) + ":CustomShortCut",
                                getString(R.string.MenuAddWindowsShortCut) + ":AddWindowsShortCut"},
                },

                new Object[]{getString(R.string.MenuIsAdjustStartMenu) + ":MenuManageStartMenu",
                        new Object[]{getString(R.string.MenuManageStartMenu) + "-:ManageStartMenu",

                                getString(R.string.MenuSetPhoto) + "..:SetStartMenuPhoto"}},
                new Object[]{getString(R.string.MenuSettingBackup) + ":SettingBackup",
                        new Object[]{getString(R.string.MenuBackToFile) + ":BackToFile",
                                getString(R.string.MenuBackToFile_net) + ":BackToFileNet",
                                getString(R.string.MenuRestoreFromFile) + ":RestoreFromFile",
                                getString(R.string.MenuRestoreFromFile_net) + "-:RestoreFromFileNet",
                                getString(R.string.MenuRestoreToDefault) + ":RestoreToDefault"}},
                (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) ? ""
                        : new Object[]{getString(R.string.deskslipeffect) + ":MenuNewAdd",

                        new Object[]{overview[0] + ":ClassicSlipEffect", overview[1] + ":StackSlipEffect",
                                overview[2] + ":FadeSlipEffect", overview[3] + ":FaecherSlipEffect",
                                overview[4] + ":FlipSlipEffect", overview[5] + "-:CubeSlipEffect",
                                overview[6] + ":MobileEffect"
                        },
                },
                ((Setting.isOppoAndroid6 && !bubbleShown) || (!Setting.isOppoAndroid6 && !JsonParser.isDefaultLauncher(this)))
                        ? getString(R.string.pref_title_adw_setdefault) + ":SetDefaultLauncher" : "",
                (Setting.isOppoAndroid6 && bubbleShown) || (!Setting.isOppoAndroid6 && JsonParser.isDefaultLauncher(this))
                        ? getString(R.string.pref_title_adw_setdefault_cancel) + ":SetDefaultLauncher_cancel" : "",
                JsonParser.isHomeDefault(this) ? getString(R.string.pref_title_adw_home_cancel) + ":SetHomeDefaultLauncher_cancel"
                        : getString(R.string.pref_title_adw_home) + ":SetHomeDefaultLauncher",
                getString(R.string.MenuMoreSetting) + ":DesktopSetting"};
    }



    private boolean mRestoring;
    private boolean mWaitingForResult;
    /**
     * Set once by initSlipEffect and never cleared in this class.
     */
    private boolean slipEffectInitialized = false;

    /**
     * Item tree format: a String is a localized label, then ':' and an identifier. An Object[]
     * pair is a header string followed by its child array. Markers such as "-" or ".." before the
     * colon stay part of the string handed to PopupMenuPanel. A new tree with fresh resource
     * lookups is built on every call.
     */
    public Object[] getSettingsMenuItems() {
        Object[] ret = new Object[]{
                getString(R.string.MenuPlaySystemSound) + ":PlaySystemSound",
                new Object[]{
                        getString(R.string.MenuDateTimeSetting) + "-:DateTimeSetting",
                        new Object[]{
                                new Object[]{
                                        getString(R.string.MenuClockAlarmSetting)+":ClockAlarmSetting",
                                        new Object[]{
                                                getString(R.string.MenuNoClock)+":NoClock",
                                                getString(R.string.MenuHalfClock)+":HalfClock",
                                                getString(R.string.MenuOClock)+":OClock"
                                        }
                                },
                                new Object[]{
                                        getString(R.string.MenuCloseShowSetting)+":CloseShowSetting",
                                        new Object[]{
                                                getString(R.string.MenuHMS)+":HMS",
                                                getString(R.string.MenuHM)+":HM",
                                                getString(R.string.MenuYMD)+":YMD",
                                                getString(R.string.MenuLuner)+":Luner",
                                                getString(R.string.MenuWeek)+":Week",
                                                getString(R.string.MenuAlternate)+":Alternate"
                                        }
                                },
                                getString(R.string.MenuAlarmHoursSet)+"..:AlarmHoursSet",
                                getString(R.string.MenuClockSetting)+"-:ClockSetting",
                                getString(R.string.MenuAddWebRing)+":AddWebRing",
                                getString(R.string.MenuRestoreDefaultRing)+":RestoreDefaultRing"
                        }
                },
                /* >>>>>>>>>>>>>>>>>>>>>>>>>>>> 启动设置 */
                new Object[]{
                        getString(R.string.ex_flauncher_menu_sw) + ":SystemsSetting",
                        new Object[]{
                                new Object[]{
                                        getString(R.string.MenuBootFlashSetting)+":SystemsSetting",
                                        new Object[]{
                                                getString(R.string.MenuBootFlashWnd)+"-:BootFlashWnd",
                                                getString(R.string.MenuUnlockByDrag)+":UnlockByDrag",
                                                getString(R.string.MenuUnlockByPass)+":UnlockByPass",
                                                getString(R.string.MenuUnlockByGesture)+"-:UnlockByGesture",
                                                getString(R.string.MenuDisableBootFlashWnd)+"..:DisableBootFlashWnd",
                                                getString(R.string.resetlock)+"..:ResetLock"
                                        }
                                },
                                getString(R.string.ex_flauncher_menu_showball) + ":IsShowFloatBall",
                                getString(R.string.MenuShowMousePointer) + ":ShowMousePointer"
                        }
                },
                /* <<<<<<<<<<<<<<<<<<<<<<<<<<<< 启动设置 */
                new Object[]{
                        getString(R.string.MenuAppBar)+":AppBar",
                        new Object[]{
                                getString(R.string.MenuAppBarShowWindows)+":AppBarShowWindows",
                                getString(R.string.MenuAppBarShowApps)+"-:AppBarShowApps",
                                getString(R.string.MenuShowStatusMenu)+":ShowStatusMenu",
                                new Object[]{
                                        getString(R.string.MenuShowBottomControls)+"-:ShowBottomControls",
                                        new Object[]{
                                                getString(R.string.MenuShowQQ)+":ShowQQ",
                                                getString(R.string.MenuShowAudio)+":ShowAudio",
                                                getString(R.string.MenuShowSignal)+":ShowSignal",
                                                getString(R.string.MenuShowWifi)+":ShowWifi",
                                                getString(R.string.MenuShowBattary)+":ShowBattary"
                                        }
                                },
                                getString(R.string.MenuAdjustStatusBarPos)+":AdjustStatusBarPos"
                        }},

                new Object[]{
                        getString(R.string.SystemColorConfig) + "-:SystemColorConfig",
                        new Object[]{
                                getString(R.string.MenuFilterColor) + ":FilterColor",
                                getString(R.string.MenuAlphaSetting) + ":AlphaSetting",
                                new Object[]{
                                        getString(R.string.MenuSynAdjust) + "-:SynAdjust",
                                        new Object[]{
                                                getString(R.string.MenuIsAdjustStartButton) + ":IsAdjustStartButton",
                                                getString(R.string.MenuIsAdjustStartMenu) + ":IsAdjustStartMenu",
                                                getString(R.string.MenuIsAdjustSiderBar) + ":IsAdjustSiderBar",
                                                getString(R.string.MenuIsAdjustStatusBar) + ":IsAdjustStatusBar"
                                        }
                                },
                                getString(R.string.MenuRestoreFilterColor) + ":RestoreFilterColor"
                        }
                },
                getString(R.string.MenuUserCenter) + ":AddForum",
                getString(R.string.MenuSystemSetting) + "..:SystemSetting",
                getString(R.string.MenuDesktopLock) + ":DesktopLock",

                new Object[]{
                        getString(R.string.notification_setting) + ":Notificationsetting2",
                        new Object[]{
                                getString(R.string.notification_setting2) + ":Notificationsetting", //极简通知
                                getString(R.string.notify_message_bubble) + ":NotifyBubble"         //消息气泡
                        }
                }
        };

        return ret;
    }

    /**
     * A flat list with no submenus, in the same "label:identifier" format as getSettingsMenuItems.
     */
    public Object[] getHelpMenuItems() {
        return new Object[]{
                getString(R.string.MenuUsage) + "-:Usage",
                getString(R.string.MenuCheckNewVersion) + ":CheckNewVersion",
                getString(R.string.MenuReInstall) + ":ReInstall",
                getString(R.string.MenuUninstallMe) + "-:UninstallMe",
                getString(R.string.MenuAboutMe) + "..:AboutMe"
        };
    }

    private void showMenu() {
        // startTime is reset on every request, including when only the lock hint is shown.
        startTime = Calendar.getInstance().getTimeInMillis();
        // While Setting.desktopLock is set, the desktop menu is never built; the lock hint is
        // shown instead.
        if (Setting.desktopLock)
            showLockHint();
        else
            showDesktopMenu();
    }

    private void initSlipEffect() {
        // The preference is read only once per Launcher instance. Later changes to
        // "SetCurrentSlipEffect" are not re-read here.
        if (!slipEffectInitialized) {
            slipEffectInitialized = true;
            // The first argument lists the slip-effect option group. The stored
            // "SetCurrentSlipEffect" preference, defaulting to ClassicSlipEffect, picks which
            // option is marked checked. These names must match the identifiers in the slip-effect
            // submenu of showDesktopMenu.
            Setting.setCheckedOption("ClassicSlipEffect,StackSlipEffect,FadeSlipEffect,FaecherSlipEffect,FlipSlipEffect,CubeSlipEffect", Setting.getPrefString(Launcher.this, "SetCurrentSlipEffect", "ClassicSlipEffect"));
        }
    }

    private void showDesktopMenu() {
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            // While any visible child has a tag starting with "Wnd_", the menu is not built and the slip effect is not initialised.
            if (desktopLayout.getChildAt(i).getTag() != null && desktopLayout.getChildAt(i).getTag().toString().startsWith("Wnd_") && desktopLayout.getChildAt(i).getVisibility() == View.VISIBLE)
                return;
        }

        initSlipEffect(); // 初始化桌面滑屏效果

        // Indices 0 to 3 and 5 to 7 are read and index 4 is skipped. The array needs at least 8
        // entries, or opening the menu throws ArrayIndexOutOfBoundsException.
        String[] ar_style_open = this.getResources().getStringArray(R.array.ex_ar_style_open);
        // Indices 0 to 10 are read, so R.array.menu_binding_entries needs at least 11 entries.
        // Each index labels both an up_ and a down_ identifier, so both gesture lists always have
        // the same labels in the same order.
        String[] gestureNames = getResources().getStringArray(R.array.menu_binding_entries);
        // Indices 0 to 5 label the six slip effects and index 6 labels MobileEffect, so at least 7
        // entries are needed. On SDK 13 and below the slip-effect submenu becomes an empty string,
        // but index 6 is still read.
        String[] stringL = this.getResources().getStringArray(R.array.overview_item_effect);
        Object[] viewMenu = new Object[]{
                getString(R.string.MenuView) + ":MenuView",
                new Object[]{
                        getString(R.string.MenuAdjustScreen1) + ":AdjustScreen1",
                        getString(R.string.MenuAdjustScreen2) + ":AdjustScreen2",
                        getString(R.string.MenuAdjustScreen3) + ":AdjustScreen3",
                        getString(R.string.MenuAdjustScreen4) + ":AdjustScreen4",
                        getString(R.string.MenuAdjustScreen5) + ":AdjustScreen5",
                        getString(R.string.MenuAdjustScreen) + ":DefaultIconSize",
                        getString(R.string.MenuCustomIconSize) + "-:CustomIconSize",
                        getString(R.string.MenuReArrangeIcon) + ":ReAdjustIcons"
                }
        };


        Object[] orientationMenu = new Object[]{
                getString(R.string.MenuScreenOrientation) + ":ScreenOrientation",
                new Object[]{
                        getString(R.string.MenuScreenLandscape) + ":ScreenLandscape",
                        getString(R.string.MenuScreenPortrait) + "-:ScreenPortrait",
                        getString(R.string.MenuScreenAuto) + ":ScreenAuto"
                }
        };
        Object refreshItem = getString(R.string.MenuRefresh) + "-:Refresh";
        Object[] newMenu = new Object[]{
                getString(R.string.MenuNewAdd) + ":MenuNewAdd",
                new Object[]{
                        getString(R.string.MenuAddAppFolder) + ":AddFolder",
                        getString(R.string.MenuAddFileFolder) + ":AddFileFolder",
                        new Object[]{
                                getString(R.string.MenuSysSideBar) + "-:SysSideBar",
                                new Object[]{
                                        getString(R.string.ex_flauncher_menu_simple0) + ":WidgetWeather",
                                        getString(R.string.ex_flauncher_menu_simple) + ":SideBarWeatherStyle1",
                                        getString(R.string.ex_flauncher_menu_high) + ":WidgetCalendar",
                                        getString(R.string.ex_flauncher_menu_calendar) + ":WidgetCalendarSimple",
                                        getString(R.string.ex_flauncher_menu_note) + ":SideBarNotesStyle1",
                                        getString(R.string.ex_flauncher_menu_mobilecircle) + ":SideBarMobileCircleIcon",
                                        getString(R.string.ex_flauncher_menu_clock) + "-:WidgetClock",
                                        getString(R.string.MenuAddWidget) + ":AddWidget",
                                }
                        },
                        getString(R.string.MenuCustomShortCutSeting) + ":CustomShortCut",
                        getString(R.string.MenuAddWindowsShortCut) + ":AddWindowsShortCut",
                }
        };
        Object[] wallpaperMenu = new Object[]{
                getString(R.string.menu_setwallpaper) + ":MenuNewAdd",
                new Object[]{
                        new Object[]{
                                getString(R.string.MenuAddWallPaperSetting) + ":AddWallPaperSetting",
                                new Object[]{
                                        getString(R.string.wallpaper_vedio) + ":wallpaper_vedio",
                                        getString(R.string.AppBackgroundLocal) + ":AddWallPaper",
                                        getString(R.string.MenuAppBackgroundOnline) + ":AddWebPaper",
                                        getString(R.string.MenuRandomWallPaper) + "-:RandomWallPaper",
                                        getString(R.string.MenuClearAppBackground) + ":RestoreDefault"
                                }
                        },

                        new Object[]{getString(R.string.MenuAppBackground) + "-:AppBackground1",
                                new Object[]{
                                        getString(R.string.AppBackgroundLocal) + ":AppBackgroundLocal",
                                        getString(R.string.MenuAppBackgroundOnline) + "-:AppBackgroundOnline",
                                        getString(R.string.MenuClearAppBackground) + ":ClearAppBackground",
                                }
                        },
                        getString(R.string.MenuRestoreToDefault) + ":BackgroundRestoreToDefault",
                }
        };
        Object[] themeMenu = new Object[]{
                /* >>>>>>>>>>>>>>>>>>>>>>>>>>>> 桌面皮肤 */
                getString(R.string.DeskTheme) + ":MenuNewAdd",
                new Object[]{
                        ar_style_open[0] + ":Windows10Style",
                        ar_style_open[1] + ":VistaStyle",
                        ar_style_open[2] + ":XPStyle",
                        ar_style_open[3] + ":Windows7Style",
                        ar_style_open[5] + ":ToAndroidStyle",
                        ar_style_open[6] + "-:ToAndroid",
                        ar_style_open[7] + ":MoreStyles"
                }
        };
        /* <<<<<<<<<<<<<<<<<<<<<<<<<<<< 桌面皮肤 */

        Object[] configMenu = new Object[]{
                getString(R.string.MenuDesktopConfig) + "-:MenuNewAdd",
                new Object[]{
                        /* >>>>>>>>>>>>>>>>>>>>>>>>>>>> 桌面滑屏效果 */
                        android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB_MR2 ? "" : new Object[]{getString(R.string.deskslipeffect) + ":MenuNewAdd",
                                new Object[]{
                                        stringL[0] + ":ClassicSlipEffect",
                                        stringL[1] + ":StackSlipEffect",
                                        stringL[2] + ":FadeSlipEffect",
                                        stringL[3] + ":FaecherSlipEffect",
                                        stringL[4] + ":FlipSlipEffect",
                                        stringL[5] + ":CubeSlipEffect"
                                }
                        }
                        ,
                        /* <<<<<<<<<<<<<<<<<<<<<<<<<<<< 桌面滑屏效果 */
                        /* >>>>>>>>>>>>>>>>>>>>>>>>>>>> 手机效果 */
                        stringL[6] + ":MobileEffect",
                        /* <<<<<<<<<<<<<<<<<<<<<<<<<<<< 手机效果 */
                        /* >>>>>>>>>>>>>>>>>>>>>>>>>>>> 桌面手势*/
                        new Object[]{getString(R.string.deskgesture) + ":MenuGesture",
                                new Object[]{
                                        new Object[]{getString(R.string.pref_title_swipeup_actions) + ":pref_title_swipeup_actions",
                                                new Object[]{
                                                        gestureNames[0] + ":up_none",
                                                        gestureNames[1] + ":up_default_launcher",
                                                        gestureNames[2] + ":up_default_launcher_show_previews",
                                                        gestureNames[3] + ":up_Show_previews",
                                                        gestureNames[4] + ":up_Open_close_app_drawer",
                                                        gestureNames[5] + ":up_Show_hide_status_bar",
                                                        gestureNames[6] + ":up_Open_close_notifications",
                                                        gestureNames[7] + ":up_Move_to_default_launcher_Open_notifications",
                                                        gestureNames[8] + ":up_Open_close_DockBar",
                                                        gestureNames[9] + ":up_Open_App",
                                                        gestureNames[10] + ":up_Open_Search",
                                                }
                                        },
                                        new Object[]{getString(R.string.pref_title_swipedown_actions) + ":pref_title_swipeup_actions",
                                                new Object[]{
                                                        gestureNames[0] + ":down_none",
                                                        gestureNames[1] + ":down_default_launcher",
                                                        gestureNames[2] + ":down_default_launcher_show_previews",
                                                        gestureNames[3] + ":down_Show_previews",
                                                        gestureNames[4] + ":down_Open_close_app_drawer",
                                                        gestureNames[5] + ":down_Show_hide_status_bar",
                                                        gestureNames[6] + ":down_Open_close_notifications",
                                                        gestureNames[7] + ":down_Move_to_default_launcher_Open_notifications",
                                                        gestureNames[8] + ":down_Open_close_DockBar",
                                                        gestureNames[9] + ":down_Open_App",
                                                        gestureNames[10] + ":down_Open_Search",
                                                }
                                        },
                                        getString(R.string.gestory_custom_actions) + ":gestory_custom_actions",

                                }},
                        Setting.isEnablePageCycle ? getString(R.string.desktop_circle_touch_cancel) + "-:desktop_circle_touch" : getString(R.string.desktop_circle_touch) + "-:desktop_circle_touch",
                        getString(R.string.MenuDesktopEdit) + "..:DesktopEdit",
                        getString(R.string.MenuMoreSetting) + ":DesktopSetting"
                }
        };
        Object rebootItem = getString(R.string.MenuReboot)
                + "..:Reboot";
        Object controlPanelItem = getString(R.string.DeskControlPanel)
                + "..:DeskControlPanel";
        Object taskManagerItem = getString(R.string.WndTaskManager)
                + ":TaskManager";
        Object[] defaultLauncherItems = new Object[]{
                ""
                        + "",
                ""
                        + "",
                ""
                        + ""
        };

        // Java binds && tighter than ||. With Setting.useLocalDefaultLauncherFlag set, the "set as
        // default" entry appears only while bubbleShown is false. Without the flag, it appears
        // only when JsonParser reports this app is not the default launcher. In every other case
        // the slot holds an empty string rather than an item.
        Object setDefaultItem =
                (Setting.useLocalDefaultLauncherFlag && !bubbleShown || !Setting.useLocalDefaultLauncherFlag && !JsonParser.isDefaultLauncher(this))
                        ? getString(R.string.pref_title_adw_setdefault)
                        + ":SetDefaultLauncher"
                        : "";

        // Never empty. The label and identifier switch between the cancel and set forms depending
        // on JsonParser.isHomeDefaultLauncher.
        Object homeDefaultItem =
                (JsonParser.isHomeDefaultLauncher(this))
                        ? getString(R.string.pref_title_adw_home_cancel)
                        + ":SetHomeDefaultLauncher_cancel"
                        : getString(R.string.pref_title_adw_home)
                        + ":SetHomeDefaultLauncher";

        // This is the exact negation of setDefaultItem's condition. So in any state exactly one of
        // the set and cancel entries is a real item, and the other is "".
        Object cancelDefaultItem =
                (Setting.useLocalDefaultLauncherFlag && bubbleShown || !Setting.useLocalDefaultLauncherFlag && JsonParser.isDefaultLauncher(this))
                        ? getString(R.string.pref_title_adw_setdefault_cancel)
                        + ":SetDefaultLauncher_cancel"
                        : "";

        // Fills the three placeholder slots. The first two may still be "", but the third always
        // holds an item.
        defaultLauncherItems[0] = setDefaultItem;
        defaultLauncherItems[1] = cancelDefaultItem;
        defaultLauncherItems[2] = homeDefaultItem;
        // Entries reach PopupMenuPanel in this order, with the three default-launcher slots last.
        Object[] menuDesktop =
                new Object[]{
                        viewMenu, orientationMenu, refreshItem, newMenu,
                        wallpaperMenu, themeMenu, configMenu, rebootItem,
                        controlPanelItem, taskManagerItem, defaultLauncherItems[0],
                        defaultLauncherItems[1], defaultLauncherItems[2],

                };
        addMenuPanel(menuDesktop);
    }

    /**
     * Each call builds a new panel and EventPool, wired to a DesktopEventHandler. The tag
     * "MenuPanel_1" is shared with the panels from showMenu. If desktopLayout is null, the panel
     * is built but never added.
     */
    private void addMenuPanel(Object[] items) {
        PopupMenuPanel menuPanel = new PopupMenuPanel(this, items);
        menuPanel.setTag("MenuPanel_1");

        EventPool evenPool = new EventPool();
        DesktopEventHandler eventHandler = new DesktopEventHandler(this, evenPool);
        menuPanel.setEventHandler(eventHandler);
        if (desktopLayout != null) {
            desktopLayout.addView(menuPanel);
        }
    }

    /**
     * hasPanelMenu defaults to true.
     */
    public void showMenu(Object[] items) {
        showMenu(items, true);
    }

    /**
     * Same construction as addMenuPanel, except that the handler is a LaunchEventHandler that also
     * receives hasPanelMenu.
     */
    public void showMenu(Object[] items, boolean hasPanelMenu) {
        PopupMenuPanel menuPanel = new PopupMenuPanel(this, items);
        menuPanel.setTag("MenuPanel_1");

        EventPool evenPool = new EventPool();
        LaunchEventHandler eventHandler = new LaunchEventHandler(this, evenPool, hasPanelMenu);
        menuPanel.setEventHandler(eventHandler);
        if (desktopLayout != null) {
            desktopLayout.addView(menuPanel);
        }
    }

    private void addSearchCustomStyle() {
        // A full-screen panel at 0,0, sized to Setting.screenWidth by Setting.screenHeight,
        // loading a relative page path. It is added only when desktopLayout exists.
        WebPanelView panelView = new WebPanelView(this, getString(R.string.ex_flauncher_custom), "", "Tools/SearchCustomStyle.aspx", new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.screenHeight, 0, 0));
        panelView.setTag("SearchCustomStyle");

        EventPool evenPool = new EventPool();
        StyleSwitchEventHandler eventHandler = new StyleSwitchEventHandler(this, evenPool);
        panelView.setEventHandler(eventHandler);

        if (desktopLayout != null) {
            desktopLayout.addView(panelView);
        }
    }

    /**
     * Delegates with true as the second argument.
     */
    public void openItem(String typeName) {
    	openItem(typeName, true);
    }

    public int defaultCountX = 6;
    public int defaultCountY = 6;

    /**
     * Dispatches one command name to its action. The else-if chain is checked top to bottom and
     * only the first matching branch runs, so order decides which handler wins when a name is
     * tested more than once. Branches with an empty body, such as Shutdown, Search or FeedBack,
     * accept the command and do nothing. They also keep it from reaching the prefix and substring
     * tests further down.
     */
    public void openItem(String typeName, boolean isHighTrust) {
        handleCommand(typeName, isHighTrust);
    }

    public void handleCommand(String nt, boolean isHighTrust) {
        // Both checks are needed. nt.equals would throw on a null command, and the AppBarShow,
        // AlphaSetting and FilterColor branches dereference appBar. No command runs before the
        // start bar exists.
        if (appBar == null || nt == null)
            return;

        if (nt.equals("AddForum")) {
            // AddForum and StartPay both open the same top menu bar on the upgrade center.
            switchTopMenuBar(true,
                    getString(R.string.UpgradeCenter));
        }
        // 用户登录
        else if (nt.equals("LoginForum")) {
            LoginView loginView = new LoginView(this, getWindowParams());
            openAppWindow(loginView, "UserLogin",
                    getString(R.string.WndUserLogin), "");
        }
        // 用户注销
        else if (nt.equals("LogoffForum")) {
            confirmLogoff();
        }
        // 修改用户信息
        else if (nt.equals("UpdateInfo")) {
            openUserInfo();
        }
        // 升级版本
        else if (nt.equals("StartPay")) {
            switchTopMenuBar(true,
                    getString(R.string.UpgradeCenter));
        }
        // 修改密码
        else if (nt.equals("UpdatePass")) {
            openUserPassWnd();
        }
        // 其他功能：设为默认启动器
        else if (nt.equals("SetDefaultLauncher")) {
            setAsDefaultLauncher();
        } else if (nt.equals("SetDefaultLauncher_cancel")) {
            cancelDefaultLauncher();
        }

        // 其他功能：设为默认手机桌面
        else if (nt.equals("SetHomeDefaultLauncher")) {
            setMenuEnabled(true);
        }
        // 其他功能：取消设为默认手机桌面
        else if (nt.equals("SetHomeDefaultLauncher_cancel")) {
            setMenuEnabled(false);
        }
        // 设置头像
        else if (nt.equals("SetPhoto")) {
            // SetPhoto and SetStartMenuPhoto share this action, as do DefaultPhoto and
            // DefaultStartMenuPhoto.
            pickStartMenuPhoto();
        }
        // 更换头像
        else if (nt.equals("DefaultPhoto")) {
            resetDefaultLogo();
        }
        // 设置LOGO
        else if (nt.equals("SetStartMenuPhoto")) {
            pickStartMenuPhoto();
        } else if (nt.equals("ReAdjustIcons")) {
            reAdjustIcons();
        } else if (nt.equals("DefaultStartMenuPhoto")) {
            resetDefaultLogo();
        }
        // 找回密码
        else if (nt.equals("FindPass")) {
            showFindPasswordDialog();
        }
        // 系统刷新
        else if (nt.equals("Refresh")) {
            initOnStart();
        }
        // 设置桌面图标
        else if (nt.equals("ManageDesktopIcon")) {
            DesktopIconEditor desktopIconView = new DesktopIconEditor(this, getWindowParams());
            openAppWindow(desktopIconView, "SettingDesktopIcon",
                    getString(R.string.WndSettingDesktopIcon), "");
        } else if (nt.equals("ManageStartMenu")) {
            StartMenuAppListView startMenuAppListView = new StartMenuAppListView(this,
                    getWindowParams());
            openAppWindow(startMenuAppListView, "SettingStartMenuIcon",
                    getString(R.string.WndSettingStartMenuIcon), "");
        } else if (nt.equals("SettingSideBar")) {
            SideBarSettingView sideBarSettingView = new SideBarSettingView(this, getWindowParams());
            openAppWindow(sideBarSettingView, "SettingSideBar",
                    getString(R.string.WndSettingSideBar), "");
        }
        // 更换壁纸
        else if (nt.equals("SetWallPaper")) {
            openAppWindow(new FontSettingView2(this, getWindowParams()),
                    "SettingDesktopBg",
                    getString(R.string.WndSettingDesktopBg), "");
        }
        // 壁纸前后切换
        else if (nt.equals("PreWallPaper")) {
            setHorizontalWallpaper();
        }
        // 在线壁纸
        else if (nt.equals("AddWebPaper")) {
            openWallpaperMenu();
        }
        // 视频壁纸
        else if (nt.equals("wallpaper_vedio")) {
            com.velraNia.mobilecircle.topmenubar.TopMenuActions.openVideoWallpaperCenter(this);
        } else if (nt.equals("NextWallPaper")) {
            setVerticalWallpaper();
        }
        else if (nt.equals("NotAutoChangeBack") || nt.equals("ChangeBgWhenBoot")
                || nt.equals("ChangeBgWhenActive")) {
            // The command name itself is passed on, so one setter can tell the three modes apart.
            // The orientation, sidebar, alarm, clock format and font branches below do the same.
            setAutoChangeMode(nt);
        } else if (nt.equals("RestoreDefault")) {
            resetWallpaper();
        } else if (nt.equals("DoubleClickToOpen")) {
            toggleDoubleClickToOpen();
        } else if (nt.equals("Logoff")) {
            confirmLogoffWindow();
        } else if (nt.equals("Shutdown")) {
        } else if (nt.equals("ScreenLandscape") || nt.equals("ScreenPortrait")
                || nt.equals("ScreenAuto")) {
            confirmOrientation(nt);
        }
        else if (nt.equals("SideBarFrogetTop()") || nt.equals("SideBarFromMiddle")
                || nt.equals("SideBarFrogetBottom()")) {
            // The top and bottom names end in "()" and must be sent with those characters to
            // match. The middle one has none.
            setSideBarMode(nt);
        } else if (nt.equals("CreateCustomMenu")) {
            CustomDirPanel customDirPanelView = new CustomDirPanel(this, getWindowParams());
            openAppWindow(customDirPanelView, "SettingCustomMenu",
                    getString(R.string.MenuCreateCustomMenu), "");
        } else if (nt.equals("MultiDesktop")) {
            toggleMultiDesktop();
        } else if (nt.equals("ShowStatusMenu")) {
            toggleStatusMenu();
        } else if (nt.equals("NoClock") || nt.equals("HalfClock")
                || nt.equals("OClock")) {
            setAlarmMode(nt);
        } else if (nt.equals("VoiceAlarm") || nt.equals("MusicAlarm")) {
            setAlarmSound(nt);
        } else if (nt.equals("AddWebRing")) {
            openRingtones();
        } else if (nt.equals("HMS") || nt.equals("HM") || nt.equals("YMD")
                || nt.equals("Luner") || nt.equals("Week") || nt.equals("Alternate")) {
            onAppUpdated(nt);
        } else if (nt.equals("TimeAnsy") || nt.equals("ViewCalendar")) {
        } else if (nt.equals("ClockSetting")) {
            // ClockSetting and AlarmSetting both open the system date settings page.
            JsonParser.openSettingsPage(this, Settings.ACTION_DATE_SETTINGS);
        } else if (nt.equals("AlarmSetting")) {
            JsonParser.openSettingsPage(this, Settings.ACTION_DATE_SETTINGS);
        } else if (nt.equals("BigOneFont") || nt.equals("SmallOneFont")
                || nt.equals("DefaultFont")

        ) {
            changeFontSize(nt);
        } else if (nt.equals("DefaultIconSize")) {
            showScreenRevDialog("DefaultIconSize");
        } else if (nt.equals("CustomIconSize")) {
            GestureSettings.showCustomIconSize(this);
        } else if (nt.equals("AddShortCut")) {
            new AddItemDialogListener().openShortcutPicker();
        } else if (nt.equals("CustomShortCut")) {
            new AddItemDialogListener().addCustomShortcut();
        } else if (nt.equals("AddWindowsShortCut")) {
            // Opens the same editor, under the same window tag, as ManageDesktopIcon.
            DesktopIconEditor desktopIconView = new DesktopIconEditor(this, getWindowParams());
            openAppWindow(desktopIconView, "SettingDesktopIcon",
                    getString(R.string.WndSettingDesktopIcon), "");
        } else if (nt.equals("AddWidget")) {
            showCustomDialog();
        } else if (nt.equals("AddFolder")) {
            showCreateSortDialog();
        } else if (nt.equals("AddFileFolder")) {
            showDirSelector();
        } else if (nt.equals("AddWallPaper")) {
            initWorkspace();
        } else if (nt.equals("AddWindowsPaper")) {
            openDesktopBgSettings();
        } else if (nt.equals("DesktopSetting")) {
            openLauncherSettings();
        } else if (nt.equals("SystemSetting")) {
            JsonParser.openSystemSettings(this);
        } else if (nt.equals("DeskControlPanel")) {
            ControlPanelView controlPanel = new ControlPanelView(this, getWindowParams());
            openAppWindow(controlPanel, "ControlPanel",
                    getString(R.string.DeskControlPanel), "");
        } else if (nt.equals("TaskManager")) {
            openTaskManager();
        } else if (nt.equals("RecycleClear")) {
            // Every desktop icon and widget branch calls initDefaultCell immediately before
            // reading pendingCell. New branches that place items should keep that order.
            initDefaultCell();
            // allowOverlap starts as true, so the negation passed here is false unless the field
            // has been changed.
            addDesktopIcon(pendingCell, !allowOverlap,
                    getString(R.string.RecycleClear),
                    "RecycleClear", R.drawable.desktop_recycleclear);
        } else if (nt.equals("Search")) {
        } else if (nt.equals("DeskIE")) {
            initDefaultCell();
            addDesktopIcon(pendingCell, !allowOverlap,
                    getString(R.string.DeskIE), "DeskIE",
                    R.drawable.desktop_ie);
        } else if (nt.equals("DeskMusicVideo")) {
            initDefaultCell();
            addDesktopIcon(pendingCell, !allowOverlap,
                    getString(R.string.DeskMusicVideo),
                    "DeskMusicVideo", R.drawable.desktop_musicvideo);
        } else if (nt.equals("DeskMyComputer")) {
            initDefaultCell();
            addDesktopIcon(pendingCell, !allowOverlap,
                    getString(R.string.DeskMyComputer),
                    "DeskMyComputer", R.drawable.desktop_mycomputer);
        } else if (nt.equals("DeskEasyLife")) {
            initDefaultCell();
            addDesktopIcon(pendingCell, !allowOverlap,
                    getString(R.string.DeskEasyLife),
                    "DeskEasyLife", R.drawable.desktop_easylife);
        } else if (nt.equals("DeskAndroid")) {
        } else if (nt.equals("DeskTheme")) {
            com.velraNia.mobilecircle.topmenubar.TopMenuActions.openMobileCircle(this, 2);
        } else if (nt.equals("DeskMessage")) {
            initDefaultCell();
            addDesktopIcon(pendingCell, !allowOverlap,
                    getString(R.string.DeskMessage),
                    "DeskMessage", R.drawable.desktop_message);
        } else if (nt.equals("DeskEmail")) {
            initDefaultCell();
            addDesktopIcon(pendingCell, !allowOverlap,
                    getString(R.string.DeskEmail),
                    "DeskEmail", R.drawable.desktop_message);
        } else if (nt.equals("DeskPhone")) {
            initDefaultCell();
            addDesktopIcon(pendingCell, !allowOverlap,
                    getString(R.string.DeskPhone),
                    "DeskPhone", R.drawable.desktop_phone);
        } else if (nt.equals("Applist")) {
            initDefaultCell();
            addDesktopIcon(pendingCell, !allowOverlap,
                    getString(R.string.MenuApplist),
                    "MenuApplist", R.drawable.desktop_applist);
        } else if (nt.equals("SwichToDefault")) {
            restartAfterStyleChange();
        } else if (nt.equals("WidgetClock")) {
            initDefaultCell();
            addSideBarWidget(pendingCell, !allowOverlap, "SideBarClock", 1, 1);
        } else if (nt.equals("WidgetUserCenter")) {
            initDefaultCell();
            addSideBarWidget(pendingCell, !allowOverlap, "SideBarUserStatus", 1,
                    2);
        } else if (nt.equals("WidgetAlbumSimple")) {
            initDefaultCell();
            addSideBarWidget(pendingCell, !allowOverlap, "SideBarAlbumStyle1", 1,
                    1);
        } else if (nt.equals("WidgetCalendar")) {
            initDefaultCell();
            addSideBarWidget(pendingCell, !allowOverlap, "SideBarCalendar", 1, 2);
        } else if (nt.equals("WidgetCalendarSimple")) {
            initDefaultCell();
            addSideBarWidget(pendingCell, !allowOverlap, "SideBarCalendarStyle1",
                    1, 1);
        } else if (nt.equals("WidgetWeather")) {
            initDefaultCell();
            addSideBarWidget(pendingCell, !allowOverlap, "SideBarWeather", 1, 2);
        } else if (nt.equals("SideBarWeatherStyle1")) {
            initDefaultCell();
            addSideBarWidget(pendingCell, !allowOverlap, "SideBarWeatherStyle1",
                    1, 1);
        } else if (nt.equals("WidgetWeather1")) {
            initDefaultCell();
            // The other widgets use fixed literal pairs, but here the first size value is read
            // from GestureSettings at call time, with 3 as the second.
            addSideBarWidget(pendingCell, !allowOverlap, "WeatherPanel",
                    GestureSettings.weatherPanelSize(), 3);
        } else if (nt.equals("SideBarNotesStyle1")) {
            initDefaultCell();
            addSideBarWidget(pendingCell, !allowOverlap, "SideBarNotesStyle1",
                    1, 1);
        } else if (nt.equals("SideBarMobileCircleIcon")) {
            initDefaultCell();
            addSideBarWidget(pendingCell, !allowOverlap,
                    "SideBarMobileCircleIcon", 1, 1);
        } else if (nt.equals("DesktopEdit")) {
            showScreenEditor();
        } else if (nt.equals("desktop_circle_touch")) {
            // Passes the negation of the current setting, so each "desktop_circle_touch" command
            // flips page cycling.
            setPageCycle(!Setting.isEnablePageCycle);
        } else if (nt.equals("AppBarShowWindows") || nt.equals("AppBarShowApps")) {
            // appBar is known to be non-null here because of the check at the top of the method.
            appBar.getStartMenu().setAppBarMode(nt);
        } else if (nt.equals("AlphaSetting")) {
            appBar.getStartMenu().openAlphaSetting();
        } else if (nt.equals("FilterColor")) {
            appBar.getStartMenu().openFilterColor();
        } else if (nt.equals("RestoreFilterColor")) {
            appBar.getStartMenu().restoreFilterColor("");
        } else if (nt.equals("DesktopLock")) {
            showLockHint();
        } else if (nt.equals("ShowTaskCenter")) {
            toggleTaskCenter();
        } else if (nt.equals("AutoAlarmMessage")) {
            toggleAutoAlarm();
        } else if (nt.startsWith("messagebubble")) {
        } else if (nt.equals("PlaySystemSound")) {
            togglePlaySystemSound();
        } else if (nt.equals("IsShowFloatBar")) {
            showFloatBarTipsDialog();
        } else if (nt.equals("IsShowFloatBall")) {
            Setting.toggleFloatBall(this);
        } else if (nt.equals("isShowIconMask")) {
            Setting.toggleIconMask(this);
        } else if (nt.equals("isShowNewTheme")) {
            toggleNewTheme();
        } else if (nt.equals("BootFlashWnd")) {
            // The flag is flipped before either save, so both stores receive the new value. It is
            // written through both saveFlag overloads, then refreshTrialState runs and FlashWnd is
            // launched, in that order.
            Setting.bootFlashWnd = !Setting.bootFlashWnd;
            Setting.saveFlag(this, "BootFlashWnd", Setting.bootFlashWnd);
            Setting.saveFlag("BootFlashWnd", Setting.bootFlashWnd);
            Setting.refreshTrialState(this);
            JsonParser.launchWindow(this, FlashWnd.class, true);
        } else if (nt.equals("ScrollText")) {
            toggleScrollText();
        } else if (nt.equals("ShowBootAnimation")) {
            toggleBootAnimation();
        } else if (nt.equals("ShowBin")) {
            toggleBin();
        } else if (nt.equals("AppBackground")) {
            setAppListBackground(true);
        } else if (nt.equals("AppBackgroundOnline")) {
            openWallpaperCenter();
        } else if (nt.equals("ClearAppBackground")) {
            setAppListBackground(false);
        } else if (nt.equals("BackgroundRestoreToDefault")) {
            // The stored app list background is cleared to an empty string and the isOppoRom flag
            // is reset, both before resetWallpaper is called.
            Setting.saveValue(this, "AppListBg", "");
            Setting.isOppoRom = false;
            resetWallpaper();
        } else if (nt.equals("BackToFile")) {
            backupToFile();
        } else if (nt.equals("BackToFileNet")) {
            backupToCloud();

        } else if (nt.equals("RestoreFromFileNet")) {
            restoreFromCloud();

        } else if (nt.equals("RestoreFromFile")) {
            restoreFromFile();
        } else if (nt.equals("RestoreToDefault")) {
            confirmRestoreDefaultWallpaper();
        } else if (nt.equals("Reboot")) {
            confirmReboot();
        } else if (nt.equals("ShowQQ")) {
            toggleQQ();
        } else if (nt.equals("ShowAudio")) {
            toggleAudio();
        } else if (nt.equals("ShowSignal")) {
            toggleSignal();
        } else if (nt.equals("ShowBattary")) {
            toggleBattery();
        } else if (nt.equals("ShowWifi")) {
            toggleWifi();
        } else if (nt.equals("AlarmSetting")) {
            JsonParser.openSettingsPage(this, Settings.ACTION_DATE_SETTINGS);
        } else if (nt.equals("AddWebRing")) {
            openRingtones();
        } else if (nt.equals("RestoreDefaultRing")) {
            Setting.restoreDefaultRing(this);
        } else if (nt.equals("AlarmHoursSet")) {
            showChoiceHoursDialog();
        } else if (nt.equals("IsAdjustSiderBar")
                || nt.equals("IsAdjustStatusBar")
                || nt.equals("IsAdjustStartButton")
                || nt.equals("IsAdjustStartMenu")) {
            toggleAdjustFlag(nt);
        } else if (nt.equals("AdjustStatusBarPos")) {
            showStatusBarPosDialog();
        } else if (nt.equals("ShowMousePointer")) {
            openFkDialog();
        } else if (nt.equals("CustomeStyle")) {
            addSearchCustomStyle();
        } else if (nt.equals("TaskCenter")) {
            applySettingsCategory("task");
        } else if (nt.equals("ThemeCenter")) {
            applySettingsCategory("theme");
        } else if (nt.contains("AdjustScreen")) {
            // This branch matches any command that contains "AdjustScreen" anywhere, not only one
            // equal to it. It must stay after every exact test whose name could contain that text,
            // or such a command would end up here instead of at its own branch.
            showScreenRevDialog(nt);
        } else if (nt.equals("AppBackgroundLocal")) {
            setAppListBackground(true);
        } else if (nt.equals("ClearAppBackground")) {
            setAppListBackground(false);
        } else if (nt.equals("AppBackgroundOnline")) {
            openWallpaperCenter();
        } else if (nt.equals("UserMenu")) {
            JsonParser.openUrl(
                    Launcher.this,
                    Setting
                            .buildUrl(Launcher.this,
                                    "UpdateLogFile.aspx"));
        } else if (nt.equals("CheckNewVersion")) {
            // The first checkVersion argument is 5 for the com.mobilewindoweng package and 2 for
            // any other. CheckNewVersion and ReInstall make the same call except for the last
            // argument, which is false here and true in ReInstall.
            if (this.getPackageName().equals("com.mobilewindoweng"))
                Setting.checkVersion(this, 5, true, true, false);
            else
                Setting.checkVersion(this, 2, true, true, false);
        } else if (nt.equals("ReportSystemInfo")) {
            showSystemInfo();
        } else if (nt.equals("AboutMe")) {
            AboutUsView aboutUsView = new AboutUsView(this, getWindowParams());
            openAppWindow(aboutUsView, "AboutPhone",
                    getString(R.string.WndAboutUs), "");
        } else if (nt.equals("UninstallMe")) {
            JsonParser.uninstallApp(this, this.getPackageName());
        } else if (nt.equals("AutoAlertNewVersion")) {
            toggleAutoAlertNewVersion();
        } else if (nt.equals("Usage")) {
            UsageHelpView usagelHelp = new UsageHelpView(this, getWindowParams());
            openAppWindow(usagelHelp, "Usage",
                    getString(R.string.WndUsage), "");
        } else if (nt.equals("ReInstall")) {
            if (this.getPackageName().equals("com.mobilewindoweng"))
                Setting.checkVersion(this, 5, true, true, true);
            else
                Setting.checkVersion(this, 2, true, true, true);
        } else if (nt.equals("FeedBack")) {
        } else if (nt.equals("EnjoyFriends")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "sns.aspx"));
        } else if (nt.equals("EnjoyBoker")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "boker.aspx"));
        } else if (nt.equals("EnjoyGirl")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "girl.aspx"));
        } else if (nt.equals("EnjoyForum")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "bbs.aspx"));
        } else if (nt.equals("EnjoyNovel")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "notes.aspx"));
        } else if (nt.equals("EnjoyPicture")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "Picture.aspx"));
        } else if (nt.equals("EnjoyVideo")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "video.aspx"));
        } else if (nt.equals("EnjoyChat")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "Chat.aspx"));
        } else if (nt.equals("EnjoyFarm")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "farmer.aspx"));
        } else if (nt.equals("Forum")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "forum_bbs.aspx"));
        } else if (nt.equals("Chat")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "forum_chat.aspx"));
        } else if (nt.equals("Info")) {
            JsonParser.openUrl(Launcher.this,
                    Setting.buildUrl(Launcher.this, "forum_info.aspx"));
        } else if (nt.equals("theme")) {
            com.velraNia.mobilecircle.topmenubar.TopMenuActions.openThemeCenter(this);
        } else if (nt.equals("wall")) {
            com.velraNia.mobilecircle.topmenubar.TopMenuActions.openWallpaperMenuPanel(this);
        } else if (nt.equals("font")) {
            com.velraNia.mobilecircle.topmenubar.TopMenuActions.openFontCenter(this);
        } else if (nt.equals("task")) {
            // Any Throwable from opening the circle here is swallowed, Errors included, so "task"
            // never passes a failure on. "DeskTheme" makes the same call without this guard.
            try {
                com.velraNia.mobilecircle.topmenubar.TopMenuActions.openMobileCircle(this, 2);
            } catch (Throwable ignore) {
            }
        } else if (nt.equals("MoreStyles")) {
            applySettingsCategory("theme");
        } else if (nt.equals("VistaStyle") || nt.equals("XPStyle")
                || nt.equals("Windows7Style") || nt.equals("Windows10Style")
                || nt.equals("DefaultWindowStyle")
                || nt.equals("ToAndroidStyle")) {
            this.applyStyleOrToAndroid(nt);
        } else if (nt.equals("ClearMemory")) {
            JsonParser.clearMemory(this);
        } else if (nt.equals("ThemeMake")) {
            com.velraNia.mobilecircle.topmenubar.TopMenuActions.openMakeThemeWindow(this);

        }

        else if (nt.equals("ToAndroid")) {
            // "ToAndroid" is separate from "ToAndroidStyle", which goes through
            // applyStyleOrToAndroid together with the window styles above.
            JsonParser.switchToAndroid(this);

        }
        // 设置新闻
        else if (nt.equals("NewsSetting")) {
            NewsOrderSettingView newsOrderSettingView = new NewsOrderSettingView(
                    this, getWindowParams());
            openAppWindow(newsOrderSettingView, "NewsWnd",
                    getString(R.string.mews_wnd_name), "");
        } else if (nt.equals("UnlockByDrag") || nt.equals("UnlockByPass")
                || nt.equals("UnlockByGesture")) {
            setUnlockType(nt);
        } else if (nt.equals("ResetLock")) {
            Setting.resetLock(this);
        } else if (
                ",ClassicSlipEffect,StackSlipEffect,FadeSlipEffect,FaecherSlipEffect,FlipSlipEffect,CubeSlipEffect,"
                .contains(("," + nt + ","))) {
            // The comma-wrapped test accepts only whole effect names. "CubeSlipEffect" becomes
            // ",CubeSlipEffect," and is found, but "Cube" becomes ",Cube," and is not. An empty
            // command gives ",," and is not in the list either. New effects must be added between
            // commas in the same literal.
            setSlipEffect(nt);
        }
        // 设置切换桌面效果
        else if (nt.equals("MobileEffect")) {
            new EffectSelectDialog(this);
        } else if (nt.equals("CommHelp")) {
            // The account's user name is appended as the UserName query parameter of the feedback
            // list address.
            JsonParser.openUrl(
                    this,
                    MobileApi.feedBackListUrl()
                            + "?UserName="
                            + Setting.loadAccount(this).getUserName());

        } else if (nt.equals("Notificationsetting")) {
            showNotificationDialog();
        } else if (nt.equals("RandomWallPaper")) {
            this.showRandomWallpaper();
        } else if (nt.equals("NotifyBubble")) {
            showNotifyBubbleChooser();
        } else if (nt.equals("gestory_custom_actions")) {
            GestureListWnd.showWindow(this);
        } else if (nt.startsWith("up_") || nt.startsWith("down_")) {
            // Any command starting with "up_" or "down_" is treated as a gesture binding. This is
            // the last test, so a command that nothing above matches is ignored without error.
            this.applyGestureBinding(nt);
        }
    }



    public boolean isActive = false;

	/**
	 * Besides saving the page-cycle flag, this also turns wallpaper scrolling on or off to match.
	 */
	public void setPageCycle(boolean isChecked) {
		Setting.isEnablePageCycle = isChecked;
		Setting.saveBoolean(this, "IsEnablePageCycle", isChecked);
        workspace.setWallpaperScrollEnabled(Setting.isEnablePageCycle);
	}

    public void showRandomWallpaper() {
		RandomWallpaperView controlInWindow = null;

		// An open window is reused and reloaded rather than opened twice. Its content must be a
		// RandomWallpaperView, or the cast throws.
		BaseWindow win = TopMenuActions.getWindow(this, "RandomWallPaperWind");
		if (win != null) {
			controlInWindow = (RandomWallpaperView) win.getContent();
			controlInWindow.reload();
		}

		if (controlInWindow == null) {
            openAppWindow(new RandomWallpaperView(this,
                            createWorkspaceParams()), "RandomWallPaperWind",
                    getString(R.string.MenuRandomWallPaper), "");
        } else {
            win.bringToFront();
            win.setVisibility(View.VISIBLE);
        }
    }

    public void showAppMenu() {
        // Switches to screen 1 before asking for the image crop.
        onScreenChanged(1);
        requestWithCallback(new CropImageCallback(this));
    }

    public void showWallpaperCenter() {
        Setting.centerType = "wall";
        ThemeListView2 controlInWindow = null;

        controlInWindow = new ThemeListView2(this,
                createWorkspaceParams());
        controlInWindow.setWallpaperOnly(true);

        openAppWindow(controlInWindow, "MobileWallpaperCenter",
                getString(R.string.wallpaper_center), "");
    }

	/**
	 * The menu id picks an index in menu_binding_values. Swipe-up choices set swipeUpAction and save
	 * the swipe-up action, and swipe-down choices set swipeDownAction and save the swipe-down action. The
	 * array must hold at least 11 entries. Index 9 is never read, because "Open_App" opens an app
	 * picker instead. An unknown id changes nothing.
	 */
	private void applyGestureBinding(String menu_id) {
		String[] values = getResources().getStringArray(
				R.array.menu_binding_values);
		if (menu_id.equals("up_none")) {
			swipeUpAction = StringUtils2.toInt(values[0]);
			GestureSettings.saveSwipeUpAction(this, values[0]);
		} else if (menu_id.equals("up_default_launcher")) {
			swipeUpAction = StringUtils2.toInt(values[1]);
			GestureSettings.saveSwipeUpAction(this, values[1]);
		} else if (menu_id.equals("up_default_launcher_show_previews")) {
			swipeUpAction = StringUtils2.toInt(values[2]);
			GestureSettings.saveSwipeUpAction(this, values[2]);
		} else if (menu_id.equals("up_Show_previews")) {
			swipeUpAction = StringUtils2.toInt(values[3]);
			GestureSettings.saveSwipeUpAction(this, values[3]);
		} else if (menu_id.equals("up_Open_close_app_drawer")) {
			swipeUpAction = StringUtils2.toInt(values[4]);
			GestureSettings.saveSwipeUpAction(this, values[4]);
		} else if (menu_id.equals("up_Show_hide_status_bar")) {
			swipeUpAction = StringUtils2.toInt(values[5]);
			GestureSettings.saveSwipeUpAction(this, values[5]);
		} else if (menu_id.equals("up_Open_close_notifications")) {
			swipeUpAction = StringUtils2.toInt(values[6]);
			GestureSettings.saveSwipeUpAction(this, values[6]);
		} else if (menu_id
				.equals("up_Move_to_default_launcher_Open_notifications")) {
			swipeUpAction = StringUtils2.toInt(values[7]);
			GestureSettings.saveSwipeUpAction(this, values[7]);
		} else if (menu_id.equals("up_Open_close_DockBar")) {
			swipeUpAction = StringUtils2.toInt(values[8]);
			GestureSettings.saveSwipeUpAction(this, values[8]);
		} else if (menu_id.equals("up_Open_App")) {
			ApplicationPickCallback callback = new ApplicationPickCallback(this);
			Setting.pickApp(this, callback, false);
		} else if (menu_id.equals("up_Open_Search")) {
			swipeUpAction = StringUtils2.toInt(values[10]);
			GestureSettings.saveSwipeUpAction(this, values[10]);
		} else if (menu_id.equals("down_none")) {
			swipeDownAction = StringUtils2.toInt(values[0]);
			GestureSettings.saveSwipeDownAction(this, values[0]);
		} else if (menu_id.equals("down_default_launcher")) {
			swipeDownAction = StringUtils2.toInt(values[1]);
			GestureSettings.saveSwipeDownAction(this, values[1]);
		} else if (menu_id.equals("down_default_launcher_show_previews")) {
			swipeDownAction = StringUtils2.toInt(values[2]);
			GestureSettings.saveSwipeDownAction(this, values[2]);
		} else if (menu_id.equals("down_Show_previews")) {
			swipeDownAction = StringUtils2.toInt(values[3]);
			GestureSettings.saveSwipeDownAction(this, values[3]);
		} else if (menu_id.equals("down_Open_close_app_drawer")) {
			swipeDownAction = StringUtils2.toInt(values[4]);
			GestureSettings.saveSwipeDownAction(this, values[4]);
		} else if (menu_id.equals("down_Show_hide_status_bar")) {
			swipeDownAction = StringUtils2.toInt(values[5]);
			GestureSettings.saveSwipeDownAction(this, values[5]);
		} else if (menu_id.equals("down_Open_close_notifications")) {
			swipeDownAction = StringUtils2.toInt(values[6]);
			GestureSettings.saveSwipeDownAction(this, values[6]);
		} else if (menu_id
				.equals("down_Move_to_default_launcher_Open_notifications")) {
			swipeDownAction = StringUtils2.toInt(values[7]);
			GestureSettings.saveSwipeDownAction(this, values[7]);
		} else if (menu_id.equals("down_Open_close_DockBar")) {
			swipeDownAction = StringUtils2.toInt(values[8]);
			GestureSettings.saveSwipeDownAction(this, values[8]);
		} else if (menu_id.equals("down_Open_App")) {
			SecondaryAppPickCallback callback = new SecondaryAppPickCallback(this);
			Setting.pickApp(this, callback, false);
		} else if (menu_id.equals("down_Open_Search")) {
			swipeDownAction = StringUtils2.toInt(values[10]);
			GestureSettings.saveSwipeDownAction(this, values[10]);
		}

	}

    public void setSlipEffect(String slipEffect) {
        Setting.saveString(this, "SetCurrentSlipEffect", slipEffect);

        // The indicator positions below follow the order of this list. An effect not in the list
        // is still saved, but it moves no indicator.
        Setting.markSelected("ClassicSlipEffect,StackSlipEffect,FadeSlipEffect,FaecherSlipEffect,FlipSlipEffect,CubeSlipEffect",
                slipEffect);

		if (slipEffect.equals("ClassicSlipEffect")) {
			setIndicatorPosition(0);
		} else if (slipEffect.equals("StackSlipEffect")) {
			setIndicatorPosition(1);
		} else if (slipEffect.equals("FadeSlipEffect")) {
			setIndicatorPosition(2);
		} else if (slipEffect.equals("FaecherSlipEffect")) {
			setIndicatorPosition(3);
		} else if (slipEffect.equals("FlipSlipEffect")) {
			setIndicatorPosition(4);
		} else if (slipEffect.equals("CubeSlipEffect")) {
			setIndicatorPosition(5);
		}
	}

    private void setUnlockType(String unlockType) {
        Setting.saveString(this, "UnlockType", unlockType);

        Setting.markSelected(
                "UnlockByDrag,UnlockByPass,UnlockByGesture", unlockType);

        Setting.showMessage(this, getString(R.string.setlock_success));
        // The new unlock type is saved before FlashWnd starts, so that screen reads the new type.
        startActivity(new Intent(this, FlashWnd.class));
    }

    private void showScreenRevDialog(String AdjustScreen_id) {
        CustomAlertDialog confirmDialog = new CustomAlertDialog(
                this);
        confirmDialog.withIcon(R.drawable.icon_notify)
                .withTitle(getString(R.string.Tips))
                .withMessage(getString(R.string.launcher_menu_setscreenrev_tips))
                .withPositiveButton(getString(R.string.yes),
                        new NamedItemClickListener(this,
                                AdjustScreen_id))
                .withNegativeButton(getString(R.string.no), new NoOpCancelListener(this))
                .show();
    }

	public void setAdjustScreen(String AdjustScreen_id) {

        // Positive values for the first three choices and negative values for the last two. Any
        // other id keeps 0.
        int adjust = 0;
        if (AdjustScreen_id.equals("AdjustScreen1")) {
            adjust = 30;
        } else if (AdjustScreen_id.equals("AdjustScreen2")) {
            adjust = 20;
        } else if (AdjustScreen_id.equals("AdjustScreen3")) {
            adjust = 10;
        } else if (AdjustScreen_id.equals("AdjustScreen4")) {
            adjust = -10;
        } else if (AdjustScreen_id.equals("AdjustScreen5")) {
            adjust = -20;
        } else {
            // the default size and any other choice keep no adjustment
            AdjustScreen_id.equals("DefaultIconSize");
        }
        applyIconSizeAdjust(AdjustScreen_id, adjust);
    }

    public void applyIconSizeAdjust(String screenId, int adjust) {
        Setting.iconSizeAdjust = adjust;
        Setting.saveString(this, "IconSizeAdjust",
                new StringBuilder().append(adjust).toString());
        Setting.saveString(this, "AdjustScreen", screenId);
        Setting.adjustScreen = screenId;

        Setting.markSelected(
                "AdjustScreen1,AdjustScreen2,AdjustScreen3,AdjustScreen4,AdjustScreen5,DefaultIconSize,CustomIconSize",
                screenId);

        // Dimensions are refreshed before the screen sizes below are read, so the grid follows the
        // new icon adjustment.
        Setting.updateDimensions(this);

        int w = Setting.dp(45);
        int d = Setting.dp(90);

        // A square screen counts as portrait. Choosing the short or long side here keeps the grid
        // the same whatever the current orientation is.
        Boolean isPort = Setting.screenWidth > Setting.screenHeight ? false
                : true;

        int wx, wy, sx, sy;

        // Rows exclude the navigation bar and one dp(45) margin, and columns use the full side.
        // For example, if dp(45) were 135 and dp(90) 270 on a 1080x1920 screen with a 144
        // navigation bar: wx=(1080-144-135)/270=2 and wy=(1920-144-135)/270=6.
        wx = ((isPort ? Setting.screenWidth : Setting.screenHeight)
                - Setting.navBarHeight - w)
                / d;
        wy = ((isPort ? Setting.screenHeight : Setting.screenWidth)
                - Setting.navBarHeight - w)
                / d;

        // With the same numbers, sx=1080/270=4 and sy=1920/270=7.
        sx = (isPort ? Setting.screenWidth : Setting.screenHeight) / d;
        sy = (isPort ? Setting.screenHeight : Setting.screenWidth) / d;

        // The order matters. sx and wy are the portrait columns and rows, and sy and wx are the
        // landscape ones, because in landscape the rows run along the short side.
        relayoutCells(sx, wy, sy, wx);

    }

    private void showReadjustIconsDialog() {
        CustomAlertDialog confirmDialog = new CustomAlertDialog(
                this);
        confirmDialog.withIcon(R.drawable.icon_notify)
                .withTitle(getString(R.string.Tips))
                .withMessage(getString(R.string.ReadjustIcons))
                .withPositiveButton(getString(R.string.yes), new GridResizeOnClickListener(
                        this)).withNegativeButton(getString(R.string.no),
                        new DialogCancelListener(this)).show();

    }

    /**
     * Rewrites stored cell positions for every screen and both directions (1 is portrait, 2
     * landscape). Custom widgets are stacked down the last column from row 0, then all other items
     * fill the remaining cells column by column. A failure on one screen or one row skips only
     * that part, so positions may be left half rewritten.
     */
    void relayoutCells(int portraitColumns, int portraitRows,
            int landscapeColumns, int landscapeRows) {
        for (int k = 0; k < GestureSettings.getScreenCount(this); k++) {
            for (int vv = 1; vv <= 2; vv++) {
                boolean flagW = vv == 1 ? true : false;
                Cursor cursor = null;
                try {
                    cursor = Setting.database.query("moban", new String[] { "_id", "intent" },
                            "screen=" + k + " and direction=" + vv, null, null, null, null);

                    // Each reserved cell is stored as ",x:y," with commas on both sides, so the
                    // contains check matches whole cells only: ",1:2," is never found inside
                    // ",11:2,".
                    String reservedCells = ",";
                    int y = 0;

                    // custom widgets go down the last column and reserve their cells
                    while (cursor != null && cursor.moveToNext()) {
                        int _id = cursor.getInt(0);
                        String intent = cursor.getString(1);
                        if (intent == null || !intent.contains("android.customwidget")) {
                            continue;
                        }

                        ContentValues item = new ContentValues();
                        item.put("cellx", (flagW ? portraitColumns : landscapeColumns) - 1);
                        item.put("celly", y);
                        reservedCells += (flagW ? portraitColumns : landscapeColumns) - 1 + ":" + y
                                + ",";
                        try {
                            Setting.database.update("moban", item, " _id=?",
                                    new String[] { "" + _id });
                            // The row advances only after a successful update, so a failed row
                            // does not leave a gap in the widget column.
                            y++;
                        } catch (Exception ex) {
                        }
                    }
                    if (cursor != null) {
                        // Rewinds the cursor so the second pass sees the same rows again. Without
                        // it the second loop would read nothing.
                        cursor.requery();
                    }

                    // the other items fill the free cells column by column
                    int y2 = 0;
                    int x = 0;
                    while (cursor != null && cursor.moveToNext()) {
                        int _id = cursor.getInt(0);
                        String intent = cursor.getString(1);
                        try {
                            if (intent != null && !intent.contains("android.customwidget")) {
                                // Steps past reserved cells with the same wrap rule as the fill
                                // below. When the row count reaches its limit it goes back to 0
                                // and the column moves right.
                                while (reservedCells.contains("," + x + ":" + y2 + ",")) {
                                    y2++;
                                    if (y2 >= (flagW ? portraitRows : landscapeRows)) {
                                        y2 = 0;
                                    }
                                    if (y2 == 0) {
                                        x++;
                                    }
                                }

                                ContentValues item = new ContentValues();
                                item.put("cellx", x);
                                item.put("celly", y2);

                                Setting.database.update("moban", item, " _id=?",
                                        new String[] { "" + _id });

                                y2++;
                                if (y2 >= (flagW ? portraitRows : landscapeRows)) {
                                    y2 = 0;
                                }
                                if (y2 == 0) {
                                    x++;
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                } catch (Exception ex) {
                    // a screen that cannot be read is left as it is
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

        }

    }

    public void reloadSettings() {
        Setting.refreshSettings(this);
    }

    /**
     * Reloads settings after reporting the exception, so state can be restored from saved values.
     */
    public void handleException(Exception ex) {

        ex.printStackTrace();

        Setting.showMessage(this, ex.getMessage());

        reloadSettings();
    }

    public void handleError(Error err) {
        err.printStackTrace();

        Setting.showMessage(this, err.getMessage());

        reloadSettings();

    }

    public void showStatusBarPosDialog() {
        View seekBarView = View.inflate(this,
                R.layout.com_seekbar, null);
        SeekBar seekBar = (SeekBar) seekBarView.findViewById(R.id.seek);
        // The bar holds statusBarPos shifted up by statusBarRange, because the position can be
        // negative. With a range of 50, a position of 0 shows as 50 on a bar of 250.
        seekBar.setMax(Setting.statusBarRange + 200);
        seekBar.setProgress(Setting.statusBarPos + Setting.statusBarRange);
        seekBar.setOnSeekBarChangeListener(new PadSeekBarListener(this));
        CustomAlertDialog confirmDialog = new CustomAlertDialog(
                this);
        confirmDialog.withIcon(R.drawable.icon_notify)
                .withTitle(getString(R.string.Tips))
                .withMessage(getString(R.string.AdjustStatusBarPosTips))
                .withPositiveButton(getString(R.string.yes),
                        new SavePadClickListener(this, seekBar))
                .withNegativeButton(getString(R.string.no),
                        new ResetPadClickListener(this));
        confirmDialog.setView(seekBarView);
        // Keeps the dialog below the status bar so the bar stays visible while its position is
        // being adjusted.
        confirmDialog.withTopOffset(Setting.statusBarHeightPx);
        confirmDialog.show();
    }

    private void updateAdjustLayout(int padding) {
        if (appBar == null)
            return;
        // The start bar is placed barHeight plus padding above barTop. On API 19 and later it is
        // pushed down by the navigation bar height.
        appBar.updateLayoutParams(new AbsoluteLayout.LayoutParams(Setting.screenWidth,
                Setting.barHeight, 0, Setting.barTop
                + (Setting.isApi19Plus ? Setting.navBarHeight : 0) - Setting.barHeight
                - padding));
    }

    public void toggleAdjustFlag(String adjustFlagType) {
        // Returns before toggling, so with no start bar no flag or saved value changes.
        if (appBar == null)
            return;
        // Each flag is flipped, then written both to saved preferences and to the in-memory
        // settings. Any unrecognised type toggles the sidebar flag.
        if (adjustFlagType.equals("IsAdjustStartButton")) {
            Setting.adjustStartButton = !Setting.adjustStartButton;
            Setting.saveBoolean(this, "IsAdjustStartButton",
                    Setting.adjustStartButton);
            Setting.putBoolean("IsAdjustStartButton",
                    Setting.adjustStartButton);
        } else if (adjustFlagType.equals("IsAdjustStartMenu")) {
            Setting.adjustStartMenu = !Setting.adjustStartMenu;
            Setting.saveBoolean(this, "IsAdjustStartMenu",
                    Setting.adjustStartMenu);
            Setting.putBoolean("IsAdjustStartMenu", Setting.adjustStartMenu);
        } else if (adjustFlagType.equals("IsAdjustStatusBar")) {
            Setting.adjustStatusBar = !Setting.adjustStatusBar;
            Setting.saveBoolean(this, "IsAdjustStatusBar",
                    Setting.adjustStatusBar);
            Setting.putBoolean("IsAdjustStatusBar", Setting.adjustStatusBar);
        } else {
            Setting.adjustSiderBar = !Setting.adjustSiderBar;
            Setting.saveBoolean(this, "IsAdjustSiderBar",
                    Setting.adjustSiderBar);
            Setting.putBoolean("IsAdjustSiderBar", Setting.adjustSiderBar);
        }
        appBar.refreshAdjust();

    }

    public void showChoiceHoursDialog() {
        NoSortHashtable data = new NoSortHashtable();
        int i = 0;
        while (i < 24) {
            // Keys are zero-padded, from "00" to "23", so they stay two characters wide and match
            // the format of the stored alarm hours.
            String key = (i < 10 ? "0" : "") + i;
            String value = key + getString(R.string.ClockHour);
            data.put(key, value);
            i++;
        }
        AbsoluteLayout.LayoutParams p = new AbsoluteLayout.LayoutParams(
                Setting.screenWidth * 13 / 14,
                Setting.screenHeight * 3 / 4, 0, 0);
        CheckBoxGroup lvCulture = new CheckBoxGroup(
                this, p, Setting.isTabletMode() ? 3 : 6);
        lvCulture.setItems(data, Setting.alarmHours, true, true, true);
        CustomAlertDialog confirmDialog = new CustomAlertDialog(
                this);
        confirmDialog.withIcon(R.drawable.icon_alert)
                .withTitle(getString(R.string.Tips))
                .withMessage(getString(R.string.ChoiceHoursTips))
                .withPositiveButton(getString(R.string.yes),
                        new SaveAlarmHoursListener(this, lvCulture))
                .withNegativeButton(getString(R.string.no),
                        new CloseDialogListener2(this)).withSize(
                Setting.screenWidth * 13 / 14,
                Setting.screenHeight * 3 / 4);
        confirmDialog.withContent(lvCulture);
        confirmDialog.show();

    }

    /**
     * Both parameters are ignored. The choice depends only on pad mode.
     */
    public void openUpgradeCenter(boolean postDelay, String menuId) {
        switchTopMenuBar(postDelay, menuId);
    }

    public void switchTopMenuBar(boolean postDelay, String menuId1) {
        if (!Setting.isPadMode(this)) {
            TopMenuActions.openMobileCircle(this, 1);
        } else {
            TopMenuActions.openMembersWindow(this);
        }
    }

    public void showSetPasswordPage(int type, String mobile, String verifyCode) {
        openAppWindow(new ResetPasswordView(this,
                createWorkspaceParams(), type, mobile, verifyCode),
                "SetPasswordControl", getString(R.string.set_pwd), "");
    }

    public void showBindPhonePage() {
        openAppWindow(new SmsVerificationView(this,
                createWorkspaceParams(), 4, ""), "SetPasswordControl",
                getString(R.string.bind_phone), "");
    }

    public void showUserRegPage(String mobile) {
        openAppWindow(new SmsVerificationView(this,
                createWorkspaceParams(), 1, mobile), "UserReg",
                getString(R.string.RegistTips), "");
    }

	private boolean pendingRestart = false;
	boolean desktopVisible = true;
	private boolean taskbarVisible = true;
	private boolean startMenuEnabled = true;
	private boolean iconLabelVisible = true;
	private int restoreScreen;

	com.velraNia.control.PlaceholderLayout placeholderLayout;
	private int qqWndTop;

	/**
	 * Opens the detail window for an article.
	 *
	 * @param entity    the article entity
	 * @return the detail window
	 */
	public BaseWindow openArticleDetail(ArticleEntity entity) {
		return openAppWindow(new com.velraNia.mobilecircle.CircleContentView(this, createWorkspaceParams(),
				entity, null), "MobilCircleReplyDetail", this.getString(R.string.mobilecircle_item_detail), "");
	}

	/**
	 * Opens the detail window for an article given by its ID.
	 *
	 * @param articleId    the article ID
	 * @return the detail window
	 */
	public BaseWindow openArticleDetailById(String articleId) {
		return openAppWindow(new com.velraNia.mobilecircle.CircleContentView(this, createWorkspaceParams(),
				null, articleId), "MobilCircleReplyDetail", this.getString(R.string.mobilecircle_item_detail), "");
	}

	public void showRestoreDesktopDialog(String type, String bzName, boolean closeSidebarPanel) {
		new CustomAlertDialog(this).setTitle(this.getString(R.string.Alarm))
				.setMessage(this.getString(R.string.ConfirmRestoreDesktopIcon))
				.setIcon(R.drawable.icon_question)
				.setConfirm(this.getString(R.string.yes), new ApplySettingListener(this, bzName, type, closeSidebarPanel))
				.setCancel(this.getString(R.string.no), new CancelDialogListener2(this)).show();
	}

	public void refreshInstalledApps() {
		// Matches the installed-apps window by the tag prefix "Wnd_" plus the class's simple name.
		AbsoluteLayout layout = findLayoutByTagPrefix("Wnd_" + InstalledAppsWnd.class.getSimpleName());
		if (layout != null) {
			BaseWindow window = (BaseWindow) layout;
			InstalledAppsWnd wnd = (InstalledAppsWnd) window.getContent();
			if (wnd != null)
				wnd.pauseContent();
		}
		if (bottomBar != null)
			bottomBar.refresh();
	}

	public void refreshUserInfo() {
		refreshUserCenter();
	}

	private void refreshUserCenter() {
		AbsoluteLayout layout = findLayoutByTagPrefix("Wnd_UserCenter");
		if (layout != null) {
			((BaseWindow) layout).resume();
		}
	}

	public void showBzWnd(String fileName, String showName, boolean closeSidebarPanel) {
		new IconSearchDialog(this, fileName, showName, closeSidebarPanel);
	}

	public void runWithProgress(String runnable, String showName, boolean closeSidebarPanel) {
		pickImageFromGallery(true, Setting.scaleSize(256), Setting.scaleSize(256));
		setActivityResultCallback(new SettingResultCallback(this, runnable, showName, closeSidebarPanel));
	}

	private void applyPendingFile(String runnable, String showName, boolean closeSidebarPanel, String fileName) {
		try {
			File tmpImgFile = new File(fileName);
			Bitmap bitmap = IconSearchDialog.loadBitmap(fileName);
			// An empty showName selects the one-argument icon path. Otherwise the path also
			// depends on showName.
			String childPath = showName.equals("") ? Setting.getIconFilePath(runnable) : Setting.getIconFilePath(
					runnable, showName);
			Setting.saveBitmap(bitmap, childPath);
			// The temporary image is deleted only after the bitmap is saved. An IOException before
			// this skips both the delete and addFavoriteItem.
			tmpImgFile.delete();
			addFavoriteItem(runnable, showName, closeSidebarPanel);
		} catch (Exception e) {
		}
	}

	private void setMenuEnabled(boolean desktop) {
		new CustomAlertDialog(this).setTitle(this.getString(R.string.Alarm))
				.setMessage(
						this.getString(desktop ? R.string.set_lock_home : R.string.cancel_lock_home))
				.setIcon(R.drawable.icon_question)
				.setConfirm(this.getString(R.string.yes), new SetFlagListener(this, desktop))
				.setCancel(this.getString(R.string.no), new HideDialogListener(this)).show();
	}

	final void setAsDefaultLauncher() {
		// On Vivo the URL is opened and the code then falls through to the same DefaultActivity
		// launch. On Oppo Android 6 only a preference is recorded, and the method returns without
		// launching anything.
		if (Setting.isVivo) {
			JsonParser.openUrl(this, Setting.hostOf("http://www.vendor.example/") + "api/SetDefaultLauncher.aspx");
		} else if (Setting.isOppoAndroid6) {
			bubbleShown = true;
			ToastUtils.showLongRes(R.string.set_default_launcher_success);
			Setting.setBooleanPref(this, "oppo_default_launcher_key", true);
			return;
		}
		isDragging = true;
		JsonParser.launchActivity(getApplicationContext(), DefaultActivity.class, true);
	}

	private void cancelDefaultLauncher() {
		if (Setting.isOppoAndroid6) {
			bubbleShown = false;
			Setting.setBooleanPref(this, "oppo_default_launcher_key", false);
			ToastUtils.showLongRes(R.string.cancel_set_default_launcher_success);
		} else {
			PackageManager pm = getPackageManager();
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			HomeSwitcher hs = new HomeSwitcher(pm, am);
			// Failures of the home switch are ignored, so the success toast below is shown either
			// way.
			try {
				if (hs.findPreferredHome() != null)
					hs.launchWithHomeSwitch(this, Launcher.class);
			} catch (Exception e) {
			}

			ToastUtils.showLongRes(R.string.cancel_set_default_launcher_success);
		}
	}

	final void showTrialTips() {
		if (Setting.isRegistered) {
			return;
		}

		long currentTimeMillis = System.currentTimeMillis();
		// The default "0" makes the first call always show the tip. The stored value must parse as
		// a long, which the decimal string written below does.
		long systemTime = Long.parseLong(Setting.getStringPref(this, "lastTrialTime", "0"));
		// 30 * 60 * 1000 = 1,800,000 ms, so the tip shows at most once per 30 minutes. Math.abs
		// also treats a clock moved backwards by 30 minutes or more as elapsed time.
		boolean flag = Math.abs(currentTimeMillis - systemTime) >= 30 * 60 * 1000;
		if (flag) {
			Setting.showMessage(this, getString(R.string.trial_tips));
			Setting.setStringPref(this, "lastTrialTime", "" + currentTimeMillis);
		}
	}

	public void releaseMemory() {
		com.bumptech.glide.Glide.get(this).clearMemory();
		closeAllWindows();
		removeStartMenu();
		removeQqViews();
		removeQQPanel();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// TRIM_MEMORY_COMPLETE also releases caches, while lower levels such as
		// TRIM_MEMORY_UI_HIDDEN do not.
		if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
			trimCaches();
		}
	}

	private void trimCaches() {
		releaseMemory();
	}

	private void handlePhotoResult(Intent data) {
		if (data == null)
			return;

		// Needs both non-null extras and the fixed temp file tmpimg.jpg. If either is missing,
		// nothing is saved.
		if (data.getExtras() == null)
			return;

		String fileName = Setting.tempPath + "tmpimg.jpg";
		File f = new File(fileName);
		if (!f.exists())
			return;

		if (photoSource.equals("photohead") || photoSource.equals("photoheadbyweb")) {
			try {
				// Album thumbnails are written only for a non-empty albumId, but the temp file is
				// removed and the widget refreshed in either case.
				if (albumId != null && (!albumId.equals(""))) {
					Bitmap bg = Setting.loadScaledBitmap(fileName, Setting.scaleSize(210), Setting.scaleSize(157));
					Setting.saveBitmap(bg, Setting.dataPath + "albumthumb" + albumId + ".png");
				}
				FileUtils2.removeFile(fileName);
				refreshWidget(albumId);

				if (photoSource.equals("photoheadbyweb")) {
					new CustomAlertDialog(this).setTitle(this.getString(R.string.Tips))
							.setMessage(this.getString(R.string.set_webpic_as_framephoto_success))
							.setIcon(R.drawable.icon_question)
							.setConfirm(this.getString(R.string.yes), new ConfirmResultListener(this))
							.setCancel(this.getString(R.string.no),
									new CancelResultListener2(this)).show();
				}
			} catch (Exception e) {
			}
		} else if (photoSource.equals("StartmenuPhoto")) {
			try {
				// Saves two sizes, 49 for the start menu logo and 128 for the user logo. The temp
				// file is kept because it is uploaded next.
				Bitmap thumb = Setting.loadScaledBitmap(fileName, Setting.scaleSize(49), Setting.scaleSize(49));
				Setting.saveBitmap(thumb, Setting.dataPath + "userthumb_startmenu_logo.png");
				thumb = Setting.loadScaledBitmap(fileName, Setting.scaleSize(128), Setting.scaleSize(128));
				Setting.saveBitmap(thumb, Setting.dataPath + "userthumb_logo.png");
				uploadUserPhoto(new File(fileName));
			} catch (Exception ex) {
			}
		} else if (photoSource.equals("wndbg")) {
			try {
				String dpath = Setting.dataPath + "wndbg.jpg";
				FileUtils2 fu = new FileUtils2();
				// Copies rather than moves, so wndbg.jpg stays valid after the temp file is
				// replaced.
				fu.copyFile(f, new File(dpath));
				Setting.setStringPref(this, "AppListBg", dpath);
				Setting.showToast(this, getString(R.string.AppBackgroundTips));
			} catch (Exception ex) {
			}
		}
	}

	public void refreshControlBg() {
		if (appBar == null)
			return;

		if (appBar.sideBar != null)
			appBar.sideBar.refreshBars();
	}

	private void toggleKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
		}
	}

	private void initOnStart() {
		// The started flag is set before pending settings are applied and the app bar is
		// recreated.
		Setting.launcherStarted = true;
		applyPendingSettings();
		showTrialTips();
		recreateAppBar();
	}

	// 隐藏或显示App
	public void setAppHidden(boolean flag, SystemInfo.PInfo pInfo) {
		if (flag) {
			if (AppIconInfo.installedApps != null)
				AppIconInfo.installedApps.remove(pInfo.pname + ":" + pInfo.cname);

			if (AppIconInfo.visibleApps != null)
				AppIconInfo.visibleApps.remove(pInfo);

			if (AppIconInfo.hiddenApps == null)
				AppIconInfo.hiddenApps = new ArrayList<SystemInfo.PInfo>();

			// containsHidden keeps the hidden list free of duplicates when the same app is hidden
			// twice.
			if (AppIconInfo.hiddenApps != null && (!AppIconInfo.containsHidden(pInfo)))
				AppIconInfo.hiddenApps.add(pInfo);

			ToastUtils.showLongRes(R.string.hideapp_tips);
		} else {
			if (AppIconInfo.installedApps != null)
				AppIconInfo.installedApps
						.put(pInfo.pname + ":" + pInfo.cname, pInfo);

			if (AppIconInfo.visibleApps != null)
				AppIconInfo.visibleApps.add(pInfo);

			if (AppIconInfo.hiddenApps != null)
				AppIconInfo.hiddenApps.remove(pInfo);
		}

		// Rebuilds the start menu, home screen and app list after the shared lists change, so all
		// three show the new visibility.
		createStartMenu();
		refreshHomeScreen();

		refreshInstalledApps();
	}

	public void removeQQPanel() {
		if (menuPanel != null) {
			// Released before detaching; the field is then nulled so that repeated calls do
			// nothing.
			menuPanel.release();
			if (menuPanel != null && menuPanel.getParent() != null)
				desktopLayout.removeView(menuPanel);
			menuPanel = null;
			setCircleTool(null);
		}
	}

	/** The chat groups the chat panel lists, or null while it is closed. */
	public List<QQGroupListInfo> getGroupList() {
		QqMainPanel panel = getQQPanel();
		return panel == null ? null : panel.roomList;
	}

	public List<QQGroupListInfo> getQQGroupList() {
		return getGroupList();
	}

	public QqMainPanel getQQPanel() {
		return menuPanel;
	}

	public void updateQQPanelGroup(QQGroupListInfo groupInfo) {
		if (menuPanel != null) {
			menuPanel.showRoomMenu(groupInfo);
		}
	}

	public void resetQQState() {
		// Logs out first, then drops the panel, and leaves panelLoaded set before the QQ windows
		// are refreshed.
		closeQQ();
		removeQQPanel();
		setQQPanelVisible(false);
		WebQQWnd.panelLoaded = true;
		refreshQQWindows();
	}

	public void closeQQ() {
		if (!isQQPackage())
			return;

		JsonParser.logoutQQ(this);
		initOrderItems();
	}

	public boolean isQQPackage() {
		String packageName = getPackageName();
		// True only for the normal package name; the eng and other packages skip every QQ action
		// guarded by this check.
		boolean result = packageName.equals(Setting.normalPackageName);
		if (!result)
			return false;

		return result;
	}

	public String getPackageType() {
		return getPackageFlavor();
	}

	public String getPackageFlavor() {
		String packageName = getPackageName();
		boolean result = packageName.equals(Setting.normalPackageName);
		if (result)
			return "package_normal";

		result = packageName.equals(Setting.engPackageName);
		if (result)
			return "package_eng";

		// Any package name other than the normal or eng one maps to "package_special".
		return "package_special";

	}

	public void toggleQQPanel() {
		if (!isQQPackage())
			return;

		if (menuPanel != null) {
			menuPanel.setVisibility(menuPanel.getVisibility() == View.INVISIBLE ? View.VISIBLE
					: View.INVISIBLE);
			menuPanel.bringToFront();
		} else
			notifyQQChanged();

		if (menuPanel != null) {
			// Uses scaleSize(680) unless that reaches the desktop height, in which case the
			// taskbar height is taken off the desktop height.
			int h = (Setting.scaleSize(680) >= Setting.desktopHeight) ? Setting.desktopHeight - Setting.taskbarHeight
					: Setting.scaleSize(680);
			int w = Setting.scaleSize(350);
			// Caps the height at 1400 on screens that are not small. With desktopHeight 1800 and h
			// 1400, qqWndTop = (1800 - 1400) / 2 = 200.
			if (h > 1400 && !Setting.isSmallScreen())
				h = 1400;

			// Stored so that openAddFriendsWnd lines its window up with this panel's top.
			qqWndTop = (Setting.desktopHeight - h) / 2;
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					w, h, (Setting.screenWidth - w) / 2, qqWndTop);
			menuPanel.setWindowParams(lp);
		}

		if ((menuPanel != null) && (menuPanel.getVisibility() == View.VISIBLE)
				&& Setting.isSystemFontEnabled) {
			if (menuPanel != null)
				menuPanel.refresh();

			setAppBarShown(true);
		}
	}

	public void setQQPanelVisible(boolean flag) {
		if (menuPanel != null) {
			menuPanel.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
			menuPanel.bringToFront();
		} else
			postQQRefresh(flag);
	}

	public void openChat(String chatName, QQUserInfo item) {
		openChatWnd(chatName, item);
	}

	public void openChatWnd(String chatName, QQBaseInfo item) {
		openOrUpdateChatWnd(chatName, item, "");
	}

	public void openChatWndFor(QQBaseInfo item) {
		String id = "";
		String name = "";
		if ((item instanceof QQGroupListInfo))
			id = ((QQGroupListInfo) item).getGroupID();
		if ((item instanceof QQUserInfo))
			name = ((QQUserInfo) item).getUserName();
		else
			name = id;

		// Group items use the group ID as the name and user items their user name, giving the tag
		// "QQChatWnd_<qqUserId>_<name>" that is removed.
		removeWindow("QQChatWnd_" + Setting.qqUserId + "_" + name);
	}

	public void openOrUpdateChatWnd(String textBgAndTitle, QQBaseInfo src,
			String content) {
		if (src == null)
			return;

		String id = "";
		String name = "";
		if ((src instanceof QQGroupListInfo))
			id = ((QQGroupListInfo) src).getGroupID();
		if ((src instanceof QQUserInfo))
			name = ((QQUserInfo) src).getUserName();
		else
			name = id;
		String tagStr = "QQBaseChatWnd_" + textBgAndTitle + "_" + name;
		// Any chat window tagged with the prefix takes the message, whatever its title or contact,
		// so at most one chat panel is created here and the full tagStr is not used to find it.
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if ((desktopLayout.getChildAt(i).getTag() != null)
					&& (desktopLayout.getChildAt(i).getTag().toString()
							.startsWith("QQBaseChatWnd_"))) {
				((QQChatPanel) desktopLayout.getChildAt(i)).addInfo(src,
						content);
				return;
			}
		}

		int windowWidth = Setting.scaleSize(500, false);
		// as tall as five sixths of the usable height, so the message list has room between the header and the input
		int windowHeight = Setting.usableHeight * 5 / 6;
		int offsetX = (Setting.screenWidth - windowWidth) / 2;
		// The new chat window sits at the top offset, horizontally centred.
		int y = 0 + com.ixrinix.Setting.topOffset;
		QQChatPanel wnd = new QQChatPanel(this, new AbsoluteLayout.LayoutParams(
				windowWidth, windowHeight, offsetX, y), textBgAndTitle, src,
				content);
		wnd.setTag(tagStr);
		desktopLayout.addView(wnd, new AbsoluteLayout.LayoutParams(
				windowWidth, windowHeight, offsetX, 0));
		wnd.bringToFront();
	}

	public QQChatPanel findChatWnd() {
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if ((desktopLayout.getChildAt(i).getTag() != null)
					&& (desktopLayout.getChildAt(i).getTag().toString()
							.startsWith("QQBaseChatWnd_"))) {
				return (QQChatPanel) desktopLayout.getChildAt(i);
			}
		}
		return null;
	}

	public void openRoomFileWnd(QQGroupListInfo groupItem) {
		if (groupItem == null)
			return;

		String tagStr = "QQRoomFile_" + groupItem.getGroupID();
		com.miraria.mobiletool.Setting.ViewBounds rect = null;
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if (desktopLayout.getChildAt(i).getTag() == null)
				continue;

			String windowTag = desktopLayout.getChildAt(i).getTag().toString();
			if (!windowTag.startsWith("QQRoomFile"))
				continue;

			// An existing window for the same group is shown and raised instead of being created
			// again.
			if (windowTag.equals(tagStr)) {
				try {
					desktopLayout.getChildAt(i).setVisibility(View.VISIBLE);
					desktopLayout.getChildAt(i).bringToFront();
					return;
				} catch (Exception e) {
				}
			} else
				rect = Setting.getViewBounds(desktopLayout.getChildAt(i));
		}

		// Small screens use nearly the full width. Otherwise half the width is used, capped at
		// 1000, e.g. 2560 / 2 = 1280 becomes 1000.
		int w = Setting.isSmallScreen() ? Setting.screenWidth - Setting.windowMargin
				: Setting.screenWidth / 2;
		if ((!Setting.isSmallScreen()) && w > 1000)
			w = 1000;
		int h = (Setting.desktopHeight < Setting.scaleSize(500)) ? Setting.desktopHeight - Setting.windowMargin
				: Setting.scaleSize(500);
		int intX = (rect == null) ? Setting.windowTop : rect.x
				+ Setting.cascadeOffset;
		int intY = (rect == null) ? Setting.windowTop : rect.y
				+ Setting.cascadeOffset;
		QQGroupFileView wnd = new QQGroupFileView(this, new AbsoluteLayout.LayoutParams(w, h,
				intX, intY), groupItem);
		wnd.setTag(tagStr);
		desktopLayout.addView(wnd);
		wnd.bringToFront();
	}

	public void openMsgManagement() {
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if (desktopLayout.getChildAt(i).getTag() == null)
				continue;

			String windowTag = desktopLayout.getChildAt(i).getTag().toString();
			if (!windowTag.startsWith("QQMsgManagemant"))
				continue;

			// Only one message-management window exists, under the fixed tag; a new one is centred
			// on the desktop.
			if (windowTag.equals("QQMsgManagemant_")) {
				try {
					desktopLayout.getChildAt(i).setVisibility(View.VISIBLE);
					desktopLayout.getChildAt(i).bringToFront();
					return;
				} catch (Exception e) {
				}
			} else
				Setting.getViewBounds(desktopLayout.getChildAt(i));
		}

		int w = Setting.scaleSize(490, false);
		int h = Setting.scaleSize(490, false);
		int intX = (Setting.screenWidth - w) / 2;
		int intY = (Setting.desktopHeight - h) / 2;

		QQMsgManageWnd wnd = new QQMsgManageWnd(this, new AbsoluteLayout.LayoutParams(w, h, intX, intY));
		wnd.setTag("QQMsgManagemant_");
		desktopLayout.addView(wnd);
		wnd.bringToFront();
	}

	public void openAddFriendsWnd(String key) {
		// Existing windows with this tag are removed, so the new one opens with the given key.
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if ((desktopLayout.getChildAt(i).getTag() != null)
					&& (desktopLayout.getChildAt(i).getTag().toString()
							.equals("QQAddFriendsWnd"))) {
				try {
					desktopLayout.removeViewAt(i);
				} catch (Exception e) {
				}
			}
		}

		int w = Setting.scaleSize(490, false);
		int h = Setting.scaleSize(490, false);
		int offsetX = (Setting.screenWidth - w) / 2;
		int offsetY = qqWndTop;
		QqFriendSearchWnd wnd = new QqFriendSearchWnd(this, key, new AbsoluteLayout.LayoutParams(w, h, offsetX,
				offsetY));
		wnd.setTag("QQAddFriendsWnd");
		desktopLayout.addView(wnd);
		wnd.bringToFront();
	}

	public void openNoteHistory() {
		for (int i = 0; i < desktopLayout.getChildCount(); i++) {
			if ((desktopLayout.getChildAt(i).getTag() != null)
					&& (desktopLayout.getChildAt(i).getTag().toString()
							.equals("NoteHistory"))) {
				try {
					desktopLayout.removeViewAt(i);
				} catch (Exception e) {
				}
			}
		}

		// Four fifths of the shorter screen side, e.g. min(1080, 1920) * 4 / 5 = 864.
		int w = Math.min(Setting.screenWidth, Setting.screenHeight) * 4 / 5;
		// On desktops shorter than scaleSize(490), the window margin is kept free.
		int h = (Setting.desktopHeight < Setting.scaleSize(490)) ? Setting.desktopHeight - Setting.windowMargin
				: Setting.scaleSize(490);
		int offsetX = (Setting.screenWidth - w) / 2;
		int offsetY = Setting.windowTop;

		NoteHistoryPopup wnd = new NoteHistoryPopup(this, new AbsoluteLayout.LayoutParams(w, h, offsetX,
				offsetY));

		wnd.setTag("NoteHistory");
		desktopLayout.addView(wnd);
		wnd.bringToFront();
	}



    private boolean longPressEnabled = true;
    private boolean stateChanged = false;
    private boolean desktopDoubleTapped = false;
    private boolean calendarShown = false;

    /**
     * Shows the suggest-friend window, reusing an existing one when it has the exact tag
     * "SuggestFriend_".
     */
    public void addSuggestFriendView() {
        com.miraria.mobiletool.Setting.ViewBounds viewBounds = null;
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            View view = desktopLayout.getChildAt(i);
            Object tag = view.getTag();
            if (tag == null)
                continue;
            String strTag = view.getTag().toString();
            // Other "SuggestFriend..." tags only supply bounds to cascade from; when several
            // match, the last one wins.
            if (strTag.startsWith("SuggestFriend")) {
                if (strTag.equals("SuggestFriend_")) {
                    try {
                        view.setVisibility(View.VISIBLE);
                        // An existing window is reshown and raised instead of adding a second one.
                        view.bringToFront();
                        return;
                    } catch (Exception e) {
                    }
                } else
                    viewBounds = Setting.getViewBounds(view);
            }
        }
        // Compact layout takes the full width less the task bar; otherwise half the screen, capped
        // at 1000 px (2400 px wide gives 1200, capped to 1000; 1440 gives 720).
        final int boundW = Setting.isCompactLayout() ? Setting.screenWidth - Setting.taskBarHeight
                : Setting.screenWidth / 2;
        final int nWidth = Setting.isCompactLayout() ? boundW : (boundW > 1000 ? 1000
                : boundW);
        // On short desktops the height drops to the desktop height minus the task bar; otherwise
        // it is scaleSize(500).
        final int nHeight = Setting.desktopHeight < Setting.scaleSize(500) ? Setting.desktopHeight - Setting.taskBarHeight
                : Setting.scaleSize(500);

        // With no earlier window the new one sits at the default offset; otherwise it is shifted
        // by the cascade offset from that window's corner.
        int x = viewBounds == null ? Setting.windowDefaultOffset : Setting.windowCascadeOffset
                + viewBounds.left;
        int y = viewBounds == null ? Setting.windowDefaultOffset : Setting.windowCascadeOffset
                + viewBounds.top;

        SuggestFriendWnd qqMessageWnd = new SuggestFriendWnd(this,
                new AbsoluteLayout.LayoutParams(nWidth, nHeight, x, y));// 为控件添加布局参数（宽高,坐标）
        qqMessageWnd.setTag("SuggestFriend_");
        desktopLayout.addView(qqMessageWnd);
        qqMessageWnd.bringToFront();
        // Records that the first-open prompt has been shown.
        Setting.saveString(this, "isFirstOpenQQ", "false");
    }

    public void addQQAddRoomsWnd() {
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            View view = desktopLayout.getChildAt(i);
            Object tag = view.getTag();
            if (tag == null)
                continue;
            String strTag = view.getTag().toString();
            if (strTag.equals("QQAddRoomsWnd")) {
                try {
                    desktopLayout.removeViewAt(i);
                } catch (Exception e) {
                }
            }
        }

        int w = Setting.scaleDialogSize(490, false);
        int h = Setting.scaleDialogSize(490, false);
        QQFindRoomsView articleTabWnd = new QQFindRoomsView(this, "",
                new AbsoluteLayout.LayoutParams(w, h, (Setting.screenWidth - w) / 2,
                        qqWndTop));// 为控件添加布局参数（宽高,坐标）
        articleTabWnd.setTag("QQAddRoomsWnd");
        desktopLayout.addView(articleTabWnd);
        articleTabWnd.bringToFront();
    }

    public void showRoomSearch() {
        openAddFriendsWnd("");
    }

    /**
     * Creates the QQ main panel at most once, and only for the QQ package with a logged-in user;
     * later calls do nothing while menuPanel is set.
     */
    private void ensureQQMainWnd(boolean visible) {
        if (!isQQPackage()) {
            return;
        }
        if (menuPanel == null && Setting.isLoggedIn()) {
            // Height is scaleSize(680), but never the full desktop: when that would fill it, the
            // window margin is subtracted instead.
            int h = Setting.scaleSize(680) >= Setting.desktopHeight ? Setting.desktopHeight - Setting.windowMarginHeight
                    : Setting.scaleSize(680);
            int w = Setting.scaleSize(350);

            // Saved so other QQ windows open at the same vertical position as the main panel.
            qqWndTop = (Setting.desktopHeight - h) / 2;

            menuPanel = new QqMainPanel(this,
                    new AbsoluteLayout.LayoutParams(w, h, (Setting.screenWidth - w) / 2,
                            (Setting.desktopHeight - h) / 2));

            menuPanel.setTag("QQMainWnd");
            menuPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            desktopLayout.addView(menuPanel);
            menuPanel.bringToFront();
        }
    }

    public void collapseQQMainWnd() {
        if (menuPanel != null) {
            menuPanel.requestNetworkRefresh(false);
        }
    }

    /**
     * Clears the cached app list and the first smart-sort prompt before rebuilding the start menu,
     * sidebar and app bar, so they are built from the reset state.
     */
    public void resetLauncherState() {
        showGenuineTip();
        ConfigPrefs.saveString(this, "AppList", "");
        Setting.saveBoolean(this, "AppsFirstSmartSortAlert", false);// 首次按分类排序
        if (getCustomContent() != null)
            getCustomContent().smartSortAlert = false;
        resetQQState();
        createStartMenu();
        refreshSideBarStatus();
        loadNewsSubscription(this);
        notifyMobileCircle(1);
        if (appBar != null)
            appBar.updateWarning();
        recreateAppBar();
        notifyTaskManager(5);
    }

    public void notifyTaskManager(int currentIndex) {
        AbsoluteLayout wnd = findLayoutByTagPrefix("Wnd_MobileTaskManager");
        if (wnd != null) {
            // The window found by this tag prefix must be a BaseWindow whose content is a
            // TaskManagerPanel, or the cast throws.
            TaskManagerPanel mwTaskManager = (TaskManagerPanel) ((BaseWindow) wnd)
                    .getContent();
            mwTaskManager.refreshPage(currentIndex);
        }
    }

    public void notifyMobileCircle(int currentIndex) {
        CircleMenuView circleMenu = getMobileCircle();
        if (circleMenu != null) {
            circleMenu.refreshPage(currentIndex);
        }
    }

    public CircleMenuView getMobileCircle() {
        AbsoluteLayout wnd = findLayoutByTagPrefix("Wnd_MobileCircle");
        if (wnd != null) {
            return (CircleMenuView) ((BaseWindow) wnd)
                    .getContent();
        }
        return null;
    }

    public void refreshBottleList() {
        AbsoluteLayout wnd = findLayoutByTagPrefix("Wnd_MyBottleListControl");
        if (wnd != null) {
            BottleListWindow mwBottleListControl = (BottleListWindow) ((BaseWindow) wnd)
                    .getContent();
            mwBottleListControl.refresh();
        }
    }

    public void loadNewsSubscription(Context pContext) {
        Map<String, Object> params = new HashMap<String, Object>();
        String fingerprint = UserInfo.getFingerPrint(Setting.userName);
        params.put("FingerPrint", fingerprint);
        params.put("UserName", Setting.userName);
        String url = Setting.serverUrl + "tools/NewsSubscription.aspx";
        url = NetworkUtils.buildUrl(this, url, params);

        // The callback receives pContext, not necessarily this activity.
        NetworkUtils.requestJson(pContext, url, null, XmlDom.class, false,
                new NewConfigCallback(this, pContext));
    }

    public void deleteOtherFriend(String accountName) {
        if (menuPanel != null) {
            Setting.showToast(this,
                    getString(R.string.delete_other, accountName));
            menuPanel.removeFriend(accountName);
        }
    }

    public void addQQUser(QQUserInfo user) {

        if (menuPanel != null) {
            menuPanel.updateFriendNick(user);
        }
    }

    public void addQQGroup(QQGroupListInfo qqGroupListInfo) {
        if (menuPanel != null) {
            menuPanel.addRoom(qqGroupListInfo);
        }
    }

    public List<QQGroupListInfo> getQQGroups() {
        if (menuPanel == null) {
            return null;
        }

        return menuPanel.getGroupList();
    }

    /**
     * Without a main panel, falls back to the room list cached as XML; an empty cache or a parse
     * failure gives null.
     */
    public List<QQGroupListInfo> getRoomList() {
        if (menuPanel == null) {
            String cacheRoomList = ConfigPrefs.getString(this,
                    "getRoomList");
            if (!TextUtils.isEmpty(cacheRoomList)) {
                try {
                    XmlDom doc = new XmlDom(cacheRoomList);
                    return QqNetworkApi
                            .parseRoomList(this, null, doc);
                } catch (Exception ex) {
                }
            }
            return null;
        }
        return menuPanel.getRoomList();
    }

    public void showStartMenuOptions() {
        // Each entry joins a display label and a command key with ':'.
        Object[] info = {
                getString(R.string.MenuSetPhoto) + "..:SetStartMenuPhoto",// 设置资料
                getString(R.string.MenuUpdateInfo) + ":MenuUpdateInfo",// 更新资料
                getString(R.string.my_status) + "..-:MyStatus",
                getString(R.string.lockscreennomsg) + ":LockScreenNoMsg",// 锁屏不显示消息
                getString(R.string.message_managemant) + ":MsgManagemant",// 消息管理
                getString(R.string.qq_message_validation)
                        + ":MessageValidation", // 消息验证
                getString(R.string.qq_message_bubble)
                        + ":MessageBubble", // 设置消息气泡
                getString(R.string.notify_message_bubble) + ":NotifyBubble",
                getString(R.string.removeqq) + ":RemoveQQ" };
        PopupMenuPanel contextMenu = new PopupMenuPanel(this,
                info);
        contextMenu.setTag("MenuPanel_1");
        contextMenu.setListener(new MenuEventHandler(this, Objects.requireNonNull(new EventPool())));
        desktopLayout.addView(contextMenu);
    }


    public void showQQBubbleChooser() {
        final WebPanel webView = new WebPanel(this,
                new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0),
                Setting.buildSiteUrl(this, "/tools/GetQQMessageBub.aspx"));
        webView.bringToFront();
        webView.setTag("WebControl");
        webView.setCommandCallback(new BubbleEventHandler(this, Objects.requireNonNull(new EventPool())));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.webView.setBackgroundColor(
                android.graphics.Color.TRANSPARENT);
        // 气泡选择对话框
        CustomAlertDialog dialogS = new CustomAlertDialog(
                Launcher.this)
                .setIcon(R.drawable.icon_alert).setTitle(
                        getString(R.string.choose_qq_bubble))
                .setMessage("")
                .setConfirm(getString(R.string.confirm), new QQBubbleConfirmListener(this))
                .setCancel(getString(R.string.cancel), new DismissListener(this));

        dialogS.setView(webView);
        // Confirm does not close the dialog by itself; the confirm listener decides when to
        // dismiss.
        dialogS.setDismissOnConfirm(false);
        dialogS.setCancelable(true);
        dialogS.setHeight(Setting.scaleDialogSize(490, false));
        dialogS.show();
    }

    public void downloadNotifyBubble(String url) {
        String downloadUrl = url;
        if (url.contains("cmd:")) {
            String arr[] = url.split("cmd:");
            downloadUrl = arr[arr.length - 1];
        }

        FileDownloader fileDownloader = new FileDownloader(this, downloadUrl,
                getString(R.string.notify_bubble_downloading));
        fileDownloader.setListener(new CopyFileEventHandler(this, Objects.requireNonNull(new EventPool()), url));
    }

    public void showNotifyBubbleChooser() {
        final WebPanel webView = new WebPanel(this,
                new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0),
                Setting.buildSiteUrl(this, "/tools/GetMessageBub.aspx"));
        webView.bringToFront();
        webView.setTag("WebControl");
        webView.setCommandCallback(new CmdEventHandler(this, Objects.requireNonNull(new EventPool())));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.webView.setBackgroundColor(
                android.graphics.Color.TRANSPARENT);
        CustomAlertDialog dialogS = new CustomAlertDialog(
                Launcher.this)
                .setIcon(R.drawable.icon_alert).setTitle(
                        getString(R.string.choose_notify_bubble))
                .setMessage("")
                .setConfirm(getString(R.string.confirm), new NotifyBubbleConfirmListener(this))
                .setCancel(getString(R.string.cancel),
                        new CloseListener(this));
        dialogS.setView(webView);
        dialogS.setDismissOnConfirm(false);
        dialogS.setCancelable(true);
        dialogS.setHeight(Setting.scaleDialogSize(490, false));
        dialogS.show();
    }

    /**
     * Reuses an open validation window, reloading its first page and switching tab, rather than
     * opening a second one.
     */
    public void showQQValidationWnd(int index) {
        ValidationView wnd = (ValidationView) findLayoutByTagPrefix("QQMessageValidationWnd");
        if (wnd != null) {
            wnd.loadPage(0);
            wnd.switchTab(index);
        } else {
            int w = Setting.scaleDialogSize(490, false);
            int h = Setting.scaleDialogSize(490, false);
            ValidationView qqMessageValidationWnd = new ValidationView(this,
                    new AbsoluteLayout.LayoutParams(w, h,
                            (Setting.screenWidth - w) / 2, (Setting.screenHeight - h) / 2));
            qqMessageValidationWnd.setTag("QQMessageValidationWnd");
            qqMessageValidationWnd.switchTab(index);
            desktopLayout.addView(qqMessageValidationWnd);
            qqMessageValidationWnd.bringToFront();
        }
    }

    /**
     * Flips the option, shows the new state and writes it under both the saved preference and the
     * option key.
     */
    final void toggleLockScreenNoMsg() {
        Setting.lockScreenNoMsg = !Setting.lockScreenNoMsg;
        Setting.showTip(this,
                Setting.lockScreenNoMsg ? getString(R.string.lockscreennomsg_yes)
                        : getString(R.string.lockscreennomsg_no));
        // When messages are allowed again, the panel reloads its receive settings.
        if (!Setting.lockScreenNoMsg) {
            if (menuPanel != null) {
                menuPanel.loadReceiveSetting();
            }
        }
        Setting.saveBoolean(this, "isReceiveQQWhenOffScreen",
                Setting.lockScreenNoMsg);
        Setting.setOption("LockScreenNoMsg", Setting.lockScreenNoMsg);
    }

    public void resetSideBars() {
        toggleQQPanel();
    }

    public void refreshQQWindows() {
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            View view = desktopLayout.getChildAt(i);
            Object tag = view.getTag();
            if (tag == null)
                continue;
            String strTag = view.getTag().toString();
            if (strTag.equals("QQMainWnd")) {
                QqMainPanel qqMain = (QqMainPanel) view;
                qqMain.refreshUserInfo();
            } else if (strTag.equals("AppBar")) {
                try {
                    StartBar bar = (StartBar) view;
                    bar.sideBar.refreshBars();
                } catch (Exception ex) {
                }
            }
        }
    }

    public void setAppBarShown(boolean shown) {
        if(appBar!=null&&appBar.sideBar!=null){
            appBar.sideBar.setBarsShown(shown);
        }
    }

    private void notifyQQChanged() {
        postQQRefresh(true);
    }

    /**
     * Posted rather than run directly, so the refresh runs later on the handler's thread.
     */
    private void postQQRefresh(boolean resetSideBar) {
        this.handler.post(new DelayedRefreshRunnable2(this, resetSideBar));
    }

    /**
     * Exceptions while scanning widgets are swallowed so the trial tips are still shown.
     */
    public void refreshSideBarStatus() {
        try {
            refreshQQWindows();
            if (workspace != null) {
                for (int i = 0; i < workspace.getChildCount(); i++) {
                    CellLayout cellLayout = null;
                    View view = workspace.getChildAt(i);
                    if (view instanceof CellLayout) {
                        cellLayout = (CellLayout) view;
                    }
                    if (cellLayout == null)
                        return;
                    for (int ii = 0; ii < cellLayout.getChildCount(); ii++) {
                        View tmpView = cellLayout.getChildAt(ii);
                        if (tmpView instanceof CellScreen) {
                            if (((CellScreen) tmpView)
                                    .mWidgetType
                                    .equals("SideBarUserStatus")) {
                                ((CellScreen) tmpView).onRelease();
                            }

                            if (((CellScreen) tmpView)
                                    .mWidgetType
                                    .equals("SideBarMobileCircleIcon")) {
                                ((CellScreen) tmpView).resumeWidget();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        showTrialTips();
    }

    private void toggleNewTheme() {
        Setting.showNewTheme = !Setting.showNewTheme;
        Setting.saveBoolean(this, "isShowNewTheme",
                Setting.showNewTheme);

        Setting.setOption("isShowNewTheme", Setting.showNewTheme);
    }

    public boolean checkLoggedIn() {
        if (Setting.isLoggedIn()) {
            return true;
        } else {
            ToolHelper.showLoginTips(this);
            return false;
        }
    }

    /**
     * isRunning is set, and skin info loaded, only when the parent is the floating start menu.
     */
    public void onWidgetLayoutAttached(ViewGroup parent) {
        if (parent instanceof FloatStartMenuLayout) {
            ((FloatStartMenuLayout) parent).show();
            isRunning = true;
            JsonParser.loadSkinInfo(getApplicationContext());
        }
    }

    private void uploadUserPhoto(File resultFile) {
        // Uploading needs a logged-in user; otherwise the photo is ignored.
        if (!Setting.isLoggedIn()) {
            return;
        }

        String pUserName = Setting.userName;
        String fingerPrint = UserInfo.getFingerPrint(pUserName);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserName", pUserName);
        params.put("NickName", Setting.nickName);
        params.put("FingerPrint", fingerPrint);
        params.put("photo", resultFile);

        NetworkUtils.requestJsonEx(this, Setting.serverUrl + "tools/UpdateUserInfo.aspx",
                params, String.class, true, true, new HeadImageCallback(this, resultFile));
    }
    public void showPhotoMenu() {
        Object[] info = {
                getString(R.string.MenuSetPhoto) + "..:SetStartMenuPhoto",
                getString(R.string.my_status) + "..:MyStatus",};

        PopupMenuPanel contextMenu = new PopupMenuPanel(this,
                info);
        contextMenu.setTag("MenuPanel_1");
        contextMenu.setListener(new StartMenuEventHandler(this, Objects.requireNonNull(new EventPool())));

        if (desktopLayout != null)
            desktopLayout.addView(contextMenu);
    }

    /**
     * The output directory is created first so the camera app can write into it.
     */
    public void recordVideo() {
        if (!new File(Setting.storageDir
                + ".qqimage/").exists()) {
            new File(Setting.storageDir
                    + ".qqimage/")
                    .mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Limits the clip to 15 seconds and 1 MiB; a quality of 1 requests high quality.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024);// 1M,1024*1024B
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // The file name, the current time in ms plus ".mp4", is kept in pendingTag so the result
        // of request 201 can locate the clip.
        pendingTag = System.currentTimeMillis() + ".mp4";

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                Setting.storageDir + ".qqimage/",
                pendingTag)));

        startActivityForResult(intent, 201);
    }

    /**
     * Fetches the game list only while the "AddDesktopIcon" preference is empty and its flag is
     * false.
     */
    public void addDesktopIconOnce() {
        String appsStr = Setting.readString(this, "AddDesktopIcon",
                "");

        if (!TextUtils.isEmpty(appsStr))
            return;

        boolean flag = Setting.readBoolean(this,
                "AddDesktopIcon_flag", false);

        if (!StringUtils2.isTrue(flag)) {
            MobileApi.fetchGameList(this, 0, new GameListCallback(this));
        }
    }

    public void addRemoteWidget(String image, String url, String title,
                                String imageData, int index, boolean bShowTitle) {
        // Without free space on the workspace the widget is dropped silently.
        if (!hasFreeSpace() || workspace == null)
            return;

        Bitmap bmp = null;
        // The image is decoded and scaled to 256x256 on the calling thread; only tile creation is
        // posted to the handler.
        bmp = Setting.scaleBitmap(Setting.decodeImage(imageData), 256, 256);
        this.handler.post(new CreateTileRunnable(this, index, url, image, title, imageData, bmp));

        return;
    }

    public void openArticle(String articleId, String compereNickName) {
        // The article id is sent as the "url" parameter.
        fetchArticleByUrl(articleId, compereNickName);
    }

    public void openArticleUrl(String url) {
        fetchArticleByUrl(url, "");
    }

    private void fetchArticleByUrl(String url, String compereNickName) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserName", Setting.userName);
        params.put("url", url);
        NetworkUtils.requestJson(this, Setting.serverUrl
                        + "tools/GetArticleByUrl.aspx",
                params, XmlDom.class, true,
                new PushResultCallback(this,
                        compereNickName));
    }

    @SuppressLint("StringFormatMatches")
    public void shareArticle(String url, String content, String title,
                             String imageUrl) {
        String strShareCount = Setting.readString(this,
                "ArticleShareCount", "0");
        // The current share count is only shown in the tip here.
        int nShareCount = Setting.parseInt(strShareCount);
        boolean bShowShareTip = Setting.isShareTipEnabled(this);
        if (bShowShareTip) {
            Setting
                    .showToast(
                            this,
                            getString(
                                    (R.string.article_share_tips),
                                    nShareCount));
        }

        String path = Setting.storageDir + "shareDir/";
        File dirPath = new File(path);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }

        OneKeyShare share = new OneKeyShare();
        share.disableSsoWhenAuthorize();
        share.setTitle(title);

        share.setTitleUrl(url);
        share.setText(content);

        if (null != imageUrl && !imageUrl.equals("")) {
            // The local image is named by the MD5 of its URL, so the same image URL always maps to
            // the same file.
            String fileName = MD5Util.MD5Encode(imageUrl, "utf-8") + ".jpg";
            if (new File(path + fileName).exists()) {
                // A file left from an earlier share is deleted so the path refers to this
                // download.
                new File(path + fileName).delete();
            }
            FileDownloader fileDownloader = new FileDownloader(this, imageUrl,
                    "");
            fileDownloader.setListener(new FileCopyHandler(this, Objects.requireNonNull(new EventPool()), path, fileName));

            // The path is set before the download completes; the copy handler writes the file
            // there.
            share.setImagePath(path + fileName);
        }
        share.setUrl(url);
        share.setComment(getString((R.string.share_text)));
        share.setSite(getString((R.string.share_app)));
        share.setSiteUrl(url);
        share.setCustomizeCallback(new ShareTitleSetter(this, content, title));

        share.show(this);
    }


    public static WindowManager.LayoutParams floatWindowParams;

    public int currentPage2 = 0;

    private boolean stateFlag = false;

    protected void onFinishLoading() {

        if (Setting.isShareRewardEnabled(this)) {
            String articleShareCount = Setting.getConfig(this, "ArticleShareCount", "0");
            int count = Setting.parseInt(articleShareCount);
            Setting.showToast(this, getString(R.string.article_share_tips, Integer.valueOf(count)));

            // The toast shows the count read before this reset; from 10 shares on, the counter
            // goes back to "0" and the upgrade is granted.
            if (count >= 10) {
                Setting.setConfig(this, "ArticleShareCount", "0");
                setScreenIndex(2);
                upgradeToFree();
            }

        } else {
            Setting.showToast(this, getString(R.string.ssdk_recomm_share_completed));
        }
    }

    public Handler getUiHandler() {
        return handler;
    }

    public Handler getMainHandler() {
        return handler;
    }

    public GestureManager getGestureManager() {
        return gestureManager;
    }

    public GestureManager getGestureHelper() { return getGestureManager(); }

    public Handler getHandler() {
        return handler;
    }


    public void showNotification(NewsItem item) {
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.news_notification_layout);
        rv.setTextViewText(R.id.notification_title, item.getTitle());
        rv.setTextViewText(R.id.notification_content, item.getContent());
        AQuery aq = new AQuery(this);


        long time = System.currentTimeMillis();
        // "hh" is the 12-hour clock without AM/PM, so 14:05 shows as "02:05".
        SimpleDateFormat df = new SimpleDateFormat("hh:mm");
        rv.setTextViewText(R.id.notification_time, df.format(new Date(time)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new android.app.NotificationChannel("news",
                    getString(R.string.news), android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        notification = new NotificationCompat.Builder(this, "news")
                .setContent(rv)
                .setSmallIcon(R.drawable.icon)
                .build();
        notification.contentView = rv;
        Intent intent = new Intent(this, Launcher.class);
        intent.setData(Uri.parse(item.getUrl()));
        intent.putExtra("visit_url", -1);
        // Request code 0, immutable (Android 12 refuses one that says neither): an intent equal to
        // an earlier one reuses that PendingIntent, and the data URI is part of that comparison.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = contentIntent;

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(110, notification);
        String imageUrl = item.getImageUrl();
        // The icon is fetched asynchronously; the callback gets the same RemoteViews to update.
        if (!TextUtils.isEmpty(imageUrl)) {
            NotificationIconCallback cb = new NotificationIconCallback(this, rv);
            aq.ajax(imageUrl, Bitmap.class, cb);
        }
    }

    public void showNewsPopup(NewsItem item) {
        if (item != null) {
            // Anchored at the desktop's bottom-right corner: with screenWidth 1080, width 780 and
            // margin 24, x is 276.
            controlHelper = new NewsPopup(this,
                    new AbsoluteLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.news_pop_width),
                            getResources().getDimensionPixelSize(R.dimen.news_pop_height),
                            Setting.screenWidth - getResources().getDimensionPixelSize(R.dimen.news_pop_width)
                                    - Setting.popupMargin,
                            Setting.desktopHeight - getResources().getDimensionPixelSize(R.dimen.news_pop_height)
                                    - Setting.popupMargin), item);
            if (desktopLayout != null) {
                desktopLayout.addView(controlHelper);
            }
        }
    }

    public void showBundlePopup(Bundle bundle) {
        if (bundle != null) {
            // Only the first call creates and attaches the popup; later calls just swap in the new
            // bundle.
            if (bundlePopup == null) {
                bundlePopup = new BundlePopup(this,
                        new AbsoluteLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.news_pop_width),
                                getResources().getDimensionPixelSize(R.dimen.news_pop_height),
                                Setting.screenWidth - getResources().getDimensionPixelSize(R.dimen.news_pop_width)
                                        - Setting.popupMargin,
                                Setting.desktopHeight - getResources().getDimensionPixelSize(R.dimen.news_pop_height)
                                        - Setting.popupMargin));
                bundlePopup.setBundle(bundle);
                if (desktopLayout != null) {
                    desktopLayout.addView(bundlePopup);
                }
            } else {
                bundlePopup.setBundle(bundle);
            }
        }
    }

    /**
     * Removes a popup from the desktop: 1 = news popup, 2 = bundle popup, 3 = notification bubble.
     */
    public void removePopup(ViewGroup popup, int type) {
        if (popup != null) {
            // Only the field matching type is cleared; an unknown type or a null popup changes
            // nothing.
            switch (type) {
                case 1:
                    if (desktopLayout != null) {
                        desktopLayout.removeView(popup);
                    }
                    controlHelper = null;
                    break;
                case 2:
                    if (desktopLayout != null) {
                        desktopLayout.removeView(popup);
                    }
                    bundlePopup = null;
                    break;
                case 3:
                    if (desktopLayout != null) {
                        desktopLayout.removeView(popup);
                    }
                    notifyBubble = null;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the lower-case hex MD5 of the UTF-8 bytes of text. A null text throws
     * NullPointerException; digest or encoding failures are rethrown unchecked.
     */
    public static String md5(String text) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
        StringBuilder builder = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xff turns the signed byte into 0..255, so a byte of -1 becomes 255 and
            // prints as "ff" rather than a negative value.
            int value = b & 0xff;
            // Integer.toHexString drops leading zeros, so 5 would give "5"; padding keeps two
            // digits per byte and the result always 32 characters for the 16-byte digest.
            if (value < 16) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(value));
        }
        return builder.toString();
    }


    public void initOrderItems() {
        String columns = Setting.getConfig(this, "ordercolumn", "top;shehui");
        String roomList = Setting.getConfig(this, "roomList", "6;9;10");
        // After this concatenation the string always holds a ';', so the split below always runs;
        // empty pieces such as from "a;;b" are skipped.
        columns = columns + ";" + roomList;
        if (columns.contains(";")) {
            String[] _items = columns.split(";");

            for (String item : _items) {
                if ((item != null) && !item.isEmpty())
                    JsonParser.loadColumn(this, item);
            }
        }
    }
    private int themeColor;
    ResultCallback2 activeTool;


    ResultListener activeTask;

    public static boolean isInstalled;

    public void checkNetworkState() {
        if (this.itemList != null && this.itemList.size() > 0) {
            Iterator<ResultCallback2> it = itemList.iterator();
            while (it.hasNext()) {
                ResultCallback2 task = it.next();
                if (task != null) {
                    // Each non-null tool receives an empty result string.
                    task.onResult("");
                }
            }
        }
    }

    public void pauseBackground() {
        // Dropping the pending message and setting isFirstRun back lets the next resumeBackground
        // schedule it again.
        handler.removeMessages(3);

        isFirstRun = true;
        MyTextViewEx.stopped = true;

    }

    public void resumeBackground() {


        // Nothing is scheduled without a registered tool.
        if (this.itemList == null || this.itemList.size() == 0)
            return;

        // isFirstRun marks that message 3 is not yet pending, so repeated resumes post it only
        // once, one second later.
        if (isFirstRun) {
            handler.sendEmptyMessageDelayed(3, 1000L);
            isFirstRun = false;
            MyTextViewEx.stopped = false;

        }

    }

    public void addTool(ResultCallback2 t) {
        if (this.itemList == null) {
            this.itemList = new ArrayList<>();
        }
        // Duplicates, as judged by equals, are ignored, and resumeBackground only runs for a new
        // entry.
        if (!this.itemList.contains(t)) {
            this.itemList.add(t);
            resumeBackground();
        }

    }

    public void removeTool(ResultCallback2 t) {
        if (this.itemList != null) {
            this.itemList.remove(t);

        }
        // Once the last tool is gone, or none was ever added, background work is paused.
        if (this.itemList == null || this.itemList.size() == 0) {
            pauseBackground();
        }


    }

    public void onConfigChanged(String key, boolean config) {

        // No-op while auto-check is off; registered users continue only when config is true.
        if (!Setting.isAutoCheckEnabled(this))
            return;

        if (Setting.isRegistered && !config)
            return;

        handleConfigChange();

    }


    private void showLockHint() {
        if (Setting.isActivityFinishing(this))
            return;

        CustomAlertDialog dlg = (new CustomAlertDialog(this))
                .setIcon(R.drawable.icon_alert)
                .setTitle(getString(R.string.LockHintTips))
                .setShowConfirm(false);

        LockPatternLayout view = new LockPatternLayout(this);
        view.setBackgroundResource(R.drawable.toast_tip_bg);
        view.setListener(new DesktopLockToggleHandler(this, new EventPool(), dlg));

        dlg.setView(view);
        // Half the screen tall; with no confirm button and dismiss-on-confirm off, the dialog
        // stays until closed another way.
        dlg.setHeight(Setting.screenHeight / 2);
        dlg.setDismissOnConfirm(false);
        dlg.show();
    }

    public void setRandomWall(boolean value) {
        Setting.randomWall = value;
        Setting.setConfig(this, "RandomWall", Setting.randomWall ? "true" : "false");
    }

    /**
     * Uses up one theme trial for non-members; returns false once none are left.
     */
    final boolean checkTrial() {
        // A value of -1 and registered users skip the countdown entirely, and golden members
        // return before anything is used up.
        if (Setting.themeOpacity != -1 && !Setting.isRegistered) {

            if (Setting.getUserInfo(this).isGoldenMember())
                return true;

            Setting.themeOpacity--;

            // Clamp so repeated calls at zero stay at zero: 0 becomes -1, is reset to 0, and the
            // method keeps returning false.
            if (Setting.themeOpacity < 0)
                Setting.themeOpacity = 0;

            Setting.setConfigInt(this, "themeModou", Setting.themeOpacity);
            // Worked values: 51 drops to 50, which shows the reminder and the recharge dialog yet
            // still returns true; 1 drops to 0 and returns false.
            if (Setting.themeOpacity == 0) {
                (new MemberRechargeDialog()).show(this, 0);
                return false;
            } else if (Setting.themeOpacity == 50) {
                Setting.showToast(this, getString(R.string.trial_remain2));
                (new MemberRechargeDialog()).show(this, 50);
                return true;
            } else
                Setting.showToast(this, getString(R.string.trial_remain, Integer.valueOf(Setting.themeOpacity)));

            return true;
        }
        return true;
    }

    public void setIndicatorPosition(int x) {
        // The indicator is only updated on API 14 and above.
        if ((workspace != null) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2)) {
            workspace.updateIndicator(x);
        }
    }

    public void setResultCallback(ResultCallback2 t) {
        setActiveTool(t);
    }

    /** The colour taken from the wallpaper (ThemeColorRunnable); 0 until it is known. */
    public int getThemeColor() {
        return themeColor;
    }

    void setThemeColor(int color) {
        themeColor = color;
    }

    public void setActiveTool(ResultCallback2 t) {
        // Clears photoSource to null, not to its initial empty string.
        this.photoSource = null;
        this.activeTool = t;
    }

    public void setActiveTask(ResultListener t) {
        this.photoSource = null;
        this.activeTask = t;
    }


    public QQGroupDetailView showQQAddFriends(QQGroupListInfo l) {

        // Returns null when there is nothing to list.
        if (l.getTotalCount() == 0)
            return null;

        int rectSize = Math.min(Setting.screenWidth, Setting.screenHeight);
        // Four fifths of the shorter side, centred: on 1080x1920, width 864 and x (1080-864)/2 =
        // 108.
        int width = (rectSize * 4) / 5;

        // Height is 490dp unless the desktop is shorter, then the desktop minus the title bar.
        int height = Setting.desktopHeight < Setting.dip2px(490)
                ? Setting.desktopHeight - Setting.titleBarHeight : Setting.dip2px(490);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height,
                (Setting.screenWidth - width) / 2, Setting.windowTop);
        QQGroupDetailView wnd = new QQGroupDetailView(this, l, params, new ViewRefreshListener(this));

        wnd.setTag("QQAddFriendsWnd");
        desktopLayout.addView(wnd);
        wnd.bringToFront();

        return wnd;
    }

    public void showQQGuide() {
        // Shown at most once; the flag is saved only when the side bar exists, so a call without
        // it retries later.
        if (!"".equals(ConfigPrefs.getString(this, "HASSHOWQQGUIDE"))) {
            return;
        }
        if (appBar != null && appBar.sideBar != null) {
            ConfigPrefs.saveString(this, "HASSHOWQQGUIDE", "1");
            View view = RelativeLayout.inflate(this, R.layout.view_qqguide_dialog, null);
            TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            com.miraria.mobiletool.Setting.ViewBounds bounds = Setting.getViewBounds(appBar.sideBar);
            int width = getResources().getDimensionPixelSize(R.dimen.qq_guide_dialog_w);
            int height = getResources().getDimensionPixelSize(R.dimen.qq_guide_dialog_h);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            // Centres over the side bar, shifted 9 px: bounds 100..200 and width 80 give
            // (300-80)/2+9 = 119.
            lp.leftMargin = (bounds.left + bounds.right - width) / 2 + 9;
            // Places the guide's bottom edge on top of the app bar.
            lp.topMargin = Setting.screenHeight - appBar.getHeight() - height;
            decorView.addView(view, lp);
            tv_close.setOnClickListener(new RemoveViewOnClickListener(this, decorView, view));
        }
    }

    public void reloadLauncher() {
        CloudPcHelper.showNotEnoughDialog(instance);
    }

    public void openAccessibilitySettings() {
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        startActivityForResult(intent, accessibilityRequestCode);
    }

    public void setNotificationEnabled(boolean enabled) {
        toggleNotificationService(enabled);
    }

    /** Android's screen for granting notification access, which NeNotificationService needs. */
    public void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void toggleNotificationService(boolean enable) {
        if (enable) {
            boolean status = "true".equals(ConfigPrefs.getString(this, "NOTIFICATIONOPEN"));
            if (status && !NeNotificationService.started && JsonParser.isNotificationListenerEnabled(this)) {
                Intent intent = new Intent(this, NeNotificationService.class);
                // The flag is set before starting, so repeated calls while enabled start the
                // service only once; it starts only if the preference is "true" and listener
                // access is granted.
                NeNotificationService.started = true;
                startService(intent);
            }
        } else if (!enable && NeNotificationService.started) {
            Intent intent = new Intent(this, NeNotificationService.class);
            stopService(intent);
            NeNotificationService.started = false;
        }
    }

    public void showNotificationPopup(String key, Notification notification) {
        if (notification != null) {
            boolean status = "true".equals(ConfigPrefs.getString(this, "NOTIFICATIONOPEN"));
            if (status) {
                // The bubble is created once and reused; if desktopLayout is null at that moment
                // it is never attached.
                if (this.notifyBubble == null) {
                    AbsoluteLayout.LayoutParams bubbleParams = new AbsoluteLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.news_pop_width), getResources().getDimensionPixelSize(R.dimen.cell_height), Setting.screenWidth - getResources().getDimensionPixelSize(R.dimen.news_pop_width) - Setting.popupMargin, Setting.desktopHeight - getResources().getDimensionPixelSize(R.dimen.cell_height) - Setting.popupMargin);
                    this.notifyBubble = new NotifyBubbleView(this, bubbleParams);
                    if (this.desktopLayout != null) {
                        this.desktopLayout.addView(this.notifyBubble);
                    }
                }
                // RemoteViews take priority; with neither content view nor ticker text nothing is
                // shown.
                if (notification.contentView != null) {
                    notifyBubble.showRemoteViews(notification.contentView);
                } else if (!TextUtils.isEmpty(notification.tickerText)) {
                    notifyBubble.showNotification(key, notification);
                }
            }
        }
    }

    public void showNotificationDialog() {

        boolean status = "true".equals(ConfigPrefs.getString(this, "NOTIFICATIONOPEN"));
        String content = "";
        if (status && JsonParser.isNotificationListenerEnabled(this)) {
            // defaultScreen records the case: 1 = enabled with access, 2 = access but preference
            // off, 3 = no listener access.
            content = getString(R.string.message_notification_close);
            defaultScreen = 1;
        } else if (JsonParser.isNotificationListenerEnabled(this)) {
            content = getString(R.string.message_notification_open);
            defaultScreen = 2;
        } else {
            content = getString(R.string.message_notification_open2);
            defaultScreen = 3;
        }

        (new CustomAlertDialog(this))
                .setTitle(getString(R.string.Tips)).setMessage(content)
                .setConfirm(getString(R.string.Confirm), new NotificationOpenDialogListener(this))
                .setCancel(getString(R.string.Cancel), new CancelDialogListener(this)).show();
    }

    final void refreshMobileConfig() {
        AbsoluteLayout wnd = findLayoutByTagPrefix("Wnd_MobileConfigWind");
        // Assumes the window found by this tag prefix is a BaseWindow whose content is a
        // SetupWizardView.
        if (wnd != null) {
            ((SetupWizardView) ((BaseWindow) wnd).getContent()).refreshNotifyState();
        }
    }

    private void showGenuineTip() {
        // Members get the hint removed; non-members build it only once.
        if (Setting.getUserInfo(this).isGoldenMember()) {
            if (hintView != null && hintView.getParent() != null) {
                desktopLayout.removeView(hintView);
                hintView = null;
            }
        }else{
            String text = (Setting.systemStyle == SystemStyle.Windows7 ? "Windows" + " 7" : (Setting.systemStyle == SystemStyle.Windows10 ? "Windows" + " 10" : (Setting.systemStyle == SystemStyle.XP ? "Windows" + " XP" : "Windows" + " Vista"))) + " \n" + String.format(getString(R.string.genuine_tip1), Setting.getVersionName()) + " \n" + getString(R.string.genuine_tip2) + "\n";

            String linkText = getString(R.string.genuine_tip5);

            if (hintView == null) {
                hintView = new FontedTextView(this);
                hintView.setTextColor(Color.parseColor("#66FFFFFF"));
                hintView.setTextSize(Setting.getFontSize(12));
                hintView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                hintView.setOnClickListener(new UserCenterClickListener(this));

                SpannableString textSpan = new SpannableString(text + linkText);
                // The link span covers only linkText, from the end of text to the end of the
                // combined string.
                textSpan.setSpan(new RedLinkSpan(this), text.length(), (text + linkText).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                hintView.setText(textSpan);
                desktopLayout.addView(hintView);
                if (bubbleSideBar != null)
                    bubbleSideBar.bringToFront();

                // Positioning is deferred until the view has been laid out.
                hintView.post(new LayoutPositionRunnable(this));
            }
        }
    }


    public int getCurrentPage() {
        return this.currentPage2;
    }

    public void setCurrentPage(int page) {
        this.currentPage2 = page;
    }

    public int getTargetPage() {
        return this.offsetY;
    }

    public void setTargetPage(int page) {
        // Does nothing while tile colouring is disabled.
        if (!Setting.isTileColorEnabled(this))
            return;

        // When a different page is already current, only the colour changes; otherwise
        // currentPage2 is synced and the startup task is posted.
        if (this.currentPage2 != 0 && this.currentPage2 != this.offsetY) {
            this.offsetY = page;
            Setting.tileColor = page;
            StartMenuView2.tileColor = page;
        } else {
            this.offsetY = page;
            Setting.tileColor = page;
            StartMenuView2.tileColor = page;
            this.currentPage2 = page;
            handler.post(new StartupTaskRunnable(this));
        }

    }

    public void postToolTask(ResultCallback2 t) {
        Runnable task = new ThemeColorRunnable(this, t);
        BackgroundExecutor.getInstance().execute(task);
    }


    public void restartApp() {
        // The restarted launcher loads the desktop from its store again, not from this process's cache.
        DesktopIconUtil.loaded = false;
        restartLauncher();
    }

    public void restartDesktop() {
        restartLauncher();
    }

    public boolean hasUsageAccess() {
        return hasUsageStatsPermission();
    }

    public void requestUsageAccess() {
        openUsageAccessSettings();
    }

    public void viewImage(String url) {
        showPicture(url);
    }

    public void showImage(String url) {
        showPicture(url);
    }

    public void restartLauncher() {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(this, Launcher.class);
        startActivity(i);
    }

    public boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) this
                .getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        // On API 19 and below mode stays 0, which equals AppOpsManager.MODE_ALLOWED, so this
        // reports true without asking.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), this.getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public void openUsageAccessSettings() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivityForResult(intent, 1101);
    }

    public void showPicture(String photoUrl1) {
        if (this.pictureBrowser == null) {
            this.pictureBrowser = new PictureBrowser(this);
        }

        this.pictureBrowser.showUrl(photoUrl1);
    }

    public void showPictures(List<Article2FileEntity> photoEntitys, int index) {
        if (this.pictureBrowser == null) {
            this.pictureBrowser = new PictureBrowser(this);
        }

        this.pictureBrowser.showImages(photoEntitys, index);
    }

    /** The picture browser closed itself. */
    public void onPopupClosed() {
        this.pictureBrowser = null;
    }

    public boolean closePictureBrowser() {
        if (this.pictureBrowser != null) {
            // The browser is always discarded after closing, so the next show builds a new one;
            // false means none was open.
            boolean canBack = this.pictureBrowser.close();

            this.pictureBrowser = null;

            return canBack;
        } else {
            return false;
        }
    }

    public void launchGameApp(Context context, GameApp entity) {
        String action = entity.getParameter();
        // Parameter "4" opens the game's page only when the package is missing; an installed game
        // does nothing here. Any other parameter is passed on as the launch code.
        if ("4".equals(action)) {
            String pkgName = entity.getPackageName();
            String url = entity.getUrl();
            // Game not installed: open its page instead
            if (!JsonParser.isAppInstalled(this, pkgName)) {
                JsonParser.openUrl(this, url, "nobar");
            }
        }else {
            launchApp(context, action);
        }
    }

    public void launchApp(Context context, final String code) {
        // Launching requires login; otherwise only the login tip is shown.
        if(!Setting.isLogin()){
            ToolHelper.showLoginTips(this);
        }else{
            CloudPcHelper.launchCloudPc(context, code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String msg){
        // Only this exact message string triggers a refresh, on the main thread.
        if ("RERESHUSERINFO".equals(msg)) {
            MobileCirclePanel.refreshUserInfo(this, new UserInfoRefreshListener(Launcher.this));
        }
    }


    private static  void logException(String TAG, String msg, Exception e) {


    }

    private static final String COMDOWNLOADERID = "com.velraNia.com_download";
    private static final String COMDOWNLOADERURL = "url";
    private static final String COMDOWNLOADERTYPE = "type";
    private static final String COMDOWNLOADSHOWWND = "isShowWnd";
    private boolean flagP = false;

    private void finishSetup() {
    }

    private static void logMessage(String msg, String info) {
    }

    private void releaseBitmaps() {
    }

    private void refreshGroups() {
    }

    private void clearCache() {
    }

    private void setScrollEnabled(boolean enabled) {
    }

    protected boolean isLocked() {
        return false;
    }

    protected int getDefaultColumns() {
        return 1;

    }

    void resetItems() {
    }

    boolean hasPendingDialog() {
         return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    static class SystemEventReceiver extends BroadcastReceiver {
        private WeakReference<Launcher> launcherRef;

        SystemEventReceiver(Launcher launcher) {
            setLauncher(launcher);
        }

        void setLauncher(Launcher launcher) {
            launcherRef = new WeakReference<Launcher>(launcher);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (launcherRef == null) return;
            Launcher launcher = launcherRef.get();

            if (launcher == null) return;

            String action = intent.getAction();
            if (Intent.ACTION_WALLPAPER_CHANGED.equals(intent.getAction())) {
                // nothing to do on wallpaper change
            } else if ("com.moban.theme.changed".equals(intent.getAction())) {
                launcher.getHandler().post(new InitTask(this, launcher));
            } else if ("com.velraNia.ACTION.FAVOR_ACTION_UPDATE_DATA".equals(action)) {
                int flag = intent.getIntExtra("FAVOR_FLAG_UPDATE_DATA", -1);
                if (flag == 6) {
                    launcher.refreshAppsAsync(true);
                    if (MobileApi.isFlagOff(context, "MobileWallpaperCenter")) {
                        MobileApi.runTask(context, Setting.getUserInfo(context).UserName, "MobileWallpaperCenter");
                    }
                }  else if (flag == 7) {
                    String path = Setting.wallpaperDir + "wndbg.jpg";
                    File file = new File(path);
                    if (file.exists()) {
                        Setting.isOppoRom = true;
                        Setting.setPreference(launcher, "AppListBg", path);
                        Setting.showToast(launcher, launcher.getString(R.string.AppBackgroundTips));
                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                launcher.dismissPopups();

                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    if (launcher.hasCheckedDefault||(Setting.isOppoAndroid6&&launcher.bubbleShown)) {
                        new HomeLauncherHelper(context).returnToLauncher();
                    }
                    if (launcher.workspace != null) {
                        if (launcher.workspace.hasCustomContent()) {
                            if (launcher.workspace.getScreenCount() > 2) {
                                launcher.workspace.setCurrentScreen(2);
                            } else if (launcher.workspace.getScreenCount() > 1) {
                                launcher.workspace.setCurrentScreen(1);
                            }

                        } else {
                            if (launcher.workspace.getScreenCount() > 1) {
                                launcher.workspace.setCurrentScreen(1);
                            } else if (launcher.workspace.getScreenCount() > 0) {
                                launcher.workspace.setCurrentScreen(0);
                            }
                        }
                    }
                } else if (TextUtils.equals(reason, "recentapps")) {
                    // nothing to do for the recent apps key
                } else if (TextUtils.equals(reason, "lock")) {
                    // nothing to do on lock
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // 监听屏幕关闭广播
                launcher.pauseBackground();
                launcher.setScreenLocked(true);
                Setting.updateWallpaper(launcher);
                WindowsIE.onScreenOff(launcher);
                if (Setting.randomWall) {
                    launcher.refreshAppsAsync(true);
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // 监听屏幕打开广播
                launcher.setScreenLocked(false);
                launcher.dismissPopups();
                launcher.resumeBackground();
            } else if (intent.getAction().equals("com.receive.replay")) {
                Bundle bundle = intent.getBundleExtra("replay");
                launcher.showBundlePopup(bundle);
            } else if (intent.getAction().equals("com.receive.news")) {
                String type = Setting.getPreference(context, "ordertype", "desk");
                Bundle bundle = intent.getBundleExtra("news");
                try {
                    if (NewsQueue.launcherItems != null && NewsQueue.launcherItems.size() > 0) {
                        if (type.equals("desk")) {
                            if (launcher.controlHelper == null) {
                                for (int i = 0; i < NewsQueue.launcherItems.size(); i++) {
                                    NewsItem item = NewsQueue.launcherItems.get(i);
                                    if (item.getTitle().equals(bundle.getString("title"))) {
                                        launcher.showNewsPopup(item);
                                        NewsQueue.launcherItems.remove(item);
                                        return;
                                    }
                                }
                            } else {
                                launcher.controlHelper.setVisibility(View.VISIBLE);
                                launcher.controlHelper.bringToFront();
                            }
                        } else if (type.equals("system")) {
                            if (launcher.notification == null) {
                                for (int i = 0; i < NewsQueue.launcherItems.size(); i++) {
                                    NewsItem item = NewsQueue.launcherItems.get(i);
                                    if (item.getTitle().equals(bundle.getString("title"))) {
                                        launcher.showNotification(item);
                                        try {
                                            NewsQueue.launcherItems.remove(item);
                                            return;
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            } else if (intent.getAction().equals(COMDOWNLOADERID)) {
                String URL = intent.getStringExtra(COMDOWNLOADERURL);
                String TYPE = intent.getStringExtra(COMDOWNLOADERTYPE);
                boolean isShowWnd = intent.getBooleanExtra(COMDOWNLOADSHOWWND, true);
                DownloadHelper.startDownload(URL, TYPE, isShowWnd, context);
            } else if (intent.getAction().equals("com.notification.click")) {
                try {
                    if (NewsQueue.launcherItems != null && NewsQueue.launcherItems.size() > 0) {
                        if (NewsQueue.launcherItems != null && NewsQueue.launcherItems.size() > 0) {
                            NewsItem item = NewsQueue.launcherItems.get(0);
                            launcher.showNotification(item);
                            NewsQueue.launcherItems.remove(item);
                        }
                    }
                } catch (Exception ignored) {
                }
            } else if (intent.getAction().equals("com.sharearticle.success")) {
                launcher.onFinishLoading();
            } else if (intent.getAction().equals("WEICHAT_PAY_THEME_ACTION")) {
                if (Setting.themeConfig != null) {
                    if (ToolHelper.isFontFlag(Setting.themeConfig.packageName)) {
                        try {
                            ((CenterDataParser.ThemeItem) PayDialog.payInfo).mobi = 0;
                            ((CenterDataParser.ThemeItem) PayDialog.payInfo).price = "0";
                            ToolHelper.showFontDownload(launcher, (CenterDataParser.ThemeItem) PayDialog.payInfo);
                        } catch (Exception e) {
                        }

                    } else {
                        ToolHelper.applyThemeBook(launcher, Setting.themeConfig);
                    }
                    ToolHelper.clearPendingSelection();
                }
                if ("buywallvedio".equals(Setting.lastImageUrl)) {
                    ToastUtils.showLong(context, context.getString(R.string.buy_wallvideo_tips));
                    DownloadHelper.startDownload(BuyVideoDialog.videoUrl, "wall_vedio", true, context);
                    TopMenuActions.dismissVideoWallpaperDetail(context);
                }
            } else if ("com.lornelia.cloudpc.ACTION_LOGIN".equals(action)) {

                CloudpcSdkProvider.exitSdk();

                if (Launcher.fromContext(context) != null) {
                    Launcher.fromContext(context).openAppWindow(new LoginView(context, Launcher.fromContext(context).createWorkspaceParams(), ""), "UserLogin",
                            context.getString(R.string.WndUserLogin), "");
                }
            } else {
                try {
                    QQMsg info = (QQMsg) intent.getSerializableExtra("QQMsg");
                    if (info != null) {

                        if (launcher.chatHelper == null) {
                            Message message = launcher.handler.obtainMessage();
                            message.what = 2;
                            message.obj = info;
                            launcher.handler.sendMessage(message);
                        }
                    }
                    if (Launcher.fromContext(context) != null) {

                        Launcher.fromContext(context).refreshControlBg();
                    }
                    if (launcher.chatHelper != null) {

                        launcher.chatHelper.onResult(intent);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }


    private class AddItemDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
        private AddItemListAdapter addItemAdapter;

        Dialog createDialog() {
            return createAddDialog();
        }

        private Dialog createAddDialog() {
            dialogShowing = true;
            addItemAdapter = new AddItemListAdapter(Launcher.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(Launcher.this);
            builder.setTitle(getString(R.string.menu_item_add_item));
            builder.setAdapter(addItemAdapter, this);
            builder.setInverseBackgroundForced(true);
            AlertDialog dialog = builder.create();
            dialog.setOnCancelListener(this);
            dialog.setOnDismissListener(this);
            dialog.setOnShowListener(this);
            return dialog;
        }


        // DialogInterface.OnCancelListener
        public void onCancel(DialogInterface dialog) {
            dialogShowing = false;
            dismissAddDialog();
        }

        // DialogInterface.OnDismissListener
        public void onDismiss(DialogInterface dialog) {
            workspace.onDragStarted();
        }

        private void dismissAddDialog() {
            workspace.onDragStarted();
            dismissDialog(1);
        }

        private void openShortcutPicker() {
            pickShortcutActivity(7, R.string.title_select_shortcut);
        }

        public void addWidget() {
            int appWidgetId = appWidgetHost.allocateAppWidgetId();
            Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
            pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // add the search widget
            ArrayList<AppWidgetProviderInfo> customInfo = new ArrayList<AppWidgetProviderInfo>();
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(getPackageName(), "XXX.YYY");
            info.label = getString(R.string.group_search);
            info.icon = R.drawable.ic_search_widget;
            customInfo.add(info);
            pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
            ArrayList<Bundle> customExtras = new ArrayList<Bundle>();
            Bundle b = new Bundle();
            b.putString("custom_widget", "search_widget");
            customExtras.add(b);
            pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
            startActivityForResult(pickIntent, 9);
        }

        private void addLiveFolder() {
            Resources res = getResources();
            Intent createIntent = new Intent("android.intent.action.CREATE_LIVE_FOLDER");
            Bundle extras = new Bundle();

            ArrayList<String> shortcutNames = new ArrayList<String>();
            shortcutNames.add(res.getString(R.string.group_folder));
            extras.putStringArrayList(Intent.EXTRA_SHORTCUT_NAME, shortcutNames);

            ArrayList<Intent.ShortcutIconResource> shortcutIcons = new ArrayList<Intent.ShortcutIconResource>();
            shortcutIcons.add(Intent.ShortcutIconResource.fromContext(Launcher.this, R.drawable.ic_launcher_folder));
            extras.putParcelableArrayList(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIcons);

            Intent chooserIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, createIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, getText(R.string.title_select_live_folder));
            chooserIntent.putExtras(extras);

            startActivityForResult(chooserIntent, 8);
        }

        private void addCustomShortcut() {
            Intent i = new Intent();
            i.setClass(Launcher.this, CustomShirtcutActivity.class);
            startActivityForResult(i, 10);
        }

        // DialogInterface.OnClickListener
        public void onClick(DialogInterface dialog, int which) {
            dismissAddDialog();
            switch (which) {
                case 0:
                    openShortcutPicker();
                    break;
                case 1:
                    addCustomShortcut();
                    break;
                case 2:
                    addWidget();
                    break;
                case 3:
                    addLiveFolder();
                    break;
                case 4:
                    initWorkspace();
                    break;
            }
        }

        public void onShow(DialogInterface dialog) {
            workspace.onDragEnded();
        }
    }

    class RenameGroupDialog {
        EditText renameInput;

        private RenameGroupDialog() {
        }

        final Launcher launcher = Launcher.this;

        Dialog createDialog() {
            return createRenameDialog();
        }

        Dialog createRenameDialog() {
            dialogShowing = true;
            LayoutInflater inflater = LayoutInflater.from(Launcher.this);
            View root = inflater.inflate(R.layout.rename_grp, null);

            renameInput = (EditText) root.findViewById(R.id.group_name);

            AlertDialog.Builder builder;
            AlertDialog dialog;

            builder = new AlertDialog.Builder(Launcher.this);
            builder.setIcon(0);
            builder.setTitle(getString(R.string.rename_group_title));
            builder.setCancelable(true);

            builder.setOnCancelListener(new DialogCancelListener2(this));
            builder.setNegativeButton(getString(R.string.cancel_action), new DialogCancelClickListener2(this));
            builder.setPositiveButton(getString(R.string.rename_action), new DialogOkClickListener(this));
            builder.setView(root);

            dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener(this));

            return dialog;
        }

        final void confirmRename() {
            String groupName = renameInput.getText().toString();
            renameInput.setText("");
            if (!TextUtils.isEmpty(groupName)) {
                int groupIndex = ImageCacheManager.getInstance().addGroup(groupName);
                GestureSettings.setGroupIndex(Launcher.this, groupIndex);
                refreshGroups();
                DesktopIconUtil.adapter.notifyChanged();
            }
            dismissRenameDialog();
        }

        final void dismissRenameDialog() {
            workspace.onDragStarted();
            dismissDialog(4);
            dialogShowing = false;
            dragState = null;
        }

    }

    private static class DeferredLoadHandler extends Handler implements MessageQueue.IdleHandler {
        public boolean stopped = false;
        int handledCount = 0;

        private final WeakReference<Launcher> launcherRef;
        private final ArrayList<ItemInfo> pendingItems;
        private final LinkedList<LauncherAppWidgetInfo> orderedItems;
        private final ItemAdapter loader;

        DeferredLoadHandler(Launcher launcher, ArrayList<ItemInfo> itemlist, ArrayList<LauncherAppWidgetInfo> widgetList, ItemAdapter pinLoader) {
            launcherRef = new WeakReference<Launcher>(launcher);
            pendingItems = itemlist;

            loader = pinLoader;

            int pageNumber = 0;
            if (launcher != null && launcher.getWorkspace() != null) {
                if (launcher.getWorkspace().hasCustomContent()) {
                    pageNumber = launcher.getWorkspace().getCurrentScreen() - 1;
                } else {
                    pageNumber = launcher.getWorkspace().getCurrentScreen();
                }
            }
            final int totalSize = widgetList.size();
            orderedItems = new LinkedList<LauncherAppWidgetInfo>();
            // widgets on the current page are bound first
            for (int i = 0; i < totalSize; i++) {
                LauncherAppWidgetInfo lw = widgetList.get(i);
                if (lw.screen == pageNumber) {
                    orderedItems.addFirst(lw);
                } else {
                    orderedItems.addLast(lw);
                }
            }
        }


        public void requestBindItems() {
            Message.obtain(this, 1, 0, pendingItems.size()).sendToTarget();
        }


        public void requestSynchronize() {
            Message.obtain(this, 3).sendToTarget();
        }


        public void scheduleIdle() {
            Looper.myQueue().addIdleHandler(this);
        }


        public boolean queueIdle() {

            requestOrdering();

            return false;
        }

        public void requestOrdering() {
            Message.obtain(this, 2).sendToTarget();
        }

        @Override
        public void handleMessage(Message msg) {
            final Launcher launcher = launcherRef.get();
            if (launcher == null || stopped) {
                return;
            }

            handledCount++;

            switch (msg.what) {

                case 1:
                    launcher.bindItemRange(this, pendingItems, msg.arg1, msg.arg2);
                    break;

                case 2:
                    launcher.bindOrderedItems(this, orderedItems);
                    break;
                case 3:
                    launcher.bindAdapterItems(this, loader);
                    break;
                default:
                    break;
            }

        }

    }



    private static final int DIALOG_RENAME_FOLDER = 2;
    private static final int DIALOG_SELECT_CHOOSE_GROUP = 3;
    private NotifyBubbleView bubbleView;

    private class GroupChoiceListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
        private GroupAdapter groupAdapter;

        /**
         * Marks a dialog as open before it is built. Cancel clears the flag again.
         */
        Dialog createDialog() {
            return buildGroupDialog();
        }

        private Dialog buildGroupDialog() {// 构建挑选Group对话框
            dialogShowing = true;

            groupAdapter = new GroupAdapter(Launcher.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(Launcher.this);
            builder.setTitle(getString(R.string.AppGroupChoose));
            builder.setAdapter(groupAdapter, this);
            builder.setInverseBackgroundForced(true);
            AlertDialog dialog = builder.create();

            dialog.setOnCancelListener(this);
            dialog.setOnDismissListener(this);
            dialog.setOnShowListener(this);

            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            dialogShowing = false;
            closeGroupDialog();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Every dismissal ends here, so the drag state paused in onShow is always restored.
            workspace.onDragStarted();
        }

        private void closeGroupDialog() {
            workspace.onDragStarted();
            dismissDialog(DIALOG_SELECT_CHOOSE_GROUP);
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // The dialog is closed first, but the adapter field is still set, so the chosen item
            // can be read after it.
            closeGroupDialog();

            GroupAdapter.GroupItem item = (GroupAdapter.GroupItem) groupAdapter
                    .getItem(which);
            int groupId = item.groupId;
            // -3 marks the "add group" entry
            if (groupId == -3) {
                showAddGroup();
            } else {
                // The selection is applied in memory, then saved, and only then is the change
                // handled.
                ImageCacheManager.getInstance().getGroupSelection().select(groupId);
                GestureSettings.saveSelectedGroup(Launcher.this, groupId);
                onGroupChanged();
            }
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            // Paired with onDragStarted in onDismiss and closeGroupDialog, so drag handling is
            // suspended only while the dialog is visible.
            workspace.onDragEnded();
        }
    }

    class RenameFolderDialog {
        private EditText folderNameInput;

        private RenameFolderDialog() {
        }

        final Launcher launcher = Launcher.this;

        Dialog createDialog() {
            return buildRenameDialog();
        }

        Dialog buildRenameDialog() {
            dialogShowing = true;

            View view = View.inflate(Launcher.this,
                    R.layout.rename_folder, null);
            folderNameInput = (EditText) view.findViewById(R.id.folder_name);

            AlertDialog.Builder builder = new AlertDialog.Builder(Launcher.this);
            builder.setIcon(0);
            builder.setTitle(getString(R.string.rename_folder_title));
            builder.setCancelable(true);
            builder.setOnCancelListener(new DialogCancelListener22(this));

            builder.setNegativeButton(getString(R.string.cancel_action),
                    new DialogCancelClickListener22(this));
            builder.setPositiveButton(getString(R.string.rename_action),
                    new DialogOkClickListener2(this));
            builder.setView(view);

            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener2(this));

            return dialog;
        }

        /**
         * dragState must be set before this runs, because its id is read without a null check. An
         * empty name changes nothing but still closes the dialog.
         */
        final void applyRename() {
            String newName = folderNameInput.getText().toString();
            if (!TextUtils.isEmpty(newName)) {
                // The item is looked up again by id. If it is no longer cached the result is null
                // and nothing is saved.
                dragState = cacheHolder.getItem(dragState.itemId);
                if (dragState != null) {
                    dragState.title = newName;
                    DesktopIconUtil.updateItemInDb(Launcher.this, dragState);
                    // When overlap is allowed, the whole desktop is reloaded instead of
                    // relabelling a single view.
                    if (allowOverlap) {
                        cacheHolder.loadDesktop(false, Launcher.this, false, false);
                    } else {

                        FolderIcon mFolderIcon = (FolderIcon) workspace
                                .findViewByTag(dragState);
                        if (mFolderIcon != null) {
                            mFolderIcon.setText(newName);
                            getWorkspace().requestLayout();
                        } else {
                            // If no view carries this tag, the code falls back to a full reload
                            // and sets the flag, so later renames reload too.
                            allowOverlap = true;
                            cacheHolder.loadDesktop(false,
                                    Launcher.this, false, false);
                        }
                    }
                }
            }
            closeRenameDialog();
        }

        final void closeRenameDialog() {
            workspace.onDragStarted();
            dismissDialog(DIALOG_RENAME_FOLDER);
            dialogShowing = false;
            // This clears the item, so a repeated applyRename needs a fresh dragState.
            dragState = null;
        }
    }


    // ---- members that the app calls ----
    // The desktop layout under the names that windows, menus and popups are added through.
    public LauncherAbsoluteLayout contentLayer, overlay, desktopGroup;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        contentLayer = overlay = desktopGroup = desktopLayout;
        rootView = desktopLayout;
        notificationManager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public AbsoluteLayout.LayoutParams getTopView() { return getWindowParams(); }

    public AbsoluteLayout.LayoutParams currentPage() { return getWindowParams(); }

    public BaseWindow pushView(BaseTileView view, String key, String title, Object params) {
        return openWindow(view, key, title, params);
    }

    public BaseWindow openPage(BaseTileView view, String key, String title, Object params) {
        return openWindow(view, key, title, params);
    }

    public BaseWindow showSettingWindow(BaseTileView view, String key, String title, Object params) {
        return openAppWindow(view, key, title, params);
    }

    /** The open window of this key ("Wnd_" + key + "#..." as createWindow names it), or null. */
    public BaseWindow findWindow(String key) {
        if (desktopLayout == null) return null;
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
            View v = desktopLayout.getChildAt(i);
            String tag = v.getTag() == null ? "" : v.getTag().toString().split("\\|")[0];
            if (v instanceof BaseWindow && (tag.equals("Wnd_" + key) || tag.startsWith("Wnd_" + key + "#"))) {
                return (BaseWindow) v;
            }
        }
        return null;
    }

    public View getMainView() { return desktopLayout; }

    static void addFolderItem(Launcher launcher, CellLayout.CellTarget cell, boolean insert, String title, String name, int iconRes) {
        launcher.addIconItemById(cell, insert, title, name, iconRes);
    }

    private Intent buildCropToFileIntent(Uri uri, String saveFile) { return buildImageIntent(uri, saveFile); }

    private View createCustomWidgetView(ShortcutInfo info) { return createShortcutView(info); }

    static void applyRemoteSetting(Launcher launcher, String key, String name, boolean closeSidebarPanel, String file) {
        launcher.applyPendingFile(key, name, closeSidebarPanel, file);
    }

    // Touch on a panel or window closes the open menu panels.
    public void hideMenus() { closePopups(); }

    public void hidePopupMenu() { closePopups(); }

    public void closePopupMenus() { closePopups(); }

    public void onPreviewTouchDown() { closePopups(); }

    // Chat: the conversation whose input or target is active (ChatPanel and its listeners).
    public List<QQBaseInfo> chatInfoList;

    public void openQqWindow(String window, QQBaseInfo info) { openChatWnd(window, info); }

    public void openUserWindow(String window, QQBaseInfo info) { openChatWnd(window, info); }

    public void openUserChat(String window, QQBaseInfo info) { openChatWnd(window, info); }

    public void openGroupChat(String window, QQBaseInfo info) { openChatWnd(window, info); }

    public void openGroupChat(QQGroupListInfo info) { openChatWnd(Setting.qqChatWindow, info); }

    public QQChatPanel getChatPanel() { return findChatWnd(); }

    public QqMainPanel getQqPanel() { return getQQPanel(); }

    public List<QQGroupListInfo> getFriendGroups() { return getQQGroups(); }

    /** The task bar colour taken from the wallpaper (PaletteColorTask). */
    public void setTintColor(int color) {
        Setting.tintColor = color;
        hideAppBar();
    }

    // Images copied by ImagePickConfirmListener go to pendingImageCallback.
    ResultListener pendingImageCallback;

    public void setImageCallback(ResultCallback2 callback) { setActiveTool(callback); }

    public void setImagePickCallback(ResultCallback2 callback) { setActiveTool(callback); }

    public void setPhotoCallback(ResultCallback2 callback) { setActiveTool(callback); }

    public void setThemeCallback(ResultCallback2 callback) { setActiveTool(callback); }

    public void setWallpaperCallback(ResultCallback2 callback) { setActiveTool(callback); }

    private void setActivityResultCallback(ResultCallback2 callback) { setActiveTool(callback); }

    public void setListResultCallback(ResultListener callback) { pendingImageCallback = callback; }

    private void requestWithCallback(ResultListener callback) { pendingImageCallback = callback; }

    private void runCallback(ResultListener callback) { pendingImageCallback = callback; }

    public void pickImageFromAlbum(boolean crop, int w, int h) { pickImageFromGallery(crop, w, h); }

    public void pickPhoto(boolean crop, int w, int h) { pickImageFromGallery(crop, w, h); }

    public void showThemePicker(boolean crop, int w, int h) { pickImageFromGallery(crop, w, h); }

    public void takePhoto(boolean crop, int w, int h) { captureImageFromCamera(crop, w, h); }

    // Menus of the settings wizard (SetupWizardView) and the control panel's menu bar.
    public Object[] getDesktopSettingMenu() { return buildMenuItems(); }

    public Object[] desktopSettingItem() { return buildMenuItems(); }

    public Object[] getSystemSettingMenu() { return getSettingsMenuItems(); }

    public Object[] systemSettingItem() { return getSettingsMenuItems(); }

    public Object[] getHelpMenu() { return getHelpMenuItems(); }

    public Object[] helpItem() { return getHelpMenuItems(); }

    public void open(Object[] items) { showMenu(items); }

    public void openMenu(Object[] items, boolean hasPanelMenu) { showMenu(items, hasPanelMenu); }

    public void openPage(Object[] items, boolean hasPanelMenu) { showMenu(items, hasPanelMenu); }

    // Settings the wizard changes only when they differ from the current ones.
    public void setSystemStyle(com.miraria.mobiletool.Setting.SystemStyle style) { applySystemStyle(style); }

    public void setScreenOrientation(String orientation) { confirmOrientation(orientation); }

    public void toggleDoubleClickOpen() { toggleDoubleClickToOpen(); }

    public void toggleFloatBar() { toggleFloatBarSetting(); }

    public void setTimeFormat(String format) { onAppUpdated(format); }

    public void toggleSystemSound() { togglePlaySystemSound(); }

    public void toggleShowAudio() { toggleAudio(); }

    public void toggleShowSignal() { toggleSignal(); }

    public void toggleShowWifi() { toggleWifi(); }

    public void toggleShowBattery() { toggleBattery(); }

    public void reloadDesktop() { relayout(true); }

    public void refreshPages() { relayout(true); }

    public int getPageCount() { return getScreenCount(); }

    public void showQQBubbleSetting() { showQQBubbleChooser(); }

    public void showNotifyBubbleSetting() { showNotifyBubbleChooser(); }

    public void showStrikingTimeSetting() { showChoiceHoursDialog(); }

    // Widgets that follow the clock tick (addTool/removeTool).
    public void registerCallback(ResultCallback2 widget) { addTool(widget); }

    public void unregisterCallback(ResultCallback2 widget) { removeTool(widget); }

    public void addResultCallback(ResultCallback2 widget) { addTool(widget); }

    public void removeResultCallback(ResultCallback2 widget) { removeTool(widget); }

    public void addListener(ResultCallback2 widget) { addTool(widget); }

    public void removeListener(ResultCallback2 widget) { removeTool(widget); }

    // Task bar buttons: the window behind a button, shown or hidden.
    public void activateItem(String key) { showWnd(key, true); }

    public Drawable getWindowIcon(String key) { return findAppIcon(key); }

    /** The window or panel whose tag (before "|") is tag, or null. */
    public AbsoluteLayout getWindowView(String tag) {
        tag = Setting.normalizeTag(tag);
        for (int i = 0; desktopLayout != null && i < desktopLayout.getChildCount(); i++) {
            View v = desktopLayout.getChildAt(i);
            if (v instanceof AbsoluteLayout && v.getTag() != null && v.getTag().toString().split("\\|")[0].equals(tag)) {
                return (AbsoluteLayout) v;
            }
        }
        return null;
    }

    public BaseWindow openView(BaseTileView view, String key, String title, Object params) {
        return openWindow(view, key, title, params);
    }

    public BaseWindow openControl(BaseTileView view, String key, String title, Object params) {
        return openWindow(view, key, title, params);
    }

    public AbsoluteLayout.LayoutParams getLoginUser() { return getWindowParams(); }

    // The QQ panel (menuPanel) and its windows.
    public boolean isQQReady() { return menuPanel != null; }

    public void openQQ() { setQQPanelVisible(true); }

    public void showQQLogin() { setQQPanelVisible(true); }

    public void showMessageList() { setQQPanelVisible(true); }

    public void showQQPanel(ViewGroup parent) { setQQPanelVisible(true); }

    public void handleQqTitleClick() { toggleQQPanel(); }

    public void refreshQQ() { refreshQQWindows(); }

    public QqMainPanel getQqMainPanel() { return getQQPanel(); }

    public void showFindFriends() { openAddFriendsWnd(""); }

    public void showRoomDetail(QQGroupListInfo info) { showQQAddFriends(info); }

    public void showGroupInfo(QQGroupListInfo info) { showQQAddFriends(info); }

    public void openGroupInfo(QQGroupListInfo info) { showQQAddFriends(info); }

    /** Closes the chat window of a contact or group that was removed. */
    public void removeQQInfo(QQBaseInfo info) { openChatWndFor(info); }

    // Task bar menu.
    public void showTaskManager() { openTaskManager(); }

    public void toggleQq() { toggleQQ(); }

    public void toggleAdjustOption(String flag) { toggleAdjustFlag(flag); }

    public void adjustStatusBarPosition() { showStatusBarPosDialog(); }

    // Commands of the desktop menus reaching handleCommand under other names.
    public void runCommand(String command, boolean isHighTrust) { handleCommand(command, isHighTrust); }

    public void handleEvent(String command) { handleCommand(command, false); }

    // Recharge of magic beans, and the upgrade (membership) centre.
    public void openRecharge() { TopMenuActions.openRechargeWindow(this); }

    public void showRecharge() { TopMenuActions.openRechargeWindow(this); }

    public void showRechargeDialog() { TopMenuActions.openRechargeWindow(this); }

    public void openMemberPurchase(boolean postDelay, String menuId) { switchTopMenuBar(postDelay, menuId); }

    public void openChargePage(boolean postDelay, String menuId) { switchTopMenuBar(postDelay, menuId); }

    public void showTitleBar(boolean postDelay, String menuId) { switchTopMenuBar(postDelay, menuId); }

    public void showOverlay(boolean postDelay, String menuId) { switchTopMenuBar(postDelay, menuId); }

    public void openUserCenter() { openUserInfo(); }

    public void showUserCenter() { openUserInfo(); }

    public void openSettings() { showDeskConfig(); }

    public void openSettingWizard() { showDeskConfig(); }

    public void changeStyle() { showStyleMenu(); }

    // Wallpapers: local pictures are picked and the first applied (initWorkspace, FavorUpdateCallback).
    public void openLocalWallpaper() { initWorkspace(); }

    public void pickWallpaper() { initWorkspace(); }

    public void openNetWallpaper() { openWallpaperMenu(); }

    // Custom app icons: searched online (IconSearchDialog) or picked locally, saved under
    // Setting.getIconFilePath (see applyPendingFile); fromAppList also refreshes the app list.
    public void updateAppIconOnline(String pkg, String cls, boolean fromAppList) { showBzWnd(pkg, cls, fromAppList); }

    public void updateAppIconLocal(String pkg, String cls, boolean fromAppList) { runWithProgress(pkg, cls, fromAppList); }

    public void restoreDefaultAppIcon(String pkg, String cls, boolean fromAppList) {
        new File(cls.equals("") ? Setting.getIconFilePath(pkg) : Setting.getIconFilePath(pkg, cls)).delete();
        refreshAppIcon(pkg, cls, fromAppList);
    }

    public void refreshAppIcon(String pkg, String cls, boolean fromAppList) {
        AppIconInfo.resetIcon(this, pkg, cls);
        refreshHomeScreen();
        if (fromAppList && bottomBar != null) {
            bottomBar.refresh();
        }
    }

    private void addFavoriteItem(String pkg, String cls, boolean fromAppList) { refreshAppIcon(pkg, cls, fromAppList); }

    public void refreshUserState() { refreshUserInfo(); }

    public void refreshLoginState() { refreshUserInfo(); }

    public void refreshUserMenu() { refreshUserInfo(); }

    public void applyMouseCursor() { updateMouseCursor(); }

    public void applyMobileEffect() { updateEffect(); }

    public void onFontChanged() {
        refreshHomeScreen();
        hideAppBar();
    }

    public void refreshRecycleBin() { refreshHomeScreen(); }

    public void addDesktopShortcut(String path) { createShortcutsForFile(path); }

    // A desktop widget's own menu deletes it; its view is selectedView (see handleItemAction).
    public void removeWidget() { deleteSelectedShortcut(); }

    public void deleteSelectedWidget() { deleteSelectedShortcut(); }

    public void removeCurrentWidget() { deleteSelectedShortcut(); }

    public void deleteSelectedItem() { deleteSelectedShortcut(); }

    public void deleteSelectedIcon() { deleteSelectedShortcut(); }

    public void renameSelectedIcon() { renameShortcut(); }

    public int getThemeMode() { return getThemeColor(); }

    public int getStyleColor() { return getThemeColor(); }

    public int getThemeAlpha() { return getThemeColor(); }

    public void setAppBackground(boolean checkFlag) { setAppListBackground(checkFlag); }

    public void setMenuVisible(boolean visible) { setHotseatVisible(visible); }

    // The start menu (startMenu, shown and hidden by setHotseatVisible).
    public static boolean startMenuHidden;

    public void showStartMenu(boolean visible) { setHotseatVisible(visible); }

    public void setStartMenuShown(boolean hidden) { startMenuHidden = hidden; }

    public void closeStartMenu(boolean animate) { setHotseatVisible(false); }

    public void handleStartButton() {
        layoutStartMenu();
    }

    public void showSystemPanel() { showDeskConfig(); }

    public void showPowerMenu() { confirmReboot(); }

    // Task bar window buttons: maximise (true) or minimise (false).
    public void setWindowState(String key, boolean maximize) {
        if (maximize) {
            resizeWindow(key, true);
        } else {
            showWnd(key, false);
        }
    }

    public void setWindowMaximized(String key, boolean maximize) { resizeWindow(key, maximize); }

    /** A window joined the desktop: the task bar refreshes its buttons. */
    public void onWindowAttached() { hideAppBar(); }

    /** Adds or removes the app-list page left of the desktop, as the setting now says. */
    public void refreshCustomContent() { recycleViews(); }

    public void removeByTag(String tag) { removeWindow(tag); }

    public boolean canAddShortcut() { return hasFreeSpace(); }

    public boolean canCreateShortcut() { return hasFreeSpace(); }

    /** A desktop shortcut to the app's activity, in portrait and landscape (as handleActivityResult adds picked ones). */
    public boolean addShortcut(String pkg, String cls, CellLayout.CellInfo cell) {
        if (!hasFreeSpace()) return false;
        return addActivityShortcut(pkg, cls, cell);
    }

    public boolean createShortcut(String pkg, String cls, CellLayout.CellTarget cell) {
        return addShortcut(pkg, cls, (CellLayout.CellInfo) null);
    }

    /** A desktop shortcut to a web page (browser, map). */
    public boolean createShortcut(String title, String url, BitmapDrawable icon) {
        return addFileFolder(title, url, icon);
    }

    // The mobile circle's pages (CircleMenuView.refreshPage) after a change they show.
    public void refreshModule(int page) { notifyMobileCircle(page); }

    public void refreshPage(int page) { notifyMobileCircle(page); }

    public void refreshTile(int page) { notifyMobileCircle(page); }

    public void refreshPanel(int page) { notifyMobileCircle(page); }

    public void refreshState(int page) { notifyMobileCircle(page); }

    public void updateTab(int page) { notifyMobileCircle(page); }

    public void refresh(int page) { notifyMobileCircle(page); }

    /** Account menu entries are command names of handleCommand (UpdateInfo, SetPhoto, ...). */
    public void openTarget(String command, boolean isHighTrust) { handleCommand(command, isHighTrust); }

    public void logoff() { logOff(); }

    public void previewImage(String url) { showImage(url); }

    public void startVideoRecord() { recordVideo(); }

    public void showArticle(ArticleEntity article) {
        openWindow(new com.velraNia.mobilecircle.CircleContentView(this, getWindowParams(), article, article.getmID()),
                "MobilCircleReplyDetail", article.getmNickName(), "");
    }

    // Back in a mobile circle window first closes an open picture browser.
    public boolean handleBackKey() { return closePictureBrowser(); }

    public boolean isBackBlocked() { return closePictureBrowser(); }

    public boolean isBackConsumed() { return closePictureBrowser(); }

    public void startGame(Context context, GameApp app) { launchGameApp(context, app); }

    public void showCircleHome() { TopMenuActions.openMobileCircleDefault(this); }

    public void openTasks() {
        openWindow(new com.velraNia.mobilecircle.CircleContentView(this, getWindowParams(), 0),
                "MobilCircleReplyDetail", getString(R.string.Task_Center), "");
    }

    // The non-member warning over the task bar (showWarningPanel keeps it in clockPanel).
    public void showWarning(int left) { showWarningPanel(left); }

    public void showMemberTip(int left) { showWarningPanel(left); }

    public void closeWarningPanel() {
        if (clockPanel != null && clockPanel.getParent() != null) {
            ((ViewGroup) clockPanel.getParent()).removeView(clockPanel);
        }
        clockPanel = null;
    }

    // Clock and alarm menu of the calendar panel.
    public void setClockChime(String mode) { setAlarmMode(mode); }

    public void setClockDisplayMode(String format) { onAppUpdated(format); }

    public void addWebRing() { openRingtones(); }

    public void showAlarmHoursSetting() { showChoiceHoursDialog(); }

    // Photo album widget: its thumbnail albumthumb<key>.png.
    public void resetAlbumPhoto(String albumKey) { onPackageChanged(albumKey); }

    public void refreshAlbum(String albumKey) { refreshWidget(albumKey); }

    public View getDesktopView() { return desktopLayout; }

    /** A window's content asks to be closed; its tag is the window's key (see BaseWindow). */
    public void notifyWindow(String tag) { removeWindow(tag); }

    /** An app was hidden from or shown again in the app list (HideApps_config). */
    public void hideApp(boolean hide, com.miraria.mobiletool.SystemInfo.PInfo info) {
        if (bottomBar != null) {
            bottomBar.refresh();
        }
    }

    /** New icon of a desktop folder, shown and saved with its item. */
    public void setItemIcon(ImageLabelView label, Drawable icon) {
        label.getImageView().setImageDrawable(icon);
        if (label.getTag() instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) label.getTag();
            info.icon = icon;
            DesktopIconUtil.updateItemInDb(this, info);
        }
    }

    // A spinner with a message while an account request runs (onPackageRemoved, hideProgress).
    public void showWaiting(String message) { onPackageRemoved(message); }

    public void hideWaiting() { hideProgress(); }

    public void finishWaiting(boolean success) { hideProgress(); }

    public void hideLoading() { hideProgress(); }

    public void setLoading(boolean loading) {
        if (loading) onPackageRemoved(""); else hideProgress();
    }

    public void setLoadingState(boolean loading) { setLoading(loading); }

    // Desktop icons deleted after a confirm dialog.
    void removeShortcut(ShortcutInfo item) { deleteItem(item); }

    void deleteDesktopIcon(View view) { deleteItemOfView(view); }

    void startShortcut(Intent intent, View view) { startIntentOrPrompt(intent, view); }

    // Steps of the refresh after a resume (ResumeRunnable); rootView is the desktop layout.
    public View rootView;
    static boolean resumeBlocked;

    void refreshWidgets() { refreshAllItems(); }

    void changeBackground() { postWallpaperUpdate(); }

    void updateLayout() { relayout(false); }

    void applySystemFont() { onFontChanged(); }

    void resumeSubsystems() { resumeBackground(); }

    // The volume panel over the task bar (setPageIndicator shows it at a left edge).
    private int panelX;

    public void setPanelX(int x) { panelX = x; }

    public void openPanel(ViewGroup group) { setPageIndicator(panelX); }

    static CellLayout.CellTarget getNewItemCell(Launcher launcher, int direction) {
        return launcher.findCellForScreen(direction);
    }

    /** Chat theme colour through ThemeColorRunnable, then the callback (QqMainPanel). */
    public void postThemeCallback(ResultCallback2 callback) { postToolTask(callback); }

    public int getCornerStyle() { return getThemeColor(); }

    public int getThemeIndex() { return getThemeColor(); }

    public android.app.NotificationManager notificationManager;
    public static String notifyBubbleUrl = "";

    // Wallpapers: random change on or off (setRandomWall), reload, a downloaded one applied.
    public void setWallpaperEnabled(boolean random) { setRandomWall(random); }

    public void setWallpaperState(boolean random) { setRandomWall(random); }

    public void refreshWallpaper() { refreshAppsAsync(true); }

    public void refreshWallpaper(boolean reload) { refreshAppsAsync(reload); }

    public void applyWallpaper(String path) { setWallpaperFile(path); }

    public void showNews(NewsItem item) { showNewsPopup(item); }

    public void openForgotPassword() { showFindPasswordDialog(); }

    /** The download tip (floatingTip) left the screen. */
    public void onFloatingTipRemoved() { floatingTip = null; }

    public void onDownloadsIdle() {
        if (floatingTip != null) {
            floatingTip.hide();
        }
    }

    public void reloadStartMenu() { createStartMenu(); }

    public void showOnlineBell() { openRingtones(); }

    // Desktop icon editor (DesktopIconEditor): what the desktop holds, free cells, items to add.
    public String getDesktopConfig() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; workspace != null && i < workspace.getChildCount(); i++) {
            if (!(workspace.getChildAt(i) instanceof CellLayout)) continue;
            CellLayout layout = (CellLayout) workspace.getChildAt(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
                Object tag = layout.getChildAt(j).getTag();
                if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null) {
                    sb.append(((ShortcutInfo) tag).intent.toUri(0)).append(';');
                }
            }
        }
        return sb.toString();
    }

    public int getFreeIconSpace() { return getAvailableCells(); }

    public void saveDesktopConfig(String items) { addShortcutsFromString(items); }

    /** The server's member upgrade of this type (UpgradeEx, MemberInfoCallback). */
    public void applyMemberType(int type) { setScreenIndex(type); }

    public void onUserLoggedIn() { applyLogin(Setting.hasPayed); }

    public void prepareWindow() { closePopups(); }

    public void prepareCircleWindow() { closePopups(); }

    private void reAdjustIcons() { showReadjustIconsDialog(); }

    private void openFkDialog() { openMouseCursorDialog(); }

    private void setToolbarShown(boolean shown) { setAppBarShown(shown); }

    private void hideAppBar_placeholder() { hideAppBar(); }

    private void refreshDesktopIcons() { refreshHomeScreen(); }

    void refreshIcons() { refreshDesktopIcons(); }

    private void clearMemory() { JsonParser.clearMemory(this); }

    private void applyConfigChange() { reloadSettings(); }

    /** The icons added once from the server's list at first start (addDesktopIconOnce). */
    private void bonusIcon() { addDesktopIconOnce(); }

    /** The automatic check for a new version, quiet unless there is one. */
    private void handleConfigChange() {
        Setting.checkVersion(this, getPackageName().equals("com.mobilewindoweng") ? 5 : 2, false, true, false);
    }

    void openMoreResources(String type) { TopMenuActions.openThemeCenter(this); }

    public void showMessageBubble() { showQQBubbleChooser(); }

    // More touches that close the open menus first.
    public void hideEdit() { onUserTouch(); }

    public void onChatAreaTouched(boolean touched) { onUserTouch(); }

    public void onWidgetTouched() { onUserTouch(); }

    public void prepareDrag() { onUserTouch(); }

    /** The task bar follows its network icons (StartBar.refresh). */
    public void refreshWifiState() { hideAppBar(); }

    /** After the task bar redraws, the mouse cursor stays above it. */
    public void onStartBarRefreshed() { bringCursorToFront(); }

    // Overloads in the forms some callers use.
    public void openChat(String window, QQBaseInfo info) { openChatWnd(window, info); }

    public void openArticle(ArticleEntity article) { showArticle(article); }

    public void openArticle(String articleId) { openArticle(articleId, ""); }

    /** The upgrade centre (ToolHelper). */
    public void openWindow(boolean postDelay, String menuId) { switchTopMenuBar(postDelay, menuId); }

    /** A photo for the chat, shot and then uploaded (handleQQImageResult). */
    public void openCamera() { captureImageFromCamera(false, 0, 0); }

    /** A user's personal page (the pattern of the friend listeners). */
    public void openUserInfo(Context context, QQUserInfo user) {
        openWindow(new com.velraNia.mobilecircle.MobileCircleCardView(this, user.getUserName(), getWindowParams()),
                "FriendViewControl", getString(R.string.personal_homepage), "");
    }

    /** Passes fresh data to the open window of this key, e.g. after its files were downloaded. */
    public void updateWindow(String key) {
        BaseWindow window = findWindow(key);
        if (window != null) {
            window.sendData("");
        }
    }

    /** The configuration parsed at start-up (LauncherInitTask). */
    Map<String, ?> parsedConfig;

    /** The processed start menu photo becomes the user's picture on the server. */
    void updateUserThumb(File file) { uploadUserPhoto(file); }

    /** A desktop shortcut's new name, saved with its item; the label follows in renameShortcut. */
    void updateAppName(ShortcutInfo item, String name) {
        item.title = name;
        DesktopIconUtil.updateItemInDb(this, item);
    }

    /** A notice with a title and text and an OK button (task rewards). */
    public void showNotice(String title, String text) {
        new CustomAlertDialog(this).setIcon(R.drawable.icon_alert).setTitle(title).setMessage(text)
                .setConfirm(getString(R.string.confirm), new DismissDialogListener(this)).show();
    }

    /** The task bar moved by the status bar position dialog (PadSeekBarListener). */
    static void applyPadOffset(Launcher launcher, int padding) { launcher.updateAdjustLayout(padding); }

    /** After the notification choice, the settings window shows the new state. */
    void closeNotificationDialog() { refreshMobileConfig(); }

    /** The folder picked in the "AddFileFolder" selector goes on the desktop. */
    void onDirSelected(String path) { createShortcutsForFile(path); }

    /** Confirmation of the float bar tip: the float bar switches (toggleFloatBarSetting). */
    void refreshAll() { toggleFloatBarSetting(); }

    /** "Yes" on the first-start tip opens the settings wizard. */
    void performConfirmedAction() { showDeskConfig(); }

    void clearCaches() { clearDrawingCache(); }

    /** The picture picker (onScreenChanged: one picture for 1, several otherwise); the copies go to pendingImageCallback. */
    public void pickImages(int count) { onScreenChanged(count); }

    public void showImages(List<Article2FileEntity> images, int index) { showPictures(images, index); }

    /** Back to the default wallpaper (from the video wallpaper centre). */
    public void restoreWallpaper(boolean refresh) { resetWallpaper(); }

    /** The app list page, as getAppsHost. */
    public ShortcutPanel getDesktop() { return getAppsHost(); }

    public ShortcutPanel getContainer() { return getAppsHost(); }

    /** Friend and group requests (message types 8 and 9) open the validation window on their tab. */
    public void openNotice(int tab) { showQQValidationWnd(tab); }

    /** Requests were answered in the validation window: the QQ windows reload their lists. */
    public void onValidationChanged() { refreshQQWindows(); }

    /** The chat background picked for the chat panel (read by ThemeColorRunnable as well). */
    public String getThemeCachePath() { return Setting.getStringPref(this, "QQ_chat_theme_path", ""); }

    /** Drops the cached chat background and the colour taken from it. */
    public void clearThemeCache(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
        setThemeColor(0);
    }

    /** The view of a custom widget item (type 10002), as createCustomWidgetView. */
    View createCallPhoneView(ShortcutInfo info) { return createShortcutView(info); }

    /** A pushed article as a status bar notification (PushResultCallback). */
    void showPushNotification(String link, String text, String title, String imageUrl) {
        showNotification(new NewsItem(title, text, link, imageUrl));
    }

    /** A pushed article for a group goes into that group's chat window. */
    void sendGroupNotification(String window, QQGroupListInfo target, String content) {
        openOrUpdateChatWnd(window, target, content);
    }

    /** The QQ main panel, built when missing (postQQRefresh, DelayedRefreshRunnable2). */
    static void refreshQQPanel(Launcher launcher, boolean visible) { launcher.ensureQQMainWnd(visible); }

    // The widget and search-widget size dialogs (WidgetSizeDialogListener, CellSizeDialogListener).
    void applyWidgetSize(AppWidgetProviderInfo info, CellLayout.CellTarget cell, int[] span, int widgetId, boolean insert) {
        addAppWidget(info, cell, span, widgetId, insert);
    }

    void applyCellSize(SearchWidgetInfo info, int spanX, int spanY) { addWidgetView(info, spanX, spanY); }

    /** The desktop items and widgets loaded by DesktopItemsLoader. */
    void bindItems(ArrayList<ItemInfo> items, ArrayList<LauncherAppWidgetInfo> widgets) { bindItemsAndWidgets(items, widgets); }

    static DesktopIconUtil getModel() { return getCacheHolder(); }

    /** The desktop shows when no "Wnd_" window is visible. */
    boolean isDesktopVisible() {
        for (int i = 0; desktopLayout != null && i < desktopLayout.getChildCount(); i++) {
            View v = desktopLayout.getChildAt(i);
            if (v.getTag() != null && v.getTag().toString().startsWith("Wnd_") && v.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** Hides the visible windows (updateWndVisibility toggles them). */
    void showDesktop() {
        if (!isDesktopVisible()) {
            updateWndVisibility();
        }
    }

    /** The icon of a removed app was deleted, so its record (kept by InstallReceiver) goes too. */
    void removeIconRecord(String packageName) { Setting.deskIconMap.remove(packageName); }

    /** Hands a file to the open window of this key (e.g. a downloaded frame picture). */
    public void openWindowWithPath(String key, String path) {
        BaseWindow window = findWindow(key);
        if (window != null) {
            window.sendData(path);
        }
    }

    public QqMainPanel getQqHost() { return getQQPanel(); }

    public QqMainPanel getChatHome() { return getQQPanel(); }

    // Browser buttons, page loads and windows coming and going close the open menu panels.
    public void setPanelVisible(boolean visible) {
        if (!visible) closePopups();
    }

    public void onUrlOpened() { setPanelVisible(false); }

    public void onWebNavigate() { setPanelVisible(false); }

    public void setWindowActive(boolean active) { setPanelVisible(active); }

    public void openFolder(int id) { openMyComputer(id); }

    public void openRegister(String returnTarget) { showUserRegPage(""); }

    public void restoreDefaultSettings() { confirmRestoreDefaultWallpaper(); }

    public void showTip(String title, String detail) { Setting.showTips(this, detail, false, title); }

    /** After the SMS check the account gets its password (register, reset, bind). */
    public void onPhoneVerified(int type, String name, String phone) { showSetPasswordPage(type, name, phone); }

    public void openAppDetail(String appId, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Setting.showToast(this, getString(R.string.OpenAppError));
        }
    }

    // While the task bar shows, the delete zone sits its height higher (DeleteZoneView).
    int getDeleteZoneOffset() { return Setting.taskbarHeight; }

    boolean isDeleteZoneShifted() {
        AbsoluteLayout bar = findLayoutByTagPrefix("AppBar");
        return bar != null && bar.getVisibility() == View.VISIBLE;
    }

    void onDragFinished() { hideAppBar(); }

    // The app group chooser: "new group" opens the group name dialog (4), a choice reloads the groups.
    void showAddGroup() { showDialog(4); }

    void onGroupChanged() {
        refreshGroups();
        DesktopIconUtil.adapter.notifyChanged();
    }

    /** A chat screenshot saved under qqimage/ is uploaded like a picked chat image. */
    public void onScreenshotSaved(String path) { BackgroundExecutor.getInstance().execute(new QQImageTask(this, path)); }

    public void openNews() { JsonParser.openMoreNews(this); }

    // The share sheet opens over the desktop, so the menu panels close first.
    public void prepareShare() { closePopups(); }

    // A tap on the free part of the task bar closes the open menus, as on the desktop.
    public void performAppBarAction() { closePopups(); }

    // A download started from the download window shows the floating tip bound to the service (no new task).
    public void onDownloadStarted() { bindDownloadService(null, null, true, null, this, false); }

    // Offline, the floating download tip goes away.
    void handleNetworkError() { showEditMode(); }

    // The view an open popup menu is anchored to (the task bar items' menus, WifiClickListener).
    ViewGroup menuOwner;

    public void setMenuOwner(ViewGroup owner) { menuOwner = owner; }

    public void attachGroup(ViewGroup owner) { setMenuOwner(owner); }

    // The chat tray icon's long press: the account menu of showStartMenuOptions.
    public void showGroupMenu(ViewGroup owner) {
        showStartMenuOptions();
        setMenuOwner(owner);
    }

    // The Wi-Fi tray icon's click: the Wi-Fi panel over the task bar at x.
    public void setSelected(int x) { setPageCount(x); }

    // The start menu's settings entry opens the settings menu (getSettingsMenuItems).
    public Object[] getCurrentPanel() { return getSettingsMenuItems(); }

    public void showPanel(Object[] items) { showMenu(items); }

    // The task manager window's desktop and system setting texts.
    public Object[] getPerfActionView() { return buildMenuItems(); }

    public Object[] getPerfAltActionView() { return getSettingsMenuItems(); }

    public void showView(Object[] items) { showMenu(items, false); }

    // A tap on the notification bubble leaves fullscreen so the status bar can be expanded.
    public void setShowing(boolean fullscreen) { setFullscreen(fullscreen); }

    // A closed chat is no longer the target of picked pictures, files and contacts.
    public void setChatting(boolean chatting) {
        if (!chatting) {
            chatGroupId = chatUserId = chatAccount = "";
        }
    }

    // The unread chat messages (NewsQueue) counted and shown by the QQ windows and tray icon.
    public void updateMessageBadge() {
        unreadCount = NewsQueue.messages.size();
        refreshQQWindows();
    }

    // Favorites fetched again: an open favorites window lists them anew (FavoriteSaveCallback).
    public void refreshFavorites() {
        BaseWindow window = TopMenuActions.getWindow(this, "IEFavEditWnd");
        if (window != null && window.getContent() instanceof com.velraNia.IEFavEditWnd) {
            ((com.velraNia.IEFavEditWnd) window.getContent()).refresh();
        }
    }

    // The browser's share menu: to a chat group ("name_groupId", as PushResultCallback reads it) or to the share sheet.
    public void sendTo(String url, String groupKey) { openArticle(url, groupKey); }

    public void sendToFree(String url) { shareArticle(url, url, url, ""); }

    // Yes on the invite code's tip opens the user centre.
    public void confirmInviteTips() { showUserCenter(); }

    // A member reply for mode 2 or 6 is not applied: the start menu and desktop show the stored state.
    void onMemberInfoFailed(boolean showTip) {
        createStartMenu();
        refreshHomeScreen();
        if (showTip) {
            showTrialTips();
        }
    }

    // A page added in the screen editor gets the editor's layout state.
    void onScreensChanged() { resetCellLayouts(); }

    // The custom content page fades in (LayoutAnimRunnable); a loading animation set in pendingAnim runs meanwhile.
    android.graphics.drawable.Animatable pendingAnim;

    void animateLayout(View layout, final AnimationCallback callback, String tag) {
        if (pendingAnim != null) {
            callback.onStart();
        }
        layout.setAlpha(0f);
        layout.animate().alpha(1f)
                .setUpdateListener(animation -> callback.onProgress(animation.getAnimatedFraction()))
                .withEndAction(callback::onEnd);
    }

    // A vertical swipe on a desktop page opens the search centre only while this is set (WorkspaceTouchListener).
    public boolean searchGestureEnabled;
}
