/*
 * Static accessors over one private SharedPreferences file: each getter fetches the file through
 * prefs and reads a key with a default, and each setter writes through put, which commits with
 * apply. Grid sizes are not stored but derived from Setting's static screen and cell dimensions.
 * Many setters are aliases that reach the same key, and swipe actions are kept as strings parsed
 * back into ints. isIgnoredKey lets a preference listener skip keys the launcher writes during
 * normal running.
 */
package com.velraNia.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.velraNia.Setting;

// The launcher's own preferences (file "settings", which Launcher listens to) and the desktop grid.
public final class GestureSettings {
    /**
     * Every reader and writer opens the file by this name; renaming it leaves the settings already
     * stored behind.
     */
    static final String PREFS = "settings";
    private static final String SWIPE_UP = "swipeupActions";
    private static final String SWIPE_DOWN = "swipedownActions";
    private static final String DEFAULT_SCREEN = "defaultScreen";
    private static final String SCREEN_COUNT = "desktopScreens";
    private static final String ICON_SIZE = "iconSize";
    private static final String SCROLLABLE_WIDGETS = "uiScrollableWidgets";
    private static final String NOTIF_RECEIVER = "notif_receiver";
    private static final String GROUP_INDEX = "groupIndex";
    private static final String SELECTED_GROUP = "selectedGroup";
    private static final String THEME_ID = "themeId";
    /**
     * Index i of this array and GESTURE_CLASS together form one slot, so both arrays must keep the
     * same length and order.
     */
    private static final String[] GESTURE_PACKAGE = { "gesture1Package", "gesture2Package", "gesture3Package" };
    private static final String[] GESTURE_CLASS = { "gesture1Class", "gesture2Class", "gesture3Class" };
    // Keys the launcher writes itself while running; a change to them needs no reload.
    private static final String[] IGNORED_KEYS = { DEFAULT_SCREEN, SCREEN_COUNT, GROUP_INDEX,
            SELECTED_GROUP, THEME_ID };
    private static final int DOCK_ICON_COUNT = 4;

    private GestureSettings() {
    }

