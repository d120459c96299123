package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.BaseActivity;
import com.velraNia.HomeLauncherHelper;
import com.velraNia.LoginView;
import com.velraNia.QQBaseInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.WindowsIE;
import com.velraNia.control.NewsPopup;
import com.velraNia.control.NotifyBubbleView;
import com.velraNia.control.WarningPanel;
import com.velraNia.download.DownLoadService;
import com.velraNia.download.DownloadHelper;
import com.velraNia.launcher.callback.ImageCacheManager;
import com.velraNia.mobilecircle.TaskSuspensionView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.BuyVideoDialog;
import com.velraNia.mobilecircle.tool.PayDialog;
import com.velraNia.mobilecircle.tool.ResultCallback;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.NewsQueue;
import com.ixrinix.CenterDataParser;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.ToastUtils;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("ServiceCast")
@TargetApi(8)
public final class Launcher extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private static final String COMDOWNLOADERID = "com.velraNia.com_download";
    private static final String COMDOWNLOADERURL = "url";
    private static final String COMDOWNLOADERTYPE = "type";
    private static final String COMDOWNLOADSHOWWND = "isShowWnd";
    private static int cropRequestCode = 3111;
    private static int gridTierB = 3121;
    private static int dialogRequestId = 2178;
    private static int folderDialogRequest = 1279;
    private static String albumId = "";
    public static boolean isRunning;
    public static Launcher instance;
    static Object lock = new Object();
    private static final Object dbLock = new Object();
    public static boolean isFirstRun = true;
    DownLoadService downloadService;
    int pendingCount;
    private NewsPopup controlHelper;
    private NotifyBubbleView notifyBubble;
    public List<QQBaseInfo> accountList;
    private BaseInfo dragState;
    private boolean dialogShowing;
    private ResultCallback chatHelper;
    private LauncherAppWidgetHost appWidgetHost;
    private MyImageView iconView;
    private boolean cropMode;
    private WarningPanel clockPanel;
    Notification notification;
    public Workspace workspace;
    protected boolean isPaused;
    public TaskSuspensionView mobileCircle;
    public Handler handler;
    private ProgressDialog progressDialog = null;
    private boolean allAppsFolder = false;
    private boolean flagP = false;
    private boolean closeOnHome = true;
    public int rowCount = 6;
    public int cellCountY2 = 6;
    private boolean bubbleShown = false;
    boolean hasCheckedDefault = false;
    private long startTime = Calendar.getInstance().getTimeInMillis();
    String pendingUrl = "";
    String lastIntent = "";
    public int currentPage = 0;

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

    public interface ProgressListener {
        void onStart();

        void onProgress(float percent);

        void onFinish();
    }

    static class LauncherHandler extends Handler {
        WeakReference<Launcher> launcherRef;

        LauncherHandler(Launcher launcher) {
            launcherRef = new WeakReference<Launcher>(launcher);
        }

        @Override
        public void handleMessage(Message message) {
            Launcher launcher = launcherRef.get();
            if (launcher == null) return;
            switch (message.what) {
                case 2:
                    QQMsg msg = (QQMsg) message.obj;
                    if (msg != null) {
                        new QQMsgDao(launcher).insertMessage(msg);
                    }
                    break;
                case 3:
                    if (isFirstRun) return;
                    launcher.checkNetworkState();
                    sendEmptyMessageDelayed(3, 1000L);
                    break;
                default:
                    break;
            }
        }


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
                    String path = Setting.imageDir + "wndbg.jpg";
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
                                        } catch (Exception localException) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception localException1) {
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
                } catch (Exception localException2) {
                }
            } else if (intent.getAction().equals("com.sharearticle.success")) {
                launcher.onFinishLoading();
            } else if (intent.getAction().equals("WEICHAT_PAY_THEME_ACTION")) {
                if (Setting.themeConfig != null) {
                    if (ToolHelper.isFontFlag(Setting.themeConfig.fontFlag)) {
                        try {
                            ((CenterDataParser.PayItem) PayDialog.payInfo).mobi = 0;
                            ((CenterDataParser.PayItem) PayDialog.payInfo).price = "0";
                            ToolHelper.showFontDownload(launcher, (CenterDataParser.PayItem) PayDialog.payInfo);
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
                } catch (Exception localException3) {
                }
            }
        }
    }

    private class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.refreshThemeIcons();
        }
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

    private static class PendingItem {
        public int cellX = -1;
        public int cellY = -1;
        public String label;
    }


    private class AddItemDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
        private AddItemListAdapter addItemAdapter;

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
                int i = ImageCacheManager.getInstance().addGroup(groupName);
                GestureSettings.setGroupIndex(Launcher.this, i);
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

}
