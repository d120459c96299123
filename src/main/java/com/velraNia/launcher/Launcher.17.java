package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import com.androidquery.util.XmlDom;
import com.velraNia.BaseActivity;
import com.velraNia.GestureManager;
import com.velraNia.QQFindRoomsView;
import com.velraNia.QQGroupListInfo;
import com.velraNia.QQUserInfo;
import com.velraNia.QqMainPanel;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.SuggestFriendWnd;
import com.velraNia.ValidationView;
import com.velraNia.control.AppMenuView;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.BubbleView;
import com.velraNia.control.FloatStartMenuLayout;
import com.velraNia.control.PlaceholderLayout;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.control.ShortcutPanel;
import com.velraNia.control.StartBar;
import com.velraNia.control.WarningPanel;
import com.velraNia.control.WebPanel;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.TaskSuspensionView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.findfriend.BottleListWindow;
import com.velraNia.mobilecircle.show.TaskManagerPanel;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.ixrinix.ConfigPrefs;
import com.ixrinix.onekeyshare.OneKeyShare;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;
import com.miraria.control.MyImageView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;
import com.sh.sdk.shareinstall.listener.AppGetInfoListener;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.sourceforge.simcpux.MD5Util;

@SuppressWarnings("deprecation")
@SuppressLint("ServiceCast")
@TargetApi(Build.VERSION_CODES.FROYO)
public final class Launcher extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener {
    static Object lock = new Object();
    private final ContentObserver layoutObserver = new LayoutObserver();
    public Workspace workspace;
    public LauncherAbsoluteLayout desktopLayout;
    public TaskSuspensionView mobileCircle;
    public static FloatStartMenuLayout customContentView;
    public Handler handler;
    public static boolean isRunning = false;
    ShortcutPanel bottomBar;

    View selectedView;
    GestureOverlayView gestureOverlay;

    GestureManager gestureManager;
    private String pendingTag;
    private int qqWndTop;
    private AppMenuView startMenu;
    StartBar appBar;
    private DragLayer dragLayer2;
    private PlaceholderLayout bottomBar3;
    private BubbleView sideBar3;
    private WindowManager windowManager;
    private WarningPanel clockPanel;

    private boolean longPressEnabled = true;
    private MyImageView iconView;
    private float densityScale = 0.5f;
    private boolean stateChanged = false;
    private boolean desktopDoubleTapped = false;
    private Typeface typeface = null;
    private boolean calendarShown = false;
    private boolean editMode = false;
    LauncherAppWidgetInfo dialogHolder = null;
    private long firstTapTime = 0;
    private long lastClickTime = 0;

    public boolean isDragging = false;
    private boolean bubbleShown = false;


    private static final Uri messageUri = Uri.parse("com.velraNia.content://message_private_url");

    private String cachedTag;

    boolean hasCheckedDefault = false;

    private AppGetInfoListener accountListener = new PintuanInfoListener(this);

    private Runnable deferredTask = new DeferredTask(this);

    public QqMainPanel menuPanel = null;

    /**
     * Any change to the observed content refreshes the theme icons on the handler created with
     * this observer.
     */
    private class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            refreshThemeIcons();
        }
    }

    /**
     * Any change to the observed layout content rebuilds the shortcuts.
     */
    private class LayoutObserver extends ContentObserver {
        public LayoutObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            refreshShortcuts();
        }
    }

    public interface ProgressListener {
        void onStart();

        void onProgress(float persent);

        void onFinish();
    }

    /**
     * Holds the launcher weakly so queued messages do not keep a finished activity alive; messages
     * arriving after it is collected are dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<Launcher> launcherRef;

        MessageHandler(Launcher launcher) {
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
                        new QQMsgNotifier(launcher).show(msg);
                    }
                    break;
                }
                // Each tick schedules the next one 1000 ms later, so one message keeps the clock
                // running until clockStopped is set.
                case 3: {
                    // Repeats every second until the clock is stopped
                    if (Launcher.clockStopped) {
                        return;
                    }
                    launcher.onClockTick();
                    sendEmptyMessageDelayed(3, 1000L);
                    break;
                }
                default:
                    break;
            }
        }
    }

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
            CircleMenuView mobileCircle = (CircleMenuView) ((BaseWindow) wnd)
                    .getContent();
            return mobileCircle;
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
                    List<QQGroupListInfo> list = QqNetworkApi
                            .parseRoomList(this, null, doc);
                    return list;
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
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
        final WebPanel webView = new WebPanel(this,
                new AbsoluteLayout.LayoutParams(-2, -1, 0, 0),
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
                new AbsoluteLayout.LayoutParams(-2, -1, 0, 0),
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
                                    .widgetType
                                    .equals("SideBarUserStatus")) {
                                ((CellScreen) tmpView).onRelease();
                            }

                            if (((CellScreen) tmpView)
                                    .widgetType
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
                                String data1, int index, boolean bShowTitle) {
        // Without free space on the workspace the widget is dropped silently.
        if (!hasFreeSpace() || workspace == null)
            return;

        Bitmap bmp = null;
        // The image is decoded and scaled to 256x256 on the calling thread; only tile creation is
        // posted to the handler.
        bmp = Setting.scaleBitmap(Setting.decodeImage(data1), 256, 256);
        this.handler.post(new CreateTileRunnable(this, index, url, image, title, data1, bmp));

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
}
