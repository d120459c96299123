package com.velraNia.launcher;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import com.velraNia.BaseActivity;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.FloatStartMenuLayout;
import com.velraNia.control.MenuPanel;
import com.velraNia.download.DownLoadService;
import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.AppIconInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Main desktop activity. It handles taps, long presses, touches and shared-preference changes for
 * the desktop views.
 */
@SuppressLint("ServiceCast")
@TargetApi(8)
public final class Launcher extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    public static FloatStartMenuLayout floatStartMenu;
    public static WindowManager.LayoutParams windowParams;
    public static Intent pendingIntent;

    public static int dragMode;
    private static String albumId = "";

    public static boolean isRunning;
    public static Launcher instance;
    ServiceConnection serviceConnection;
    public LauncherAbsoluteLayout desktopLayout;
    com.velraNia.control.ShortcutPanel bottomBar;
    DownLoadService downloadService;
    int pendingCount;

    public Handler handler;

    private boolean dialogShowing;
    private long lastActionTime = 0L;
    private BaseInfo dragState;

    View selectedView;
    public Workspace workspace;
    private DragLayer dragLayer;
    private CellLayout.CellTarget cellLayoutTarget;

    protected boolean isPaused;
    boolean allowOverlap = true;
    private boolean closeOnHome = true;
    private boolean forceStopAllowed = true;
    private boolean homeClickEnabled = true;
    public boolean isBootComplete = false;

    private boolean previewEnabled = true;

    private float densityScale = 0.5F;
    private boolean wallpaperScrollEnabled = true;
    private boolean keepAppsRunning = false;
    // home screen icon grid size
    private int columnCount = 3;
    public int rowCount = 6;
    public int cellCountX = 6;

    private boolean restoring = false;
    private boolean editMode = false;
    private long firstTapTime = 0L;
    private long lastClickTime = 0L;
    public boolean busy = false;

    /**
     * One instance is shared by all Launcher instances for the life of the process.
     */
    private static final com.velraNia.launcher.DesktopIconUtil cacheHolder = new com.velraNia.launcher.DesktopIconUtil();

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
                String localPath = DownloadHelper.buildSavePath(Launcher.this, path, cacheName);
                File apkFile = new File(localPath);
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
            MenuPanel frm = new MenuPanel(this, menuItems);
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
        if (Setting.sdkInt <= 14) {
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
            MenuPanel frm = new MenuPanel(this, vemenu2);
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
            if (info.cell instanceof com.miraria.control.IconView) {
                Object o = info.cell.getTag();
                if (o instanceof com.velraNia.launcher.ShortcutInfo) {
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
        Object o = selectedView.getTag();

        String tag = "";
        if (o instanceof com.velraNia.launcher.ShortcutInfo) {
            com.velraNia.launcher.ShortcutInfo oo = (com.velraNia.launcher.ShortcutInfo) o;
            tag = oo.intent.toUri(0);
        }
        String appName = AppIconInfo.parsePackageName(tag);


        String mm = (info.cell instanceof CellScreen) ? "" : (getString(R.string.MenuButtonRename) + ":ButtonRename");
        // Uninstall is offered only for a parsed package name and never for URIs containing
        // "wincustome".
        String mm2 = (!appName.equals("") && !tag.contains("wincustome")) ? (getString(R.string.ex_flauncher_uninstall) + ":UninstallMe") : "";

        // Custom folders get the plain delete label. Every other cell gets the label with "-"
        // inserted before the tag.
        String mmDelete = getString(R.string.MenuButtonDelete) + (((info.cell instanceof CellScreen) || tag.contains("CustomeFileFolder")
                        || tag.contains("CustomeFolder")) ? "" : "-") + ":ButtonDelete";

        Object mm3 = getString(R.string.MenuUpdateAppIconFun) + ":UpdateAppIconFun";
        Object mm_1 = new Object[]{getString(R.string.MenuUpdateAppIconOnline) + ":UpdateAppIconOnline",
                getString(R.string.MenuUpdateAppIconLocal) + ":UpdateAppIconLocal",
                getString(R.string.MenuRestoreToDefault) + ":RestoreToDefaultAppIcon",
        };
        // A two-element array of a title and a child array is how a nested menu is expressed. The
        // browser entries below use the same shape.
        mm3 = new Object[]{mm3, mm_1};

        Object mm4 = "";
        // The default-browser submenu appears only for the DeskIE shortcut; elsewhere the slot
        // stays an empty string.
        if (tag.contains("DeskIE")) {
            Object mIE = getString(R.string.SetDefaultBrowser) + ":SetDefaultBrowser";
            Object mWin7IE = getString(R.string.MenuWindows7IE) + ":Windows7IE";
            Object mUcWeb = getString(R.string.MenuUcWeb) + "-:UcWeb";
            Object mManual = getString(R.string.SetDefaultBrowserByManual) + ":BrowserByManual";
            mm4 = new Object[]{mIE, new Object[]{mWin7IE, mUcWeb, mManual}};
        }

        Object mSetButtonStyle = (info.cell instanceof CellScreen) || tag.contains("CustomeFileFolder")
                || tag.contains("CustomeFolder") ? "" : (getString(R.string.MenuSetButtonStyle) + ":SetButtonStyle");
        Object[] menuItems4 = new Object[]{mm, mm2, mmDelete, mm3, mm4, mSetButtonStyle};

        MenuPanel frm = new MenuPanel(this, menuItems4);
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
        updateState(false);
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
                return (new AddItemDialogListener()).createDialog();
            case 2:
                return (new RenameFolderDialog()).createDialog();
            case 3:
                return (new GroupChoiceListener()).createDialog();
            case 4:
                return (new RenameGroupDialog()).createDialog();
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
        rowCount = GestureSettings.getRowCount(this);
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
    private void reapplyPreferences() {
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

    public interface ProgressListener {
        void onStart();

        void onProgress(float percent);

        void onFinish();
    }

    /**
     * Must be constructed on a thread with a Looper, since new Handler() binds to the current
     * thread. Any change refreshes the theme icons.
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

}
