package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import com.velraNia.BaseActivity;
import com.velraNia.FlashWnd;
import com.velraNia.InstalledAppsWnd;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.DesktopPanel;
import com.velraNia.control.FloatStartMenuLayout;
import com.velraNia.control.StartBar;
import com.velraNia.mobilecircle.tool.PayDialog;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobiletool.VoicePathHolder;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.newmobiletool.PrefsHelper;
import com.velraNia.newmobiletool.ThreadPool;
import com.velraNia.newmobiletool.UserInfoState;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.ixrinix.CenterDataParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.LauncherResultActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ServiceCast")
@TargetApi(Build.VERSION_CODES.FROYO)
public final class Launcher extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    public static FloatStartMenuLayout customContentView;
	private ProgressDialog progressDialog = null;

    private String photoSource = "";

    private static int REQUEST_PICK_WALLPAPER = 3111;
    private static int REQUEST_CODE_CROP_PHOTO = 3121;
    private static int REQUEST_CLOUD_PHOTO=1212;
    private static int REQUEST_PHOTO_BACKUP=1213;
    private static int REQUEST_PHOTO_RESTORE=1215;
    static int REQUEST_CAPTURE_PHOTO=1216;
    private static int REQUEST_CAPTURE_BACKUP_PHOTO=2178;
    private static int REQUEST_PICK_WALLPAPER2 = 1279;
    private static int REQUEST_CAPTURE_PHOTO2 = 1217;

    public static int requestCodeRoot = 1122;

    public Workspace workspace;

    public LauncherAbsoluteLayout desktopLayout;
    public static boolean isRunning;

    public static Launcher instance;
    public static boolean finishing;

    public Handler handler;

    int cellCountX = 0;
    int cellCountY = 0;

    boolean allowOverlap = true;

    private boolean dirty = false;

    public boolean isBootComplete = false;

    public int rowCount = 6;
    public int cellCountY2 = 6;

    private boolean editMode = false;

    public boolean isDragging = false;

    protected boolean restoring;

    private DesktopPanel desktopPanel;

    private Runnable deferredTask = new LauncherTask(this);

    private LauncherAppWidgetHost appWidgetHost;

    private String tempName;

    // Whether the last boot saw a different locale or mobile network than the stored one
    private static boolean isAppDrawerOpen;

    private boolean cropMode;


    public static interface ProgressListener {
        void onStart();
        void onProgress(float percentComplete);
        void onFinish();
    }

    static Object lock = new Object();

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
        } catch (Exception localFileNotFoundException1) {
        }
        finally
        {
            if (dis != null) {
                try {
                    dis.close();
                }
                catch (Exception localIOException3)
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
            dos = new DataOutputStream(context.openFileOutput("launcher.preferences", 0));

            dos.writeUTF(pendingItem.label);
            dos.writeInt(pendingItem.cellX);
            dos.writeInt(pendingItem.cellY);
            dos.flush();
        } catch (FileNotFoundException localFileNotFoundException1) {
        } catch (IOException localIOException1) {
            context.getFileStreamPath("launcher.preferences").delete();
        }
        finally
        {
            if (dos != null) {
                try {
                    dos.close();
                }
                catch (IOException localIOException4) {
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

    CellLayout.CellTarget pendingCell;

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

               String filename=Setting.appDataPath+".qqimage/"+tempName;
               cropImage(resolveImageFile(filename,data));
            }
            return;
        }
        if(requestCode==REQUEST_PHOTO_RESTORE){

            if(resultCode== android.app.Activity.RESULT_OK) {

                String filename=resolveImageFile(Setting.imageDirPath+tempName,data);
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
            handleCapturedPhoto();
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

                        if (ToolHelper.isFontFlag(Setting.pendingPayItem.flag)) {
                            try {
                                ((CenterDataParser.PayInfo) PayDialog.payInfo).mobi = 0;
                                ((CenterDataParser.PayInfo) PayDialog.payInfo).price = "0";
                                ToolHelper.showFontDownload(this, (CenterDataParser.PayInfo) PayDialog.payInfo);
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
            if (grantResults.length > 0 && grantResults[0] == 0)
                captureImageFromCamera(cropMode,cellCountX,cellCountY);
        }
        if (requestCode == REQUEST_PICK_WALLPAPER2) {
            if (grantResults.length > 0 && grantResults[0] == 0)
                pickImageFromGallery(cropMode,cellCountX,cellCountY);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void saveAndRefresh(String key, String value, boolean applyChange) {
        PrefsHelper.save(this, key, value);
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
        String imagePath = resolveImageFile(Setting.appDataPath + ".qqimage/" + tempName, data);
        if (cropMode) {
            cropMode = false;
            tempName = System.currentTimeMillis() + ".jpg";
            String cropPath = Setting.appDataPath + ".qqimage/" + tempName;
            startActivityForResult(buildCropToFileIntent(Uri.fromFile(new File(imagePath)), cropPath), REQUEST_CLOUD_PHOTO);
        } else if (photoSource != null && "StartmenuPhoto".equals(photoSource)) {
            File photoFile = new File(imagePath);
            if (photoFile.exists()) {
                ThreadPool.getInstance().execute(new StartMenuPhotoTask(this, photoFile));
            }
            photoSource = "";
        } else {
            ThreadPool.getInstance().execute(new QQImageTask(this, imagePath));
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
        public void onChange(boolean paramBoolean) {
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

        if(UserInfoState.initialized){
            UserInfoState.initialized = false;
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
        } catch (Exception localException1) {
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

    public void reloadSettings2(){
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
        } catch (Exception localException) {
        }
    }

    public void setDragEnabled(boolean paramBoolean)
    {
        if (this.desktopLayout.getParent() != null)
            if ((this.desktopLayout.getParent().getParent() != null) && 
                    (this.desktopLayout.getParent().getParent().getParent() != null) && 
                    ((this.desktopLayout.getParent().getParent().getParent() instanceof ViewGroup)))
            {
                ViewGroup localViewGroup = (ViewGroup)this.desktopLayout.getParent().getParent().getParent();
                for (int i = 0; i < localViewGroup.getChildCount(); i++)
                {
                    View localObject = localViewGroup.getChildAt(i);
                    if ((localObject instanceof RelativeLayout)) {
                        localObject.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
                    }
                }
            }
    }

    static class LauncherHandler extends Handler{

        WeakReference<Launcher> launcherRef;

        LauncherHandler(Launcher info){
            launcherRef = new WeakReference<Launcher>(info);
        }

        @Override
        public void handleMessage(Message msg) {
            Launcher launcher = launcherRef.get();
            if(launcher == null)
                return;
            switch (msg.what){
                case 2:
                    QQMsg newMsg = (QQMsg) msg.obj;
                    if (newMsg != null) {
                        QQMsgDao dao = new QQMsgDao(launcher);
                        dao.insertMessage(newMsg);
                    }
                    break;
                case 3:
                    if(isFirstRun){
                        return;
                    }
                    launcher.checkNetworkState();
                    sendEmptyMessageDelayed(3,1000);
                    break;
                default:
                    break;
            }
        }
    }


    private boolean changing;

    Notification notification;

    private boolean dialogShowing;

    private boolean isNotFullscreen(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return !imm.isFullscreenMode();
    }

}
