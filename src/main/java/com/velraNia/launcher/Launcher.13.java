package com.velraNia.launcher;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import com.velraNia.BaseActivity;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.control.WebPanelView;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.control.EventPool;
import java.util.Calendar;

/**
 * The desktop activity. It builds its popup menus as nested Object[] trees and shows them as
 * panels inside desktopLayout. The annotation suppresses lint's ServiceCast check for the whole
 * class.
 */
@SuppressLint("ServiceCast")
@TargetApi(8)
public final class Launcher extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {
    private CellLayout.CellTarget cellLayoutTarget;

    private boolean mRestoring;
    private boolean mWaitingForResult;
    /**
     * Set once by initSlipEffect and never cleared in this class.
     */
    private boolean slipEffectInitialized = false;

    // Main container
    private DragLayer dragLayer;
    public LauncherAbsoluteLayout desktopLayout;
    public int cellCountY2 = 6;

    /**
     * Only consulted when Setting.useLocalDefaultLauncherFlag is set. It decides whether the set
     * or the cancel default-launcher entry is offered.
     */
    private boolean bubbleShown = false;

    /**
     * Taken at construction, then overwritten each time showMenu() runs.
     */
    private long startTime = Calendar.getInstance().getTimeInMillis();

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
        Object[] ret = new Object[]{
                getString(R.string.MenuUsage) + "-:Usage",
                getString(R.string.MenuCheckNewVersion) + ":CheckNewVersion",
                getString(R.string.MenuReInstall) + ":ReInstall",
                getString(R.string.MenuUninstallMe) + "-:UninstallMe",
                getString(R.string.MenuAboutMe) + "..:AboutMe"
        };
        return ret;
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
            // A getVisibility() of 0 is View.VISIBLE. While any visible child has a tag starting
            // with "Wnd_", the menu is not built and the slip effect is not initialised.
            if (desktopLayout.getChildAt(i).getTag() != null && desktopLayout.getChildAt(i).getTag().toString().startsWith("Wnd_") && desktopLayout.getChildAt(i).getVisibility() == 0)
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
        Object[] menuDesktop1 = new Object[]{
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


        Object[] menuDesktop2 = new Object[]{
                getString(R.string.MenuScreenOrientation) + ":ScreenOrientation",
                new Object[]{
                        getString(R.string.MenuScreenLandscape) + ":ScreenLandscape",
                        getString(R.string.MenuScreenPortrait) + "-:ScreenPortrait",
                        getString(R.string.MenuScreenAuto) + ":ScreenAuto"
                }
        };
        Object menuDesktop3 = getString(R.string.MenuRefresh) + "-:Refresh";
        Object[] menuDesktop4 = new Object[]{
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
        Object[] menuDesktop5 = new Object[]{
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
        Object[] menuDesktop6 = new Object[]{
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

        Object[] menuDesktop7 = new Object[]{
                getString(R.string.MenuDesktopConfig) + "-:MenuNewAdd",
                new Object[]{
                        /* >>>>>>>>>>>>>>>>>>>>>>>>>>>> 桌面滑屏效果 */
                        android.os.Build.VERSION.SDK_INT <= 13 ? "" : new Object[]{getString(R.string.deskslipeffect) + ":MenuNewAdd",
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
        Object menuDesktop8 = getString(R.string.MenuReboot)
                + "..:Reboot";
        Object menuDesktop9 = getString(R.string.DeskControlPanel)
                + "..:DeskControlPanel";
        Object menuDesktop10 = getString(R.string.WndTaskManager)
                + ":TaskManager";
        Object[] menuDesktop11 = new Object[]{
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
        Object resource10 =
                (Setting.useLocalDefaultLauncherFlag && !bubbleShown || !Setting.useLocalDefaultLauncherFlag && !JsonParser.isDefaultLauncher(this))
                        ? getString(R.string.pref_title_adw_setdefault)
                        + ":SetDefaultLauncher"
                        : "";

        // Never empty. The label and identifier switch between the cancel and set forms depending
        // on JsonParser.isHomeDefaultLauncher.
        Object resource10_1 =
                (JsonParser.isHomeDefaultLauncher(this))
                        ? getString(R.string.pref_title_adw_home_cancel)
                        + ":SetHomeDefaultLauncher_cancel"
                        : getString(R.string.pref_title_adw_home)
                        + ":SetHomeDefaultLauncher";

        // This is the exact negation of resource10's condition. So in any state exactly one of the
        // set and cancel entries is a real item, and the other is "".
        Object resource11 =
                (Setting.useLocalDefaultLauncherFlag && bubbleShown || !Setting.useLocalDefaultLauncherFlag && JsonParser.isDefaultLauncher(this))
                        ? getString(R.string.pref_title_adw_setdefault_cancel)
                        + ":SetDefaultLauncher_cancel"
                        : "";

        // Fills the three placeholder slots. The first two may still be "", but the third always
        // holds an item.
        menuDesktop11[0] = resource10;
        menuDesktop11[1] = resource11;
        menuDesktop11[2] = resource10_1;
        // Entries reach PopupMenuPanel in this order, with the three default-launcher slots last.
        Object[] menuDesktop =
                new Object[]{
                        menuDesktop1, menuDesktop2, menuDesktop3, menuDesktop4,
                        menuDesktop5, menuDesktop6, menuDesktop7, menuDesktop8,
                        menuDesktop9, menuDesktop10, menuDesktop11[0],
                        menuDesktop11[1], menuDesktop11[2],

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

    /**
     * Handler() with no Looper argument binds to the looper of the thread that constructs it. This
     * observer must therefore be created on a thread that has a looper, and onChange runs on that
     * thread.
     */
    private class SettingsObserver extends ContentObserver {

        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // selfChange is not checked, so every change, including ones this process caused,
            // triggers refreshThemeIcons.
            refreshThemeIcons();
        }

    }
}
