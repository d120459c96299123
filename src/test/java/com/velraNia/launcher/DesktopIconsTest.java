package com.velraNia.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.gesture.GestureOverlayView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miraria.control.ImageLabelView;
import com.miraria.mobiletool.AudioService;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.SystemInfo;
import com.velraNia.DesktopIconEditor;
import com.velraNia.InstalledAppsWnd;
import com.velraNia.MapNavigator;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.SetupWizardView;
import com.velraNia.Windows;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.RecycleBinView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.game.Loopback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The desktop: icons (add, reload, new folder and window shortcuts, rename, delete, move, the bin), its menu, a gesture
 * drawn on it, its "-1" page, the album widget; the hourly chime.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopIconsTest {
    private static final ComponentName NOTES = new ComponentName("org.example.notes", "org.example.notes.Main");
    private Launcher launcher;

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int rows(String where, String... args) {
        try (Cursor c = launcher.getContentResolver().query(MobanContract.MobanContent.LOAD_CONTENT_URI, null, where, args, null)) {
            return c.getCount();
        }
    }

    private View icon(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            View found = find(launcher.workspace, text);
            if (found != null) return found;
            idle();
        }
        return null;
    }

    static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ShortcutInfo && (String.valueOf(((ShortcutInfo) tag).title).equals(text)
                    || (((ShortcutInfo) tag).intent != null && ((ShortcutInfo) tag).intent.toUri(0).contains(text)))) return child;
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger on the desktop at (x, y) of the launcher's screen. */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        launcher.desktopLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The finger stays down on (x, y) until the long press fires. */
    private void hold(float[] at) {
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
    }

    private void longPress(float[] at) {
        hold(at);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
    }

    /** Holds the view, moves the finger to the target point and lifts it there. */
    private void drag(View view, float[] to) {
        float[] from = centre(view);
        hold(from);
        for (int step = 1; step <= 4; step++) {
            touch(MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * step / 4, from[1] + (to[1] - from[1]) * step / 4);
        }
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
    }

    private void tap(View view) throws InterruptedException {
        float[] at = centre(view);
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
        idle();
    }

    private float[] centre(View view) {
        // a frame goes by, so that the views just added are laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] v = new int[2], root = new int[2];
        view.getLocationInWindow(v);
        launcher.desktopLayout.getLocationInWindow(root);
        return new float[]{v[0] - root[0] + view.getWidth() / 2f, v[1] - root[1] + view.getHeight() / 2f};
    }

    private CellLayout page() {
        return (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
    }

    /** The middle of a cell of the desktop page on show. */
    private float[] cell(int x, int y) {
        int[] point = new int[2];
        page().cellToPoint(x, y, point);
        return new float[]{point[0] + page().getWidth() / page().getCountX() / 2f, point[1] + page().getHeight() / page().getCountY() / 2f};
    }

    /** The icons of this title (or intent) that the desktop page shows. */
    private List<View> showing(String text) {
        List<View> icons = new ArrayList<>();
        for (int i = 0; i < page().getChildCount(); i++) {
            View child = page().getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getTag() instanceof ShortcutInfo
                    && (text.equals(String.valueOf(((ShortcutInfo) child.getTag()).title)) || ((ShortcutInfo) child.getTag()).intent.toUri(0).contains(text))) icons.add(child);
        }
        return icons;
    }

    private View shown(String text) {
        List<View> icons = showing(text);
        return icons.isEmpty() ? null : icons.get(0);
    }

    private static int[] cellOf(View icon) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        return new int[]{lp.cellX, lp.cellY};
    }

    /** Taps the menu rows with these labels, one menu level each. */
    private void menu(int... labels) {
        for (int level = 0; level < labels.length; level++) {
            Windows.press(launcher.desktopLayout.findViewWithTag("MenuPanel_" + (level + 1)), launcher.getString(labels[level]));
        }
    }

    /** A long press on an empty part of the desktop, then the desktop menu's rows. */
    private void desktopMenu(int... labels) {
        longPress(new float[]{page().getWidth() * 5 / 8f, page().getHeight() / 2f});
        menu(labels);
    }

    /** Types into the dialog on show, when there is something to type, and taps its button. */
    private void answer(String input, int button) throws InterruptedException {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (input != null) Windows.find(dialog, EditText.class, null).setText(input);
        Windows.press(dialog, launcher.getString(button));
        idle();
    }

    /** The desktop menu's "New / Windows shortcuts" editor: these shortcuts are picked and confirmed. */
    private void addWindowShortcuts(String... codes) throws InterruptedException {
        desktopMenu(R.string.MenuNewAdd, R.string.MenuAddWindowsShortCut);
        DesktopIconEditor editor = Windows.find(launcher.desktopLayout, DesktopIconEditor.class, null);
        for (String code : codes) {
            GridView list = editor.findViewWithTag("lvSelected");
            for (int p = 0; Windows.find(editor, TextView.class, Setting.getShortcutTitle(launcher, code)) == null && p < list.getCount(); p++) {
                // further down the list of shortcuts: it is scrolled to
                list.setSelection(p);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Windows.press(editor, Setting.getShortcutTitle(launcher, code));
        }
        Windows.press(editor, launcher.getString(R.string.Confirm));
        idle();
    }

    /** A zigzag drawn with one finger on the view, from (x, y); dy bends one point of it. */
    private static void draw(View view, float x, float y, float dy) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < 30; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 29 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float py = y + (i % 10 < 5 ? i % 10 : 10 - i % 10) * 20 + (i == 7 ? dy : 0);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + i * 8, py, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // the gesture counts once its stroke has faded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String appLabel(ComponentName app) {
        NoSortHashtable apps = SystemInfo.getInstalledApps(launcher);
        for (int i = 0; i < apps.size(); i++) {
            SystemInfo.PInfo info = (SystemInfo.PInfo) apps.valueAt(i);
            if (info.pname.equals(app.getPackageName())) return info.appname;
        }
        return null;
    }

    private boolean windowOpen(String key) {
        return DesktopWindowsTest.find(launcher.desktopLayout, BaseWindow.class, "Wnd_" + key) != null;
    }

    private View addApp(ComponentName app) throws Exception {
        addShortcut(launcher, app);
        return icon(app.flattenToShortString());
    }

    /** Installs the app and adds its desktop shortcut. */
    static void addShortcut(Launcher launcher, ComponentName app) throws Exception {
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(app);
        // the shortcut names the app's icon by its resource, as every installed app has one
        ActivityInfo info = launcher.getPackageManager().getActivityInfo(app, 0);
        info.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(launcher.getPackageManager()).addOrUpdateActivity(info);
        assertTrue(launcher.addShortcut(app.getPackageName(), app.getClassName(), null));
    }

    private View addNotes() throws Exception {
        return addApp(NOTES);
    }

    @Before
    public void newProcess() {
        Setting.db = Setting.mobanDb = Setting.database = null;
        DesktopIconUtil.loaded = false;
    }

    @Test
    public void aVersion2DesktopIsUpgradedWithItsIcons() throws Exception {
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("launcher.db");
        android.database.sqlite.SQLiteDatabase.deleteDatabase(file);
        try (android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null)) {
            old.execSQL("CREATE TABLE config (paraname TEXT PRIMARY KEY,paravalue TEXT);");
            old.execSQL("CREATE TABLE moban (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,container INTEGER,screen INTEGER,direction INTEGER,"
                    + "cellX INTEGER,cellY INTEGER,spanX INTEGER,spanY INTEGER,itemType INTEGER,iconType INTEGER,iconPackage TEXT,"
                    + "iconResource TEXT,icon BLOB,uri TEXT,displayMode INTEGER,groupFlag TEXT);");
            old.execSQL("INSERT INTO moban (title, itemType) VALUES ('Old', 1)");
            old.setVersion(2);
        }
        launcher = DesktopWindowsTest.start();
        assertEquals(1, rows("title=? and appWidgetId=-1", "Old"));
    }

    @Test
    public void appShortcutIsOnTheDesktopAfterARestart() throws Exception {
        launcher = DesktopWindowsTest.start();
        assertNotNull(addNotes());
        // one icon for the portrait and one for the landscape desktop
        assertEquals(2, rows("intent like ?", "%" + NOTES.flattenToShortString() + "%"));

        launcher.finish();
        launcher = DesktopWindowsTest.start();
        assertNotNull(icon(NOTES.flattenToShortString()));
        assertEquals("the portrait desktop shows its one icon", 1, showing(NOTES.flattenToShortString()).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBinIsReadBackFromItsOneRowAfterARestart() throws Exception {
        launcher = DesktopWindowsTest.start();
        String bin = launcher.getString(R.string.RecycleClear);
        launcher.handleCommand("RecycleClear", true);
        assertNotNull(icon(bin));
        int picture = picture(bin);

        launcher.finish();
        newProcess();
        launcher = DesktopWindowsTest.start();
        assertTrue("the bin is back on the desktop", icon(bin) instanceof RecycleBinView);
        assertEquals("with its picture", picture, picture(bin));
        assertEquals("shown once", 1, showing(bin).size());
        assertEquals("from its one row", 1, rows("intent like ?", "%RecycleClear%"));
    }

    @Test
    public void newFolderAndWindowShortcutsShowOnTheirOwnCellsAndOpen() throws Exception {
        launcher = DesktopWindowsTest.startWithTrial();
        desktopMenu(R.string.MenuNewAdd, R.string.MenuAddAppFolder);
        answer("Photos", R.string.yes);
        addWindowShortcuts("DeskControlPanel", "MenuApplist");

        View folder = shown("Photos");
        View panel = shown(Setting.getShortcutTitle(launcher, "DeskControlPanel"));
        View apps = shown(Setting.getShortcutTitle(launcher, "MenuApplist"));
        Set<String> cells = new HashSet<>();
        for (View icon : new View[]{folder, panel, apps}) {
            assertNotNull(icon);
            cells.add(Arrays.toString(cellOf(icon)));
        }
        assertEquals("each on a cell of its own", 3, cells.size());

        tap(folder);
        assertTrue(windowOpen("CustomShortCut"));
        launcher.closeAllWindows();
        tap(panel);
        assertTrue(windowOpen("ControlPanel"));
        launcher.closeAllWindows();
        tap(apps);
        assertTrue(windowOpen("InstalledAppsWnd"));
    }

    /** A folder's icon, a text view, leaves its page on a desktop reload like any other icon, and the reload ends. */
    @Test
    public void aReloadClearsAFolderIconFromItsPage() throws Exception {
        launcher = DesktopWindowsTest.start();
        FolderInfo info = new FolderInfo();
        info.title = "Photos";
        int screen = launcher.workspace.getCurrentScreen();
        FolderIcon folder = FolderIcon.fromXml(R.layout.folder_icon, launcher, (ViewGroup) launcher.workspace.getChildAt(screen), info);
        launcher.workspace.addInScreen(folder, screen, 3, 3, 1, 1, 0, false);
        assertNotNull(folder.getParent());
        launcher.refreshHomeScreen();
        Loopback.await(() -> folder.getParent() == null);
    }

    /** A long press on an app in the all-apps grid starts a drag of a copy of its shortcut. */
    @Test
    public void aLongPressOnAnAllAppsItemStartsItsDrag() throws Exception {
        // a finger on the screen keeps the window in touch mode
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        launcher = DesktopWindowsTest.start();
        ShortcutInfo app = new ShortcutInfo();
        app.title = "Notes";
        app.intent = new Intent().setComponent(NOTES);
        AllAppsGridView grid = new AllAppsGridView(launcher, null);
        grid.setAdapter(new android.widget.ArrayAdapter<>(launcher, android.R.layout.simple_list_item_1, Arrays.asList(app)));
        DragLayer dragLayer = (DragLayer) launcher.findViewById(R.id.drag_layer);
        dragLayer.addView(grid, new ViewGroup.LayoutParams(400, 400));
        idle();
        final Object[] dragged = new Object[1];
        dragLayer.addDragListener(new DragController.DragListener() {
            public void onDragStart(View dragView, DragHost source, Object dragInfo, int dragAction) {
                dragged[0] = dragInfo;
            }

            public void onDragEnd() {
            }
        });
        assertTrue(grid.onItemLongClick(grid, grid.getChildAt(0), 0, 0));
        assertEquals("Notes", ((ShortcutInfo) dragged[0]).title);
    }

    @Test
    public void newFolderIsNamedAndRenamed() throws Exception {
        launcher = DesktopWindowsTest.startWithTrial();
        desktopMenu(R.string.MenuNewAdd, R.string.MenuAddAppFolder);
        answer("Photos", R.string.yes);
        assertEquals(2, rows("title=? and intent like ?", "Photos", "%CustomeFolder%"));

        longPress(centre(shown("Photos")));
        menu(R.string.MenuButtonRename);
        answer("Holidays", R.string.confirm);
        assertEquals(1, rows("title=? and intent like ?", "Holidays", "%CustomeFolder%"));
        assertNotNull(shown("Holidays"));
    }

    @Test
    public void deletedIconLeavesTheDesktop() throws Exception {
        launcher = DesktopWindowsTest.startWithTrial();
        ComponentName clock = new ComponentName("org.example.clock", "org.example.clock.Main");
        addApp(clock);
        ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Main");
        addApp(maps);
        longPress(centre(shown(clock.flattenToShortString())));
        menu(R.string.MenuButtonDelete);
        answer(null, R.string.yes);
        // the portrait and landscape icons of the app go, the other app stays
        assertEquals(0, rows("intent like ?", "%" + clock.flattenToShortString() + "%"));
        assertEquals(2, rows("intent like ?", "%" + maps.flattenToShortString() + "%"));
        assertNull(find(launcher.workspace, clock.flattenToShortString()));

        // the desktop menu's switch to landscape, after which the system creates the activity anew
        desktopMenu(R.string.MenuScreenOrientation, R.string.MenuScreenLandscape);
        answer(null, R.string.yes);
        RuntimeEnvironment.setQualifiers("+land");
        launcher.finish();
        launcher = DesktopWindowsTest.start();
        assertNotNull(icon(maps.flattenToShortString()));
        assertNull("a deleted icon stays deleted", find(launcher.workspace, clock.flattenToShortString()));
    }

    @Test
    public void aWideWidgetTakesAFreeRowOfItsOwn() throws Exception {
        launcher = DesktopWindowsTest.start();
        addNotes();
        // the widget's size dialog: four cells wide, on the first row with room for it
        android.appwidget.AppWidgetProviderInfo clock = new android.appwidget.AppWidgetProviderInfo();
        clock.provider = new ComponentName("org.example.clock", "org.example.clock.Widget");
        launcher.applyWidgetSize(clock, new CellLayout.CellTarget(), new int[]{4, 1}, 7, false);
        View widget = null;
        for (int i = 0; i < page().getChildCount(); i++) {
            if (page().getChildAt(i).getTag() instanceof LauncherAppWidgetInfo) widget = page().getChildAt(i);
        }
        assertArrayEquals(new int[]{0, 1}, cellOf(widget));
    }

    @Test
    public void deletedWebShortcutLeavesWithItsLandscapeTwin() throws Exception {
        launcher = DesktopWindowsTest.startWithTrial();
        assertTrue(launcher.createShortcut("Example", "http://example.org/", (android.graphics.drawable.BitmapDrawable) null));
        longPress(centre(shown("Example")));
        menu(R.string.MenuButtonDelete);
        answer(null, R.string.yes);
        assertEquals(0, rows("intent like ?", "%example.org%"));
        assertNull(shown("Example"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void rearrangedIconsAndANewIconSizeShowAtOnce() throws Exception {
        launcher = DesktopWindowsTest.startWithTrial();
        // the first start's welcome splash hides itself after 6 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        String clock = "org.example.clock/.Main", maps = "org.example.maps/.Main";
        addApp(ComponentName.unflattenFromString(clock));
        addApp(ComponentName.unflattenFromString(maps));
        assertArrayEquals("added beside the first", new int[]{1, 0}, cellOf(shown(maps)));
        desktopMenu(R.string.MenuView, R.string.MenuReArrangeIcon);
        answer(null, R.string.yes);
        // the rows put the icons down the first column, and the desktop shows them there
        assertEquals(1, rows("intent like ? and direction=1 and cellX=0 and cellY=1", "%" + maps + "%"));
        Loopback.await(() -> shown(maps) != null && Arrays.equals(new int[]{0, 1}, cellOf(shown(maps))));
        assertArrayEquals(new int[]{0, 0}, cellOf(shown(clock)));
        Windows.shot(launcher, "desktop-rearranged");
        int before = ((ImageLabelView) shown(maps)).getImage().getWidth();

        desktopMenu(R.string.MenuView, R.string.MenuAdjustScreen1);
        answer(null, R.string.yes);
        Loopback.await(() -> shown(maps) != null && ((ImageLabelView) shown(maps)).getImage().getLayoutParams().width > before);
        Windows.shot(launcher, "desktop-larger-icons");
        ImageLabelView icon = (ImageLabelView) shown(maps);
        assertTrue("the larger icon shows", icon.getImage().getWidth() > before * 5 / 4);
        assertTrue("inside its cell", icon.getImage().getRight() <= icon.getWidth() && icon.getImage().getBottom() <= icon.getHeight());
        assertArrayEquals(new int[]{0, 1}, cellOf(icon));
        // a new process starts with no adjustment in memory; the saved size is the one it shows
        int larger = icon.getImage().getLayoutParams().width;
        Setting.iconSizeAdjust = 0;
        launcher = DesktopWindowsTest.start();
        Loopback.await(() -> shown(maps) != null && ((ImageLabelView) shown(maps)).getImage().getLayoutParams().width == larger);
    }

    /** The middle of the icon's picture as the desktop shows it. */
    private int picture(String title) {
        Bitmap shown = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Drawable image = ((ImageLabelView) shown(title)).getImage().getDrawable().mutate();
        image.setBounds(0, 0, 48, 48);
        image.draw(new Canvas(shown));
        return shown.getPixel(24, 24);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void aFolderKeepsItsPictureAfterReadjustANewIconSizeAndARestart() throws Exception {
        launcher = DesktopWindowsTest.startWithTrial();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        desktopMenu(R.string.MenuNewAdd, R.string.MenuAddAppFolder);
        answer("Photos", R.string.yes);
        addWindowShortcuts("MenuApplist");
        String apps = Setting.getShortcutTitle(launcher, "MenuApplist");
        int folder = picture("Photos"), appsPicture = picture(apps);
        int size = ((ImageLabelView) shown("Photos")).getImage().getWidth();
        desktopMenu(R.string.MenuView, R.string.MenuReArrangeIcon);
        answer(null, R.string.yes);
        Loopback.await(() -> shown("Photos") != null);
        Windows.shot(launcher, "folder-readjusted");
        assertEquals("after Readjust", folder, picture("Photos"));
        assertEquals("a window shortcut after Readjust", appsPicture, picture(apps));
        desktopMenu(R.string.MenuView, R.string.MenuAdjustScreen1);
        answer(null, R.string.yes);
        Loopback.await(() -> shown("Photos") != null && ((ImageLabelView) shown("Photos")).getImage().getLayoutParams().width > size);
        assertEquals("after an icon-size change", folder, picture("Photos"));
        launcher.finish();
        launcher = DesktopWindowsTest.start();
        Loopback.await(() -> shown("Photos") != null);
        assertEquals("after a restart", folder, picture("Photos"));
        assertEquals("a window shortcut after a restart", appsPicture, picture(apps));
    }

    @Test
    public void iconIsDraggedToAnotherCellAndOntoTheBin() throws Exception {
        launcher = DesktopWindowsTest.startWithTrial();
        desktopMenu(R.string.MenuNewAdd, R.string.MenuAddAppFolder);
        answer("Photos", R.string.yes);
        // a long press lifts the folder and puts it back where it was
        longPress(centre(shown("Photos")));
        // a touch elsewhere closes the folder's menu, which may lie over the folder
        launcher.onUserTouch();
        // the recycle bin icon, as the launcher's RecycleClear command puts it on the desktop
        launcher.handleCommand("RecycleClear", true);
        idle();
        View folder = shown("Photos");
        View bin = shown(launcher.getString(R.string.RecycleClear));
        assertNotNull(bin);
        assertTrue("the bin has a cell of its own", !Arrays.equals(cellOf(folder), cellOf(bin)));

        drag(folder, cell(2, 2));
        assertArrayEquals(new int[]{2, 2}, cellOf(shown("Photos")));
        assertEquals(1, rows("title=? and direction=1 and cellX=2 and cellY=2", "Photos"));

        drag(shown("Photos"), centre(Windows.find(bin, DeleteZoneView.class, null)));
        answer(null, R.string.yes);
        assertEquals(0, rows("title=?", "Photos"));
        assertNull(shown("Photos"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void desktopMenuShowsAllItsEntries() throws Exception {
        launcher = DesktopWindowsTest.startWithTrial();
        longPress(new float[]{page().getWidth() * 5 / 8f, page().getHeight() / 2f});
        PopupMenuPanel menu = launcher.desktopLayout.findViewWithTag("MenuPanel_1");
        ScrollView rows = Windows.find(menu, ScrollView.class, null);
        ViewGroup entries = (ViewGroup) rows.getChildAt(0);
        View last = entries.getChildAt(entries.getChildCount() - 1);
        assertTrue(entries.getChildCount() > 10);
        assertTrue("the last entry lies in the menu's visible height", last.getBottom() <= rows.getHeight());
    }

    @Test
    public void draggedIconMovesToAnotherScreen() throws Exception {
        launcher = DesktopWindowsTest.start();
        View view = addNotes();
        ShortcutInfo info = (ShortcutInfo) view.getTag();
        CellLayout.CellTarget drag = new CellLayout.CellTarget();
        drag.cell = view;
        drag.cellX = info.cellX;
        drag.cellY = info.cellY;
        launcher.workspace.placeDraggedView(drag);
        launcher.workspace.setCurrentScreen(1);
        CellLayout target = (CellLayout) launcher.workspace.getChildAt(1);
        int[] point = new int[2];
        target.cellToPoint(2, 3, point);
        launcher.workspace.onDrop(launcher.workspace, point[0] + 1, point[1] + 1, 0, 0, info);
        assertEquals(1, rows("_id=? and screen=1 and cellX=2 and cellY=3", String.valueOf(info.itemId)));
    }

    @Test
    public void gestureBoundInTheAppsWindowStartsItsApp() throws Exception {
        Windows.install(NOTES.getPackageName(), NOTES.getClassName());
        launcher = DesktopWindowsTest.startWithTrial();
        addWindowShortcuts("MenuApplist");
        tap(shown(Setting.getShortcutTitle(launcher, "MenuApplist")));
        InstalledAppsWnd apps = Windows.find(launcher.desktopLayout, InstalledAppsWnd.class, null);
        longPress(centre(Windows.find(apps, TextView.class, appLabel(NOTES))));
        menu(R.string.menu_gesture_open, R.string.gestory_custom_actions);
        View pad = Windows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GestureOverlayView.class, null);
        draw(pad, 20, 20, 0);
        assertEquals(launcher.getString(R.string.AddGestureSuccess), ShadowToast.getTextOfLatestToast());
        // the window goes down to the task bar, the desktop shows
        View window = DesktopWindowsTest.find(launcher.desktopLayout, BaseWindow.class, "Wnd_InstalledAppsWnd");
        launcher.setWindowState(window.getTag().toString().split("\\|")[0], false);
        while (shadowOf(launcher).getNextStartedActivity() != null) { }

        // the same zigzag drawn again by hand, never point for point
        draw(launcher.desktopLayout, 40, 100, 6);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the bound app starts", started);
        assertEquals(NOTES, started.getComponent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void minusOnePageShowsItsAppsAndATapStartsOne() throws Exception {
        Windows.install(NOTES.getPackageName(), NOTES.getClassName());
        launcher = DesktopWindowsTest.startWithTrial();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // the A-Z list
        Setting.setConfig(launcher, "MenuAppsMode", "MenuLetter");
        addWindowShortcuts("DeskConfig");
        tap(shown(Setting.getShortcutTitle(launcher, "DeskConfig")));
        SetupWizardView config = Windows.find(launcher.desktopLayout, SetupWizardView.class, null);
        config.findViewById(R.id.tv_fu_screen1).performClick();
        launcher.closeAllWindows();
        assertTrue(launcher.workspace.hasCustomContent());

        launcher.workspace.setCurrentScreen(0);
        idle();
        CellLayout minusOne = (CellLayout) launcher.workspace.getChildAt(0);
        assertEquals("the -1 page lies left of the desktop", launcher.getCustomContent().getView(), minusOne.getChildAt(0));
        Loopback.await(() -> Windows.find(minusOne, TextView.class, appLabel(NOTES)) != null);
        Windows.shot(launcher, "minus-one-page");
        TextView row = Windows.find(minusOne, TextView.class, appLabel(NOTES));
        Rect seen = new Rect();
        assertTrue("its app row shows whole", row.getGlobalVisibleRect(seen) && seen.width() == row.getWidth()
                && seen.height() == row.getHeight() && seen.height() > 0 && seen.bottom <= minusOne.getChildAt(0).getHeight());

        View cell = row;
        while (!(cell.getParent() instanceof GridView)) cell = (View) cell.getParent();
        GridView apps = (GridView) cell.getParent();
        while (shadowOf(launcher).getNextStartedActivity() != null) { }
        apps.performItemClick(cell, apps.getPositionForView(cell), 0);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the tapped app starts", started);
        assertEquals(NOTES, started.getComponent());
    }

    @Test
    public void albumWidgetIsAdded() throws Exception {
        launcher = DesktopWindowsTest.start();
        launcher.handleCommand("WidgetAlbumSimple", false);
        assertEquals(1, rows("intent like ?", "%SideBarAlbumStyle1%"));
    }

    @Test
    public void chimeSoundsOnAChosenHourOnly() throws Exception {
        launcher = DesktopWindowsTest.start();
        Setting.setConfig(launcher, "AlarmHours", ",09,");
        launcher.handleCommand("OClock", false);
        TimeZone zone = TimeZone.getDefault();
        try {
            chimeAt(9);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(new ComponentName(launcher, AudioService.class), started.getComponent());
            assertEquals("alarm_09", started.getStringExtra("BakFilePath"));
            assertEquals("the hour's own sound plays", R.raw.alarm_09, play(started).getSourceResId());
            chimeAt(10);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            // in music mode every chime plays the one music sound
            launcher.handleCommand("MusicAlarm", false);
            chimeAt(9);
            assertEquals(R.raw.alarm, play(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getSourceResId());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aVoiceFileThatWillNotPlayFallsBackToTheHoursSound() throws Exception {
        launcher = DesktopWindowsTest.start();
        java.io.File voice = new java.io.File(launcher.getFilesDir(), "alarm_09.mp3");
        java.nio.file.Files.write(voice.toPath(), "not a sound".getBytes());
        DataSource.setFileDescriptorTransform((fd, offset) -> "unplayable");
        ShadowMediaPlayer.addException(DataSource.toDataSource("unplayable"), new IOException("unplayable"));
        Intent intent = new Intent(launcher, AudioService.class).putExtra("FilePath", voice.getPath()).putExtra("BakFilePath", "alarm_09");
        ShadowMediaPlayer player = play(intent);
        idle();
        assertEquals(R.raw.alarm_09, player.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void musicChimeLastsARestart() throws Exception {
        launcher = DesktopWindowsTest.start();
        Setting.setConfig(launcher, "AlarmHours", ",09,");
        launcher.handleCommand("OClock", false);
        launcher.handleCommand("MusicAlarm", false);
        // a new process starts with nothing in memory; the saved sound is the one it plays
        Setting.isMusicAlarm = false;
        launcher.finish();
        launcher = DesktopWindowsTest.start();
        TimeZone zone = TimeZone.getDefault();
        try {
            chimeAt(9);
            assertEquals(R.raw.alarm, play(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getSourceResId());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aDownloadedVoicePackIsFoundAndSpeaksTheHour() throws Exception {
        launcher = DesktopWindowsTest.start();
        ByteArrayOutputStream pack = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(pack)) {
            out.putNextEntry(new ZipEntry("alarm_09.mp3"));
            out.write("nine o'clock".getBytes());
        }
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(pack.toByteArray())));
        server.start(InetAddress.getLoopbackAddress(), 0);
        try {
            // the voice page's download: saved where the picker offers, then unpacked
            MapNavigator page = new MapNavigator(launcher, launcher.createLayoutParams());
            launcher.openWindow(page, "MapNavigator", launcher.getString(R.string.WndMapNavigator), "");
            shadowOf(Windows.find(page, WebView.class, null)).getDownloadListener()
                    .onDownloadStart(server.url("/Tools/sound/voice.zip").toString(), "", "", "application/zip", pack.size());
            Windows.press(page.findViewWithTag("SelectDir"), launcher.getString(R.string.Confirm));
            for (int i = 0; i < 100 && !launcher.getString(R.string.WebAlarmSetSuccess).equals(ShadowToast.getTextOfLatestToast()); i++) idle();
        } finally {
            server.shutdown();
        }
        Setting.setConfig(launcher, "AlarmHours", ",09,");
        launcher.handleCommand("OClock", false);
        launcher.handleCommand("VoiceAlarm", false);
        assertEquals("the pack is found", "VoiceAlarm", Setting.getConfig(launcher, "AlarmBeep", ""));
        // a file handed to the player is known by what it holds
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                return new String(new FileInputStream(fd).readAllBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        TimeZone zone = TimeZone.getDefault();
        try {
            chimeAt(9);
            assertEquals(DataSource.toDataSource("nine o'clock"), play(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getDataSource());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // the chime's sound as the audio service plays it
    private static ShadowMediaPlayer play(Intent started) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        AudioService service = Robolectric.buildService(AudioService.class, started).create().startCommand(0, 1).get();
        return shadowOf(service.mediaPlayer);
    }

    // a time zone in which it is now hour:00:10, then the minute tick
    private void chimeAt(int hour) throws InterruptedException {
        long now = System.currentTimeMillis(), day = 86400000L;
        long offset = ((hour * 3600000L + 10000L - now) % day + day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "chime"));
        assertEquals(hour, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
    }
}
