package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.BaseActivity;
import com.velraNia.MyComputer;
import com.velraNia.QQBaseInfo;
import com.velraNia.QqMainPanel;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.WebQQWnd;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.control.SelectDir;
import com.velraNia.control.StartBar;
import com.velraNia.download.DownLoadService;
import com.velraNia.download.DownloadHelper;
import com.velraNia.download.DownloadManageView;
import com.velraNia.download.DownloadTask;
import com.velraNia.download.FloatingTip;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.AppIconInfo;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.InstallReceiver;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.ApkDownloader;
import com.miraria.mobiletool.FileUtils2;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import java.lang.ref.WeakReference;
import java.util.List;

@SuppressLint("ServiceCast")
@TargetApi(Build.VERSION_CODES.FROYO)
public final class Launcher extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Request codes for activity results. Each value must stay distinct so a returned result can
     * be matched to the call that started it.
     */
    private static int cropRequestCode = 3111;
    private static int gridTierB = 3121;
    private static int cloudBackupReqCode = 1212;
    private static int cloudRestoreReqCode = 1214;
    private static int fileBackupReqCode = 1213;
    private static int fileRestoreReqCode = 1215;
    static int defaultHeight = 1216;
    private static int dialogRequestId = 2178;
    private static int folderDialogRequest = 1279;
    private static int accessibilityRequestCode = 1217;

    public static boolean isRunning = false;

    public List<QQBaseInfo> accountList;

    public LauncherAbsoluteLayout desktopLayout;

    private boolean dirty = false;

    boolean flagR = true;

    String pendingUrl = "";

    StartBar appBar;

    public QqMainPanel menuPanel = null;

    /**
     * Shared by every Launcher instance because it is static. It is assigned once and never null,
     * so the null check in refreshHomeScreen never skips the reload.
     */
    private static final DesktopIconUtil cacheHolder = new DesktopIconUtil();

    private ResultCallback chatHelper;

    ServiceConnection conn;
    View selectedView;

    private ProgressDialog progressDialog = null;
    FloatingTip downloadManager;

    public Handler handler;

    Notification notification;


    private String cachedTag;

    static Object lock = new Object();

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

    public interface ProgressListener {
        public void onStart();

        public void onProgress(float progress);

        public void onFinish();
    }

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
                        .setConfirm(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bindDownloadService(url, fileName, bindFloater, listener, context, checkNetwork);
                            }
                        })
                        .setCancel(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                // once the connection arrives. Later requests reuse the existing floater and start
                // the download directly.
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

                            // A null URL only shows the floater and starts nothing.
                            if (downUrl != null) {
                                DownloadHelper.startDownloadService(downUrl, path, mapContext, checkNet);
                                showDownloadResult(mapContext);
                            }
                        }
                    };
                    getApplicationContext().bindService(intent, conn, Service.BIND_AUTO_CREATE);

                } else if (url != null) {
                    DownloadHelper.startDownloadService(url, fileName, context,
                            bindFloater);
                    showDownloadResult(context);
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
                conn = new DownloadServiceConnection(this, url, listener, fileName, context, bindFloater);
                getApplicationContext().bindService(intent, conn,
                        Service.BIND_AUTO_CREATE);
            }
        }catch (Exception localException){

        }
    }

    private void showDownloadResult(Context context) {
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
                        new CancelListener2(this)).show();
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
        for (int i = 0; i < desktopLayout.getChildCount(); i++) {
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
                    .setCancel(getString(R.string.no), new CancelListener(this)).show();
        } catch (Exception localException) {
        }
    }

    /**
     * Despite its name, this stores and applies a new screen orientation and marks the result as
     * RESULT_OK.
     */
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
            MobileApi.updateCover(Launcher.this, Setting.getUserInfo(this).UserName, path,
                    new NoOpDownloadCallback(this));
    }

    private void backupToFile() {// 备份到文件
        String filename = "WindowsSetting_Backup_" + Setting.timestamp() + ".zip";
        SelectDir wnd = new SelectDir(this, "BackToFileDir",
                getString(R.string.SelectBackDirTips), filename,
                SelectDir.SelectMode.DirFile, new AbsoluteLayout.LayoutParams(Setting.screenWidth,
                Setting.screenHeight, 0, 0));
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
                Setting.screenWidth, Setting.screenHeight, 0, 0));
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
        } catch (Exception localException) {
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


}