    static SharedPreferences prefs(Context context) {
        // Each call fetches the file by name; the platform keeps one instance per name in a
        // process, so all calls see the same in-memory values.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // Opens the preference file off the main thread, so later reads find it loaded.
    public static SharedPreferences loadConfig(Context context) {
        return prefs(context);
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        // A key stored under another type makes SharedPreferences throw ClassCastException instead
        // of returning def.
        return prefs(context).getBoolean(key, def);
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    /**
     * Actions are stored as strings, so the value is parsed: a missing key parses the default's
     * text, and non-numeric text falls back to def. Example: stored "7" gives 7, while stored
     * "abc" gives def.
     */
    private static int getAction(Context context, String key, int def) {
        try {
            return Integer.parseInt(prefs(context).getString(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The typed setter is chosen from the value's runtime class: Boolean and Integer keep their
     * type, and anything else, Float or null included, is stored as String.valueOf text, so null
     * becomes "null" and the key must be read back with getString.
     */
    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory copy at once and writes to disk later, without reporting a
        // failure.
        editor.apply();
    }

    public static boolean isIgnoredKey(String key) {
        // Calling equals on the constant side makes a null key return false instead of throwing.
        for (String ignored : IGNORED_KEYS) {
            if (ignored.equals(key)) {
                return true;
            }
        }
        return false;
    }

    // the desktop grid, from the screen and cell sizes
    public static int getCellCountX() {
        // The inner max keeps a zero cellWidth from dividing by zero, and the outer max keeps at
        // least one column. Example: width 1080 with cellWidth 200 gives 5, and width 150 gives 0,
        // which is raised to 1.
        return Math.max(1, Setting.screenWidth / Math.max(1, Setting.cellWidth));
    }

    public static int getCellCountY() {
        // The same two guards apply to rows derived from the workspace height.
        return Math.max(1, Setting.workspaceHeight / Math.max(1, Setting.cellHeight));
    }

    public static int getColumnCount() {
        return getCellCountX();
    }

    /** Columns of the grid in portrait (true) or landscape (false). */
    public static int getColumnCount(boolean portrait) {
        // Portrait takes the shorter screen side and landscape the longer, whatever the current
        // orientation. Example: 1080 by 1920 with cellWidth 200 gives 5 columns in portrait and 9
        // in landscape.
        int width = portrait ? Math.min(Setting.screenWidth, Setting.screenHeight)
                : Math.max(Setting.screenWidth, Setting.screenHeight);
        return Math.max(1, width / Math.max(1, Setting.cellWidth));
    }

    public static int getCellWidth() {
        // Integer division spreads the width over the columns and drops the remainder, so 1080
        // over 5 columns gives 216; the column count is at least 1, so this never divides by zero.
        return Setting.screenWidth / getCellCountX();
    }

    public static int getCellHeight() {
        return Setting.workspaceHeight / getCellCountY();
    }

    public static int getDockIconCount() {
        return DOCK_ICON_COUNT;
    }

    /** Width in cells of the weather panel: four, or the whole row when narrower. */
    public static int weatherPanelSize() {
        // Example: a 3-column grid gives 3, and a 6-column grid gives 4.
        return Math.min(4, getColumnCount());
    }

    public static int getScreenCount(Context context) {
        // Three screens until setScreenCount stores a value; SCREEN_COUNT is one of the ignored
        // keys.
        return getInt(context, SCREEN_COUNT, 3);
    }

    public static void setScreenCount(Context context, int count) {
        put(context, SCREEN_COUNT, count);
    }

    public static int getDefaultScreen(Context context) {
        return getInt(context, DEFAULT_SCREEN, 0);
    }

    public static void saveDefaultScreen(Context context, int screen) {
        put(context, DEFAULT_SCREEN, screen);
    }

    public static void setDefaultScreen(Context context, int screen) {
        // Same write as saveDefaultScreen; DEFAULT_SCREEN is in IGNORED_KEYS, so isIgnoredKey
        // reports this change as ignored.
        saveDefaultScreen(context, screen);
    }

    public static int getPageMode(Context context) {
        return getInt(context, "pageMode", 1);
    }

    public static boolean useOwnPidOnly(Context context) {
        return getBoolean(context, "ownPidOnly", false);
    }

    public static boolean isCloseOnHome(Context context) {
        return getBoolean(context, "closeOnHome", true);
    }

    public static boolean isForceStopAllowed(Context context) {
        return getBoolean(context, "forceStop", true);
    }

    public static boolean isHomeClickEnabled(Context context) {
        return getBoolean(context, "homeClick", true);
    }

    /** Whether the launcher hides the status bar. */
    public static boolean isBootComplete(Context context) {
        return getBoolean(context, "hideStatusbar", false);
    }

    public static boolean isPaused(Context context) {
        return getBoolean(context, "paused", false);
    }

    public static int getWorkspaceMode(Context context) {
        return getInt(context, "workspaceMode", 1);
    }

    public static int getScrollSensitivity(Context context) {
        return getInt(context, "scrollSensitivity", 50);
    }

    public static boolean isWallpaperDirty(Context context) {
        return getBoolean(context, "wallpaperDirty", false);
    }

    public static boolean isWallpaperScrollEnabled(Context context) {
        return getBoolean(context, "wallpaperScrolling", true);
    }

    public static boolean isKeepAppsRunning(Context context) {
        return getBoolean(context, "keepAppsRunning", false);
    }

    public static boolean isPreviewEnabled(Context context) {
        return getBoolean(context, "previewsEnabled", true);
    }

    public static float getDensityScale(Context context) {
        return prefs(context).getFloat("densityScale", 0.5f);
    }

    public static boolean isSystemPersistent(Context context) {
        return getBoolean(context, "systemPersistent", false);
    }

    public static boolean isScrollableWidgets(Context context) {
        return getBoolean(context, SCROLLABLE_WIDGETS, false);
    }

    /** Turns on scrollable widgets, as a widget that needs them asks. */
    public static void setEnabled(Context context, boolean enabled) {
        // Writes enabled unchanged, so false is stored as well as true.
        put(context, SCROLLABLE_WIDGETS, enabled);
    }

    public static boolean isNotifReceiverEnabled(Context context) {
        return getBoolean(context, NOTIF_RECEIVER, true);
    }

    public static boolean isReceiverEnabled(Context context) {
        // Reads the same key as isNotifReceiverEnabled, with the same default of true.
        return isNotifReceiverEnabled(context);
    }

    public static boolean isLabelShown(Context context) {
        return getBoolean(context, "uiLabels", true);
    }

    public static boolean isLabelFadeEnabled(Context context) {
        return getBoolean(context, "uiLabelsFade", true);
    }

    public static boolean isThemeEnabled(Context context) {
        return getBoolean(context, "themeIcons", false);
    }

    public static String getThemeName(Context context, String def) {
        return prefs(context).getString("themePackageName", def);
    }

    public static void saveThemeId(Context context, int themeId) {
        // THEME_ID, like GROUP_INDEX and SELECTED_GROUP below, is in IGNORED_KEYS.
        put(context, THEME_ID, themeId);
    }

    public static void setGroupIndex(Context context, int index) {
        put(context, GROUP_INDEX, index);
    }

    public static void saveSelectedGroup(Context context, int groupId) {
        put(context, SELECTED_GROUP, groupId);
    }

    public static int getIconSize(Context context) {
        // The default is the platform app icon size in pixels, used until showCustomIconSize saves
        // a value.
        return getInt(context, ICON_SIZE,
                context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size));
    }

    /** Lets the user pick the desktop icon size, from half to twice the system size. */
    public static void showCustomIconSize(final Context context) {
        final int base = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        final SeekBar bar = new SeekBar(context);
        // The bar covers 0 to 1.5 times base and is offset by base/2, so sizes run from base/2 to
        // twice base. Example: base 48 gives a max of 72, and progress 24 means size 48.
        bar.setMax(base * 3 / 2);
        // A stored size outside that range gives a progress that SeekBar clamps to 0 or max.
        bar.setProgress(getIconSize(context) - base / 2);
        // The size is read from the bar only when OK is pressed; cancel leaves the stored value as
        // it was.
        new AlertDialog.Builder(context).setView(bar)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        put(context, ICON_SIZE, base / 2 + bar.getProgress()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(context, MyLauncherSettings.class));
    }

    // swipe gestures: an action number (see Launcher.handleAction); action 9 opens the app of a slot
    public static int getRowCount(Context context) {
        // Reads the SWIPE_DOWN key with default action 6; getCellCountX(Context) below reads
        // SWIPE_UP and is unrelated to the argument-less getCellCountX grid getter.
        return getAction(context, SWIPE_DOWN, 6);
    }

    public static int getCellCountX(Context context) {
        return getAction(context, SWIPE_UP, 6);
    }

    public static int getColumnCount(Context context) {
        // Reads the homeBinding action with default 3, through the same parsing as the swipe keys.
        return getAction(context, "homeBinding", 3);
    }

    public static void saveSwipeUpAction(Context context, String action) {
        // put stores the String as is, which getAction then parses back into a number.
        put(context, SWIPE_UP, action);
    }

    public static void saveSwipeDownAction(Context context, String action) {
        put(context, SWIPE_DOWN, action);
    }

    public static void setSwipeUpAction(Context context, String action) {
        saveSwipeUpAction(context, action);
    }

    public static void setSwipeDownAction(Context context, String action) {
        saveSwipeDownAction(context, action);
    }

    /**
     * setActionType writes the same key as setSwipeUpAction, and setSecondaryActionType writes the
     * same key as setSwipeDownAction.
     */
    public static void setActionType(Context context, String action) {
        saveSwipeUpAction(context, action);
    }

    public static void setSecondaryActionType(Context context, String action) {
        saveSwipeDownAction(context, action);
    }

    private static void setGestureApp(Context context, int slot, String packageName, String className) {
        // slot must be 0 to 2, or the array access throws; both keys go through one editor, so
        // they are applied together.
        prefs(context).edit().putString(GESTURE_PACKAGE[slot], packageName)
                .putString(GESTURE_CLASS[slot], className).apply();
    }

    // swipe up runs slot 2 and swipe down slot 3 (Launcher.scrollRight / scrollLeft)
    public static void setSwipeUpApp(Context context, String packageName, String className) {
        // Slot index 1 maps to the gesture2 keys, and index 2 below maps to the gesture3 keys.
        setGestureApp(context, 1, packageName, className);
    }

    public static void setSwipeDownApp(Context context, String packageName, String className) {
        setGestureApp(context, 2, packageName, className);
    }

    public static void setActionApp(Context context, String packageName, String className) {
        // setActionApp and setSecondaryActionApp are aliases writing the same slots as
        // setSwipeUpApp and setSwipeDownApp.
        setSwipeUpApp(context, packageName, className);
    }

    public static void setSecondaryActionApp(Context context, String packageName, String className) {
        setSwipeDownApp(context, packageName, className);
    }

    public static String getGesture1Package(Context context) {
        // Returns the given default when the slot was never set; no setter in this class writes
        // slot index 0.
        return prefs(context).getString(GESTURE_PACKAGE[0], "");
    }

    public static String getGesture1Class(Context context) {
        return prefs(context).getString(GESTURE_CLASS[0], "");
    }

    public static String getGesture2Package(Context context) {
        return prefs(context).getString(GESTURE_PACKAGE[1], "");
    }

    public static String getGesture2Class(Context context) {
        return prefs(context).getString(GESTURE_CLASS[1], "");
    }

    public static String getGesture3Package(Context context) {
        return prefs(context).getString(GESTURE_PACKAGE[2], "");
    }

    public static String getGesture3Class(Context context) {
        return prefs(context).getString(GESTURE_CLASS[2], "");
    }
}
