package com.velraNia.launcher;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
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
import com.velraNia.control.ActionPanel;
import com.velraNia.control.AppPanel;
import com.velraNia.control.BubbleView;
import com.velraNia.control.BundlePopup;
import com.velraNia.control.ContextPanel;
import com.velraNia.control.FloatStartMenuLayout;
import com.velraNia.control.HintPanel;
import com.velraNia.control.InfoPanel;
import com.velraNia.control.SearchPanel;
import com.velraNia.control.ShortcutPanel;
import com.velraNia.control.StatusPanel;
import com.velraNia.control.UpdatePanel;
import com.velraNia.control.UserPanel;
import com.velraNia.control.WelcomeScreen;
import com.velraNia.download.DownLoadService;
import com.velraNia.download.FloatingTip;
import com.velraNia.launcher.callback.ImageCacheManager;
import com.velraNia.mobilecircle.TaskSuspensionView;
import com.velraNia.mobilecircle.picturebrowse.PictureBrowser;
import com.velraNia.mobilecircle.tool.ResultCallback;
import com.velraNia.mobilecircle.tool.ResultListener;
import com.velraNia.mobilecircle.tool.ToolManager;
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

@SuppressLint("ServiceCast")
@TargetApi(Build.VERSION_CODES.FROYO)
public final class Launcher extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {

    public interface ProgressListener {
        void onStart();

        void onProgress(float percent);

        void onFinish();
    }

    /**
     * Holds the activity only weakly so queued or delayed messages do not keep a destroyed
     * Launcher alive; once it has been collected, every message is dropped.
     */
    static class LauncherHandler extends Handler {
        WeakReference<Launcher> launcherRef;

        LauncherHandler(Launcher launcher) {
            launcherRef = new WeakReference<>(launcher);
        }

        @Override
        public void handleMessage(Message message) {
            Launcher launcher = launcherRef.get();
            if (launcher == null) {
                return;
            }
            switch (message.what) {
                case 2: {
                    QQMsg msg = (QQMsg) message.obj;
                    if (msg != null) {
                        new QQMessageHandler(launcher).showMessage(msg);
                    }
                    break;
                }
                case 3: {
                    // ticks once a second until the timer is stopped
                    if (Launcher.timerStopped) {
                        return;
                    }
                    launcher.onTimerTick();
                    // Each tick posts exactly one follow-up, so sending message 3 again while the
                    // chain is running starts a second chain and doubles the tick rate.
                    sendEmptyMessageDelayed(3, 1000L);
                    break;
                }
                default:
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
	public static WindowManager.LayoutParams windowParams;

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
    public static boolean finishing;
    static Object lock = new Object();
    private static final ItemRegistry itemRegistry = new ItemRegistry();
    private static final Object syncLock = new Object();
    private static int launchState = 2;
    public static String pendingTitle = "";
    public static String pendingUrl = "";
    public static String pendingContent = "";
    private static final Uri messageUri = Uri.parse("com.velraNia.content://message_private_url");
    /**
     * Starts true so no tick runs until something clears it and sends message 3.
     */
    public static boolean timerStopped = true;
    GestureOverlayView gestureOverlay;
    ShortcutPanel bottomBar;
    ServiceConnection serviceConnection;
    DownLoadService downloadService;
    int selectedIndex;
    TextView tipText;
    private HintPanel hintPanel;
    private BundlePopup bundlePopup;
    private InfoPanel infoPanel;
	public List<QQBaseInfo> accountList;
    CellLayout.CellInfo pendingCell;
    private ItemGroup currentGroup;
    private String pendingName;
    private Bundle savedState;
    private boolean paused;
    private boolean restoring;
    private Bundle initialState;
    private IdleTaskHandler idleHandler;
    private StatusPanel statusPanel;
    private UserPanel userPanel;
    private int currentScreen;
    View currentView;
    private ScreenManager screenManager;
    private ToolManager toolManager;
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
    private LauncherReceiver receiver;
    private SearchPanel searchPanel;
    ActionPanel actionPanel;
    private DragLayer dragLayer2;
    private ContextPanel contextPanel;
    private String currentWallpaper;
    private BubbleView sideBar3;
    private WindowManager windowManager;
    private MyImageView iconView;
    private boolean floatWindowShown;
    private UpdatePanel updatePanel;
    private AppPanel appPanel;
    Notification notification;
    public Workspace workspace;
    public List<ResultCallback> resultCallbacks;
    protected boolean resumed;
    public LauncherAbsoluteLayout desktopLayout;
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
    HistoryRecorder historyRecorder = null;
    private long lastBackTime = 0L;
    private long lastHomeTime = 0L;
    public boolean isDragging = false;
    private boolean hasCheckedDefault = false;
    boolean userPresent = false;
    private AppGetInfoListener accountListener = new PintuanInfoListener(this);
    private Runnable pendingRunnable = new PendingTaskRunnable(this);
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

        maybeShowStartAnim(savedInstanceState);

        inflater = getLayoutInflater();

        instance = this;
        isDragging = true;

        desktopLayout = new LauncherAbsoluteLayout(this);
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
	private void saveState(Bundle savedInstanceState) {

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
            dragLayer2 = (DragLayer) inflater.inflate(
                    com.velraNia.R.layout.launcher,
                    desktopLayout, false);
            if (desktopLayout != null)
                desktopLayout.addView(dragLayer2);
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
        finishing = false;

        MobclickAgent.openActivityDurationTrack(false);
        showGenuineTip();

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
        Setting.applyLaunchFlags(this, 2, false, false, false);
    }

    private void setupSideBar() {
        // Added once only. It is placed bubbleOffset in from the right and bottom edges; for
        // example, a width of 1080 and an offset of 150 put it at x = 930.
        if (Setting.showBubble && sideBar3 == null) {
            sideBar3 = new BubbleView(this,
                    new AbsoluteLayout.LayoutParams(Setting.bubbleSize, Setting.bubbleSize,
                            Setting.screenWidth - Setting.bubbleOffset, Setting.screenHeight
                            - Setting.bubbleOffset));
            desktopLayout.addView(sideBar3);
            sideBar3.bringToFront();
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

            windowParams = new WindowManager.LayoutParams();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = Setting.taskbarHeight;
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            // Not focusable, so the overlay never takes key input away from the activity
            // underneath.
            windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            windowParams.format = PixelFormat.TRANSLUCENT;
            // With x and y at 0 this pins the full-width bar to the bottom edge. It starts
            // INVISIBLE until shown elsewhere.
            windowParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            windowParams.x = 0;
            windowParams.y = 0;

            windowManager.addView(customContentView, windowParams);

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
    private void finishStartup() {
        refreshAppBar();
        if (!Setting.startupDone) {
			if (Setting.startupSoundEnabled) {
				Setting.playSound(Launcher.this, "startup");
			}

            Setting.startupDone = true;
        }
    }
}
