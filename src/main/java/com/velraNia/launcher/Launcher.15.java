package com.velraNia.launcher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.SeekBar;
import com.velraNia.BaseActivity;
import com.velraNia.FlashWnd;
import com.velraNia.R;
import com.velraNia.RandomWallpaperView;
import com.velraNia.Setting;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.ControlPanel;
import com.velraNia.control.StartBar;
import com.velraNia.control.VolumeView;
import com.velraNia.control.WifiPanel;
import com.velraNia.mobilecircle.ResetPasswordView;
import com.velraNia.mobilecircle.SmsVerificationView;
import com.velraNia.mobilecircle.TaskSuspensionView;
import com.velraNia.mobilecircle.ThemeListView2;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.widget.LauncherAbsoluteLayout;
import com.miraria.control.CheckBoxGroup;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.StringUtils2;

@SuppressLint("ServiceCast")
@TargetApi(8)
public final class Launcher extends BaseActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener,
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    public Workspace workspace;

    int cellCountX = 0;
    int cellCountY = 0;

    public LauncherAbsoluteLayout desktopLayout;

	public Handler handler;
	public TaskSuspensionView mobileCircle;
	private int cellIndex = 0;

	private boolean allAppsFolder = false;
	private static boolean isAppDrawerOpen = false;

    private Bundle savedState;
    private DeferredLoadHandler launcherHandler;

	private boolean flagN = false;

	public int rowCount = 6;
	public int cellCountY2 = 6;

	private static int gridTierB = 3121;

	private Typeface typeface = null;
	private boolean flagBd = false;

    private static int cropRequestCode = 3111;
    private static int cloudBackupReqCode = 1212;
	private boolean editMode = false;

	private VolumeView sideBar;
	private WifiPanel bottomBar2;
	private ControlPanel controlPanel;
	StartBar appBar;
	private LauncherReceiver receiver;

	public static boolean isRunning = false;
	public static boolean finishing = false;

    LauncherAppWidgetInfo dialogHolder = null;
    private AppWidgetManager appWidgetManager;
    private LauncherAppWidgetHost appWidgetHost;

    public boolean isActive = false;

    public static interface ProgressListener {
		void onStart();

		void onProgress(float progress);

		void onFinish();
	}

	/**
	 * The Handler is made on the thread that builds the observer, so theme icons are refreshed on
	 * that thread.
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
	 * Besides saving the page-cycle flag, this also turns wallpaper scrolling on or off to match.
	 */
	public void setPageCycle(boolean isChecked) {
		Setting.isEnablePageCycle = isChecked;
		Setting.saveBoolean(this, "IsEnablePageCycle", isChecked);
        workspace.setWallpaperScrollEnabled(Setting.isEnablePageCycle);
	}

    public void showRandomWallpaper() {
		RandomWallpaperView controlInWindow = null;

		// An open window is reused and reloaded rather than opened twice. Its content must be a
		// RandomWallpaperView, or the cast throws.
		BaseWindow win = TopMenuActions.getWindow(this, "RandomWallPaperWind");
		if (win != null) {
			controlInWindow = (RandomWallpaperView) win.getContent();
			controlInWindow.reload();
		}

		if (controlInWindow == null) {
            openAppWindow(new RandomWallpaperView(this,
                            createWorkspaceParams()), "RandomWallPaperWind",
                    getString(R.string.MenuRandomWallPaper), "");
        } else {
            win.bringToFront();
            win.setVisibility(View.VISIBLE);
        }
    }

    public void showAppMenu() {
        // Switches to screen 1 before asking for the image crop.
        onScreenChanged(1);
        requestWithCallback(new CropImageCallback(this));
    }

    public void showWallpaperCenter() {
        Setting.centerType = "wall";
        ThemeListView2 controlInWindow = null;

        controlInWindow = new ThemeListView2(this,
                createWorkspaceParams());
        controlInWindow.setWallpaperOnly(true);

        openAppWindow(controlInWindow, "MobileWallpaperCenter",
                getString(R.string.wallpaper_center), "");
    }

	/**
	 * The menu id picks an index in menu_binding_values. Swipe-up choices set cellCountY2 and save
	 * the swipe-up action, and swipe-down choices set rowCount and save the swipe-down action. The
	 * array must hold at least 11 entries. Index 9 is never read, because "Open_App" opens an app
	 * picker instead. An unknown id changes nothing.
	 */
	private void applyGestureBinding(String menu_id) {
		String[] values = getResources().getStringArray(
				R.array.menu_binding_values);
		if (menu_id.equals("up_none")) {
			cellCountY2 = StringUtils2.toInt(values[0]);
			GestureSettings.saveSwipeUpAction(this, values[0]);
		} else if (menu_id.equals("up_default_launcher")) {
			cellCountY2 = StringUtils2.toInt(values[1]);
			GestureSettings.saveSwipeUpAction(this, values[1]);
		} else if (menu_id.equals("up_default_launcher_show_previews")) {
			cellCountY2 = StringUtils2.toInt(values[2]);
			GestureSettings.saveSwipeUpAction(this, values[2]);
		} else if (menu_id.equals("up_Show_previews")) {
			cellCountY2 = StringUtils2.toInt(values[3]);
			GestureSettings.saveSwipeUpAction(this, values[3]);
		} else if (menu_id.equals("up_Open_close_app_drawer")) {
			cellCountY2 = StringUtils2.toInt(values[4]);
			GestureSettings.saveSwipeUpAction(this, values[4]);
		} else if (menu_id.equals("up_Show_hide_status_bar")) {
			cellCountY2 = StringUtils2.toInt(values[5]);
			GestureSettings.saveSwipeUpAction(this, values[5]);
		} else if (menu_id.equals("up_Open_close_notifications")) {
			cellCountY2 = StringUtils2.toInt(values[6]);
			GestureSettings.saveSwipeUpAction(this, values[6]);
		} else if (menu_id
				.equals("up_Move_to_default_launcher_Open_notifications")) {
			cellCountY2 = StringUtils2.toInt(values[7]);
			GestureSettings.saveSwipeUpAction(this, values[7]);
		} else if (menu_id.equals("up_Open_close_DockBar")) {
			cellCountY2 = StringUtils2.toInt(values[8]);
			GestureSettings.saveSwipeUpAction(this, values[8]);
		} else if (menu_id.equals("up_Open_App")) {
			ApplicationPickCallback callback = new ApplicationPickCallback(this);
			Setting.pickApp(this, callback, false);
		} else if (menu_id.equals("up_Open_Search")) {
			cellCountY2 = StringUtils2.toInt(values[10]);
			GestureSettings.saveSwipeUpAction(this, values[10]);
		} else if (menu_id.equals("down_none")) {
			rowCount = StringUtils2.toInt(values[0]);
			GestureSettings.saveSwipeDownAction(this, values[0]);
		} else if (menu_id.equals("down_default_launcher")) {
			rowCount = StringUtils2.toInt(values[1]);
			GestureSettings.saveSwipeDownAction(this, values[1]);
		} else if (menu_id.equals("down_default_launcher_show_previews")) {
			rowCount = StringUtils2.toInt(values[2]);
			GestureSettings.saveSwipeDownAction(this, values[2]);
		} else if (menu_id.equals("down_Show_previews")) {
			rowCount = StringUtils2.toInt(values[3]);
			GestureSettings.saveSwipeDownAction(this, values[3]);
		} else if (menu_id.equals("down_Open_close_app_drawer")) {
			rowCount = StringUtils2.toInt(values[4]);
			GestureSettings.saveSwipeDownAction(this, values[4]);
		} else if (menu_id.equals("down_Show_hide_status_bar")) {
			rowCount = StringUtils2.toInt(values[5]);
			GestureSettings.saveSwipeDownAction(this, values[5]);
		} else if (menu_id.equals("down_Open_close_notifications")) {
			rowCount = StringUtils2.toInt(values[6]);
			GestureSettings.saveSwipeDownAction(this, values[6]);
		} else if (menu_id
				.equals("down_Move_to_default_launcher_Open_notifications")) {
			rowCount = StringUtils2.toInt(values[7]);
			GestureSettings.saveSwipeDownAction(this, values[7]);
		} else if (menu_id.equals("down_Open_close_DockBar")) {
			rowCount = StringUtils2.toInt(values[8]);
			GestureSettings.saveSwipeDownAction(this, values[8]);
		} else if (menu_id.equals("down_Open_App")) {
			SecondaryAppPickCallback callback = new SecondaryAppPickCallback(this);
			Setting.pickApp(this, callback, false);
		} else if (menu_id.equals("down_Open_Search")) {
			rowCount = StringUtils2.toInt(values[10]);
			GestureSettings.saveSwipeDownAction(this, values[10]);
		}

	}

    public void setSlipEffect(String slipEffect) {
        Setting.saveString(this, "SetCurrentSlipEffect", slipEffect);

        // The indicator positions below follow the order of this list. An effect not in the list
        // is still saved, but it moves no indicator.
        Setting.markSelected("ClassicSlipEffect,StackSlipEffect,FadeSlipEffect,FaecherSlipEffect,FlipSlipEffect,CubeSlipEffect",
                slipEffect);

		if (slipEffect.equals("ClassicSlipEffect")) {
			setIndicatorPosition(0);
		} else if (slipEffect.equals("StackSlipEffect")) {
			setIndicatorPosition(1);
		} else if (slipEffect.equals("FadeSlipEffect")) {
			setIndicatorPosition(2);
		} else if (slipEffect.equals("FaecherSlipEffect")) {
			setIndicatorPosition(3);
		} else if (slipEffect.equals("FlipSlipEffect")) {
			setIndicatorPosition(4);
		} else if (slipEffect.equals("CubeSlipEffect")) {
			setIndicatorPosition(5);
		}
	}

    private void setUnlockType(String unlockType) {
        Setting.saveString(this, "UnlockType", unlockType);

        Setting.markSelected(
                "UnlockByDrag,UnlockByPass,UnlockByGesture", unlockType);

        Setting.showMessage(this, getString(R.string.setlock_success));
        // The new unlock type is saved before FlashWnd starts, so that screen reads the new type.
        startActivity(new Intent(this, FlashWnd.class));
    }

    private void showScreenRevDialog(String AdjustScreen_id) {
        CustomAlertDialog confirmDialog = new CustomAlertDialog(
                this);
        confirmDialog.withIcon(R.drawable.icon_notify)
                .withTitle(getString(R.string.Tips))
                .withMessage(getString(R.string.launcher_menu_setscreenrev_tips))
                .withPositiveButton(getString(R.string.yes),
                        new NamedItemClickListener(this,
                                AdjustScreen_id))
                .withNegativeButton(getString(R.string.no), new NoOpCancelListener(this))
                .show();
    }

	public void setAdjustScreen(String AdjustScreen_id) {

        // Positive values for the first three choices and negative values for the last two. Any
        // other id keeps 0.
        int adjust = 0;
        if (AdjustScreen_id.equals("AdjustScreen1")) {
            adjust = 30;
        } else if (AdjustScreen_id.equals("AdjustScreen2")) {
            adjust = 20;
        } else if (AdjustScreen_id.equals("AdjustScreen3")) {
            adjust = 10;
        } else if (AdjustScreen_id.equals("AdjustScreen4")) {
            adjust = -10;
        } else if (AdjustScreen_id.equals("AdjustScreen5")) {
            adjust = -20;
        } else {
            // the default size and any other choice keep no adjustment
            AdjustScreen_id.equals("DefaultIconSize");
        }
        applyIconSizeAdjust(AdjustScreen_id, adjust);
    }

    public void applyIconSizeAdjust(String screenId, int adjust) {
        Setting.iconSizeAdjust = adjust;
        Setting.saveString(this, "IconSizeAdjust",
                new StringBuilder().append(adjust).toString());
        Setting.saveString(this, "AdjustScreen", screenId);
        Setting.adjustScreen = screenId;

        Setting.markSelected(
                "AdjustScreen1,AdjustScreen2,AdjustScreen3,AdjustScreen4,AdjustScreen5,DefaultIconSize,CustomIconSize",
                screenId);

        // Dimensions are refreshed before the screen sizes below are read, so the grid follows the
        // new icon adjustment.
        Setting.updateDimensions(this);

        int w = Setting.dp(45);
        int d = Setting.dp(90);

        // A square screen counts as portrait. Choosing the short or long side here keeps the grid
        // the same whatever the current orientation is.
        Boolean isPort = Setting.screenWidth > Setting.screenHeight ? false
                : true;

        int wx, wy, sx, sy;

        // Rows exclude the navigation bar and one dp(45) margin, and columns use the full side.
        // For example, if dp(45) were 135 and dp(90) 270 on a 1080x1920 screen with a 144
        // navigation bar: wx=(1080-144-135)/270=2 and wy=(1920-144-135)/270=6.
        wx = ((isPort ? Setting.screenWidth : Setting.screenHeight)
                - Setting.navBarHeight - w)
                / d;
        wy = ((isPort ? Setting.screenHeight : Setting.screenWidth)
                - Setting.navBarHeight - w)
                / d;

        // With the same numbers, sx=1080/270=4 and sy=1920/270=7.
        sx = (isPort ? Setting.screenWidth : Setting.screenHeight) / d;
        sy = (isPort ? Setting.screenHeight : Setting.screenWidth) / d;

        // The order matters. sx and wy are the portrait columns and rows, and sy and wx are the
        // landscape ones, because in landscape the rows run along the short side.
        relayoutCells(sx, wy, sy, wx);

    }

    private void showReadjustIconsDialog() {
        CustomAlertDialog confirmDialog = new CustomAlertDialog(
                this);
        confirmDialog.withIcon(R.drawable.icon_notify)
                .withTitle(getString(R.string.Tips))
                .withMessage(getString(R.string.ReadjustIcons))
                .withPositiveButton(getString(R.string.yes), new GridResizeOnClickListener(
                        this)).withNegativeButton(getString(R.string.no),
                        new DialogCancelListener(this)).show();

    }

    /**
     * Rewrites stored cell positions for every screen and both directions (1 is portrait, 2
     * landscape). Custom widgets are stacked down the last column from row 0, then all other items
     * fill the remaining cells column by column. A failure on one screen or one row skips only
     * that part, so positions may be left half rewritten.
     */
    private void relayoutCells(int portraitColumns, int portraitRows,
            int landscapeColumns, int landscapeRows) {
        for (int k = 0; k < GestureSettings.getScreenCount(this); k++) {
            for (int vv = 1; vv <= 2; vv++) {
                boolean flagW = vv == 1 ? true : false;
                Cursor cursor = null;
                try {
                    cursor = Setting.database.query("moban", new String[] { "_id", "intent" },
                            "screen=" + k + " and direction=" + vv, null, null, null, null);

                    // Each reserved cell is stored as ",x:y," with commas on both sides, so the
                    // contains check matches whole cells only: ",1:2," is never found inside
                    // ",11:2,".
                    String reservedCells = ",";
                    int y = 0;

                    // custom widgets go down the last column and reserve their cells
                    while (cursor != null && cursor.moveToNext()) {
                        int _id = cursor.getInt(0);
                        String intent = cursor.getString(1);
                        if (intent == null || !intent.contains("android.customwidget")) {
                            continue;
                        }

                        ContentValues item = new ContentValues();
                        item.put("cellx", (flagW ? portraitColumns : landscapeColumns) - 1);
                        item.put("celly", y);
                        reservedCells += (flagW ? portraitColumns : landscapeColumns) - 1 + ":" + y
                                + ",";
                        try {
                            Setting.database.update("moban", item, " _id=?",
                                    new String[] { "" + _id });
                            // The row advances only after a successful update, so a failed row
                            // does not leave a gap in the widget column.
                            y++;
                        } catch (Exception ex) {
                        }
                    }
                    if (cursor != null) {
                        // Rewinds the cursor so the second pass sees the same rows again. Without
                        // it the second loop would read nothing.
                        cursor.requery();
                    }

                    // the other items fill the free cells column by column
                    int y2 = 0;
                    int x = 0;
                    while (cursor != null && cursor.moveToNext()) {
                        int _id = cursor.getInt(0);
                        String intent = cursor.getString(1);
                        try {
                            if (intent != null && !intent.contains("android.customwidget")) {
                                // Steps past reserved cells with the same wrap rule as the fill
                                // below. When the row count reaches its limit it goes back to 0
                                // and the column moves right.
                                while (reservedCells.contains("," + x + ":" + y2 + ",")) {
                                    y2++;
                                    if (y2 >= (flagW ? portraitRows : landscapeRows)) {
                                        y2 = 0;
                                    }
                                    if (y2 == 0) {
                                        x++;
                                    }
                                }

                                ContentValues item = new ContentValues();
                                item.put("cellx", x);
                                item.put("celly", y2);

                                Setting.database.update("moban", item, " _id=?",
                                        new String[] { "" + _id });

                                y2++;
                                if (y2 >= (flagW ? portraitRows : landscapeRows)) {
                                    y2 = 0;
                                }
                                if (y2 == 0) {
                                    x++;
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                } catch (Exception ex) {
                    // a screen that cannot be read is left as it is
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

        }

    }

    public void reloadSettings() {
        Setting.refreshSettings(this);
    }

    /**
     * Reloads settings after reporting the exception, so state can be restored from saved values.
     */
    public void handleException(Exception ex) {

        ex.printStackTrace();

        Setting.showMessage(this, ex.getMessage());

        reloadSettings();
    }

    public void handleError(Error err) {
        err.printStackTrace();

        Setting.showMessage(this, err.getMessage());

        reloadSettings();

    }

    public void showStatusBarPosDialog() {
        View seekBarView = View.inflate(this,
                R.layout.com_seekbar, null);
        SeekBar seekBar = (SeekBar) seekBarView.findViewById(R.id.seek);
        // The bar holds statusBarPos shifted up by statusBarRange, because the position can be
        // negative. With a range of 50, a position of 0 shows as 50 on a bar of 250.
        seekBar.setMax(Setting.statusBarRange + 200);
        seekBar.setProgress(Setting.statusBarPos + Setting.statusBarRange);
        seekBar.setOnSeekBarChangeListener(new PadSeekBarListener(this));
        CustomAlertDialog confirmDialog = new CustomAlertDialog(
                this);
        confirmDialog.withIcon(R.drawable.icon_notify)
                .withTitle(getString(R.string.Tips))
                .withMessage(getString(R.string.AdjustStatusBarPosTips))
                .withPositiveButton(getString(R.string.yes),
                        new SavePadClickListener(this, seekBar))
                .withNegativeButton(getString(R.string.no),
                        new ResetPadClickListener(this));
        confirmDialog.setView(seekBarView);
        // Keeps the dialog below the status bar so the bar stays visible while its position is
        // being adjusted.
        confirmDialog.withTopOffset(Setting.statusBarHeightPx);
        confirmDialog.show();
    }

    private void updateAdjustLayout(int padding) {
        if (appBar == null)
            return;
        // The start bar is placed barHeight plus padding above barTop. On API 19 and later it is
        // pushed down by the navigation bar height.
        appBar.updateLayoutParams(new AbsoluteLayout.LayoutParams(Setting.screenWidth,
                Setting.barHeight, 0, Setting.barTop
                + (Setting.isApi19Plus ? Setting.navBarHeight : 0) - Setting.barHeight
                - padding));
    }

    public void toggleAdjustFlag(String adjustFlagType) {
        // Returns before toggling, so with no start bar no flag or saved value changes.
        if (appBar == null)
            return;
        // Each flag is flipped, then written both to saved preferences and to the in-memory
        // settings. Any unrecognised type toggles the sidebar flag.
        if (adjustFlagType.equals("IsAdjustStartButton")) {
            Setting.adjustStartButton = !Setting.adjustStartButton;
            Setting.saveBoolean(this, "IsAdjustStartButton",
                    Setting.adjustStartButton);
            Setting.putBoolean("IsAdjustStartButton",
                    Setting.adjustStartButton);
        } else if (adjustFlagType.equals("IsAdjustStartMenu")) {
            Setting.adjustStartMenu = !Setting.adjustStartMenu;
            Setting.saveBoolean(this, "IsAdjustStartMenu",
                    Setting.adjustStartMenu);
            Setting.putBoolean("IsAdjustStartMenu", Setting.adjustStartMenu);
        } else if (adjustFlagType.equals("IsAdjustStatusBar")) {
            Setting.adjustStatusBar = !Setting.adjustStatusBar;
            Setting.saveBoolean(this, "IsAdjustStatusBar",
                    Setting.adjustStatusBar);
            Setting.putBoolean("IsAdjustStatusBar", Setting.adjustStatusBar);
        } else {
            Setting.adjustSiderBar = !Setting.adjustSiderBar;
            Setting.saveBoolean(this, "IsAdjustSiderBar",
                    Setting.adjustSiderBar);
            Setting.putBoolean("IsAdjustSiderBar", Setting.adjustSiderBar);
        }
        appBar.refreshAdjust();

    }

    public void showChoiceHoursDialog() {
        NoSortHashtable data = new NoSortHashtable();
        int i = 0;
        while (i < 24) {
            // Keys are zero-padded, from "00" to "23", so they stay two characters wide and match
            // the format of the stored alarm hours.
            String key = (i < 10 ? "0" : "") + i;
            String value = key + getString(R.string.ClockHour);
            data.put(key, value);
            i++;
        }
        AbsoluteLayout.LayoutParams p = new AbsoluteLayout.LayoutParams(
                Setting.screenWidth * 13 / 14,
                Setting.screenHeight * 3 / 4, 0, 0);
        CheckBoxGroup lvCulture = new CheckBoxGroup(
                this, p, Setting.isTabletMode() ? 3 : 6);
        lvCulture.setItems(data, Setting.alarmHours, true, true, true);
        CustomAlertDialog confirmDialog = new CustomAlertDialog(
                this);
        confirmDialog.withIcon(R.drawable.icon_alert)
                .withTitle(getString(R.string.Tips))
                .withMessage(getString(R.string.ChoiceHoursTips))
                .withPositiveButton(getString(R.string.yes),
                        new SaveAlarmHoursListener(this, lvCulture))
                .withNegativeButton(getString(R.string.no),
                        new CloseDialogListener2(this)).withSize(
                Setting.screenWidth * 13 / 14,
                Setting.screenHeight * 3 / 4);
        confirmDialog.withContent(lvCulture);
        confirmDialog.show();

    }

    /**
     * Both parameters are ignored. The choice depends only on pad mode.
     */
    public void switchTopMenuBar(boolean postDelay, String menuId1) {
        if (!Setting.isPadMode(this)) {
            TopMenuActions.openMobileCircle(this, 1);
        } else {
            TopMenuActions.openMembersWindow(this);
        }
    }

    public void showSetPasswordPage(int type, String mobile, String verifyCode) {
        openAppWindow(new ResetPasswordView(this,
                createWorkspaceParams(), type, mobile, verifyCode),
                "SetPasswordControl", getString(R.string.set_pwd), "");
    }

    public void showBindPhonePage() {
        openAppWindow(new SmsVerificationView(this,
                createWorkspaceParams(), 4, ""), "SetPasswordControl",
                getString(R.string.bind_phone), "");
    }

    public void showUserRegPage(String mobile) {
        openAppWindow(new SmsVerificationView(this,
                createWorkspaceParams(), 1, mobile), "UserReg",
                getString(R.string.RegistTips), "");
    }
}
