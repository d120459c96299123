package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import com.velraNia.BaseActivity;
import com.velraNia.FontSettingView2;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.AppBar;
import com.velraNia.control.AppMenuView;
import com.velraNia.control.BundlePopup;
import com.velraNia.control.CalendarPanel;
import com.velraNia.control.MouseCursorSelectDialog;
import com.velraNia.control.NewsPopup;
import com.velraNia.control.NotifyBubbleView;
import com.velraNia.control.SelectDir;
import com.velraNia.control.VolumeView;
import com.velraNia.control.WarningPanel;
import com.velraNia.control.WifiPanel;
import com.velraNia.mobilecircle.TaskSuspensionView;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@SuppressLint("ServiceCast")
@TargetApi(8)
public final class Launcher extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {

    public static boolean isRunning;

    public static Launcher instance;

    public static boolean finishing;

    private NewsPopup controlHelper;
    private BundlePopup bundlePopup;
    private NotifyBubbleView notifyBubbleView;

    CellLayout.CellTarget pendingCell;
    private LauncherItem currentItem;
    private boolean dialogShowing;

    private VolumeView sideBar;
    private WifiPanel bottomBar2;
    private DragLayer dragLayer;
    private CellLayout.CellTarget cellLayoutTarget;
    private AppWidgetManager appWidgetManager;
    private LauncherAppWidgetHost appWidgetHost;
    private AppMenuView startMenu;
    AppBar appBar;
    private WarningPanel clockPanel;
    private CalendarPanel calendarPanel;

    public Workspace workspace;

    protected boolean isPaused;

    public LauncherAbsoluteLayout desktopLayout;

    public TaskSuspensionView mobileCircle;

    public Handler handler;

    private long lastActionTime = 0L;
    private final ContentObserver shortcutObserver = new ShortcutObserver();
    private String pendingTitle = "";
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    int touchOffsetX = 0;
    int touchOffsetY = 0;
    boolean allowOverlap = true;
    public boolean desktopLoaded = false;

    public int rowCount = 6;

    private Runnable delayedTask = new WallpaperUpdateTask(this);

    private long startTime = Calendar.getInstance().getTimeInMillis();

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

    /**
     * Built in a field initializer, so it is constructed on the thread that creates the activity,
     * and its callbacks arrive there.
     */
    private class ShortcutObserver extends ContentObserver {
        public ShortcutObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Launcher.this.refreshShortcuts();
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
        } catch (Exception localException) {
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
    private CellLayout.CellTarget findCellForScreen(int i) {
        CellLayout.CellTarget cellLayout = Setting.findFreeCell(
                (workspace.hasCustomContent() && workspace.getCurrentScreen() >= 1) ? workspace
                        .getCurrentScreen() - 1 : workspace.getCurrentScreen(),
                i, true);
        return cellLayout;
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
            final String className2 = info.loadLabel(manager).toString();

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
                            .putExtra(Intent.EXTRA_SHORTCUT_NAME, className2);
                }
            } else {
                creatShortCutIntent
                        .putExtra(Intent.EXTRA_SHORTCUT_NAME, className2);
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
            String soundPath = Setting.ringDir;
            String[] files = FileUtils2.listFiles(soundPath, new String[]{"mp3"});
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

        this.postQQRefresh(Setting.adjustScreen);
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
        } catch (Exception localException) {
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
        if (bottomBar2 != null) {
            if (bottomBar2.getParent() != null)
                ((ViewGroup) bottomBar2.getParent()).removeView(bottomBar2);

            bottomBar2 = null;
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
}
