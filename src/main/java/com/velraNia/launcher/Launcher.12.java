package com.velraNia.launcher;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import com.velraNia.BaseActivity;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.PlaceholderLayout;
import com.velraNia.control.SelectDir;
import com.velraNia.control.DownloadPanel;
import com.velraNia.control.AppMenuView;
import com.velraNia.control.VolumeView;
import com.velraNia.control.WarningPanel;
import com.velraNia.control.WifiPanel;
import com.velraNia.newmobiletool.AppIconInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.mobiletool.Setting.Bounds;
import com.miraria.mobiletool.Setting.SystemStyle;

/**
 * Launcher activity that owns the desktop layout and positions its children by tag prefix: "Wnd_"
 * windows, "SelectDir", "DownloadProcessBar", "SearchPngIcon", "GuessAppTips", "MenuPanel_",
 * "StartMenu", "WifiPanel".
 */
@SuppressLint("ServiceCast")
@TargetApi(Build.VERSION_CODES.FROYO)
public final class Launcher extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, android.view.View.OnClickListener, android.view.View.OnLongClickListener, android.view.View.OnTouchListener {

    /**
     * Passed negated to addCellItem, so the default true sends false there.
     */
    boolean allowOverlap = true;
    private com.velraNia.control.ShortcutPanel bottomBar;
    private WifiPanel bottomBar2;
    private PlaceholderLayout bottomBar3;
    private static class PendingItem {
        public int cellX;
        public int cellY;
        public String label;

        PendingItem() {
            // -1 in both cells marks an item with no cell assigned yet.
            cellX = -1;
            cellY = -1;
        }
    }

    private class SettingsObserver extends ContentObserver {

        public SettingsObserver() {
            // The Handler binds to the constructing thread's looper, so onChange runs on that
            // thread.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            refreshThemeIcons();
        }
    }


    private class LayoutObserver extends ContentObserver {

        public LayoutObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            refreshShortcuts();
        }
    }

    /**
     * Built during activity construction, so its callbacks arrive on the main thread.
     */
    private final ContentObserver layoutObserver = new LayoutObserver();
    public Workspace workspace;
    View selectedView;
    static int defaultHeight = 1216;

    private String pendingTag;
    int defaultScreen = 0;
    com.velraNia.control.StartBar appBar;
    private AppMenuView startMenu;
    private WarningPanel clockPanel;
    private com.velraNia.control.VolumeView sideBar;
    private com.velraNia.control.CalendarPanel calendarPanel;

    private SpannableStringBuilder editableText = null;
    private boolean bubbleShown = false;
    public LauncherAbsoluteLayout desktopLayout;
    private LauncherAppWidgetHost appWidgetHost;
    public Handler handler;
    private Bundle savedState;
    Notification notification;
    CellLayout.CellTarget pendingCell;

    /**
     * Recomputes screen metrics and re-places every known child; does nothing until desktopLayout
     * exists.
     */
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

            if (bottomBar3 != null) {
                bottomBar3.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(350), Setting.scale(270), Setting.screenWidth - Setting.scale(350), Setting.workAreaHeight - Setting.scale(200)));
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
                        BaseWindow bw = (BaseWindow) (BaseWindow) desktopLayout.getChildAt(i);
                        bw.applyLayout(createWindowParams(bw.title));

                    } else if (tag.startsWith("SelectDir")) {
                        SelectDir sd = (SelectDir) desktopLayout.getChildAt(i);
                        sd.applyLayout(new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.workAreaHeight, 0, Setting.isApi19Plus ? Setting.statusBarHeight : 0));

                    } else if (tag.startsWith("DownloadProcessBar")) {
                        com.miraria.control.DownloadProgressBar dp = (com.miraria.control.DownloadProgressBar) desktopLayout.getChildAt(i);
                        dp.applyLayout(new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.workAreaHeight, 0, Setting.isApi19Plus ? Setting.statusBarHeight : 0));

                    } else if (tag.startsWith("SearchPngIcon")) {
                        // The "SearchPngIcon" tag is carried by a DownloadPanel, not by an icon
                        // view.
                        DownloadPanel dp = (DownloadPanel) desktopLayout.getChildAt(i);
                        dp.applyLayout(new AbsoluteLayout.LayoutParams(Setting.screenWidth, Setting.workAreaHeight, 0, Setting.isApi19Plus ? Setting.statusBarHeight : 0));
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

    private void resetDesktop() {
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
        if (bottomBar2 == null) {
            bottomBar2 = new WifiPanel(this, new AbsoluteLayout.LayoutParams(Setting.scale(294), Setting.scale(410), 0, Setting.workAreaHeight - Setting.scale(410)));
            // This tag keeps the panel open through dismissPanels, dismissTopPanel and hidePanels.
            bottomBar2.setTag("WifiPanel");
            if (desktopLayout != null)
                desktopLayout.addView(bottomBar2);
        }
        Bounds p = Setting.getBounds(bottomBar2);
        Bounds r = Setting.getBounds(appBar);
        int targetL = right;
        // With r.right = 1080, width 294 and right = 900, the gap of 180 is too small, so left
        // becomes 786 minus edgeMargin.
        if (r.right - targetL <= p.width) {
            targetL = r.right - p.width - Setting.edgeMargin;
        }
        bottomBar2.setVisibility(View.VISIBLE);
        bottomBar2.setLayoutParams(new AbsoluteLayout.LayoutParams(p.width, p.height, targetL, r.top - p.height));
        bottomBar2.bringToFront();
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
            pendingCell.groupId = groupID;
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
            pendingCell.groupId = groupID;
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
                (Build.VERSION.SDK_INT <= 13) ? ""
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

}
