package com.velraNia.launcher;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import com.velraNia.AboutUsView;
import com.velraNia.BaseActivity;
import com.velraNia.ControlPanelView;
import com.velraNia.FlashWnd;
import com.velraNia.GestureListWnd;
import com.velraNia.LoginView;
import com.velraNia.NewsOrderSettingView;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.CustomDirPanel;
import com.velraNia.DesktopIconEditor;
import com.velraNia.FontSettingView2;
import com.velraNia.SideBarSettingView;
import com.velraNia.StartMenuAppListView;
import com.velraNia.UsageHelpView;
import com.velraNia.control.BundlePopup;
import com.velraNia.control.EffectSelectDialog;
import com.velraNia.control.NewsPopup;
import com.velraNia.control.StartBar;
import com.velraNia.control.WifiPanel;
import com.velraNia.download.FloatingTip;
import com.velraNia.mobilecircle.TaskSuspensionView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.LauncherAbsoluteLayout;

/**
 * The activity receives its own clicks, long clicks, touches and shared preference changes through
 * the listener interfaces it implements.
 */
@SuppressLint("ServiceCast")
@TargetApi(Build.VERSION_CODES.FROYO)
public final class Launcher extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {
    private static final Object dbLock = new Object();
    public static boolean finishing;
    private static int cropRequestCode = 3111;
    private static boolean isAppDrawerOpen;
    private static int gridTierB = 3121;
    private static int cloudBackupReqCode = 1212;
    private static int dialogRequestId = 2178;
    private static int accessibilityRequestCode = 1217;
    protected boolean isPaused;
    FloatingTip downloadManager;
    public Workspace workspace;
    public boolean isBootComplete = false;
    public LauncherAbsoluteLayout desktopLayout;
    public TaskSuspensionView mobileCircle;
    public boolean isDragging = false;
    public int defaultCountX = 6;
    public int defaultCountY = 6;
    int pendingCount;
    int cellCountX = 0;
    int cellCountY = 0;
    /**
     * Starts true. The placement branches in handleCommand pass its negation to addDesktopIcon and
     * addSideBarWidget.
     */
    boolean allowOverlap = true;
    StartBar appBar;
    private String photoSource = "";
    ServiceConnection serviceConnection;
    private int pageIndex = 0;
    private CellLayout.CellTarget cellLayoutTarget;
    CellLayout.CellTarget pendingCell;
    private int cellIndex = 0;
    private boolean allAppsFolder = false;
    String pendingTag = "";
    private WifiPanel bottomBar2;
    private NewsPopup controlHelper;
    private BundlePopup bundlePopup;
    private DragLayer dragLayer;
    private long lastClickTime = 0;

    private static String albumId = "";

    /**
     * Dispatches one command name to its action. The else-if chain is checked top to bottom and
     * only the first matching branch runs, so order decides which handler wins when a name is
     * tested more than once. Branches with an empty body, such as Shutdown, Search or FeedBack,
     * accept the command and do nothing. They also keep it from reaching the prefix and substring
     * tests further down.
     */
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
            ControlPanelView controlPanelView1 = new ControlPanelView(this, getWindowParams());
            openAppWindow(controlPanelView1, "ControlPanel",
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
                    MobileApi.feedBackListUrl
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

    /**
     * Refreshes theme icons whenever the observed content reports a change.
     */
    private class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            // The no-argument Handler binds to the Looper of the thread that constructs the
            // observer. It must therefore be created on a thread that has a Looper, and change
            // callbacks are delivered on that thread.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // selfChange is ignored, so every notification, including one caused by this app,
            // triggers a refresh.
            refreshThemeIcons();
        }
    }

}
