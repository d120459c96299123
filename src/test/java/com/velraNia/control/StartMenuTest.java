/*
 * Tests the launcher's start menus under Robolectric. Before each test the current system style is
 * saved and a launchable Notes app is installed through the shadow package manager; after it the
 * style is put back, since tests switch Setting.systemStyle. DefaultWindow gives the classic
 * StartMenuView, while restyle restarts the launcher in another style, such as Windows10Style with
 * its StartMenuView2. Tests open a menu with the task bar's StartBtn and check listing, launching,
 * toggling, refresh after package broadcasts, A to Z order and tile layout; the native graphics
 * tests draw the screen and check that labels show whole and rows sit clear of the task bar.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miraria.mobiletool.SystemInfo;
import com.velraNia.InstalledAppsWnd;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;



/** The start menus: the start button opens them with the installed apps, which launch; the Windows 10 style and back; menu rows show their labels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class StartMenuTest {
    /**
     * Static style captured before each test; tests that restyle the launcher rely on restoreStyle
     * to undo their change.
     */
    private com.miraria.mobiletool.Setting.SystemStyle style;

    /** Installs a launchable app in the package manager. */
    static void install(String pkg, String activity) {
        install(pkg, activity, "Notes");
    }

    /**
     * Registers the package with its label as nonLocalizedLabel, adds its activity and gives that
     * activity a MAIN intent filter with the LAUNCHER category. That filter is what makes it a
     * launchable app returned by a query for launcher activities.
     */
    static void install(String pkg, String activity, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, activity);
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Before
    public void installApp() {
        // Installing here gives every launcher a Notes app from its first start.
        style = Setting.systemStyle;
        install("com.example.notes", "com.example.notes.Main");
    }

    @After
    public void restoreStyle() {
        Setting.systemStyle = style;
    }

    @Test
    public void startButtonOpensTheMenuAndItsAppsLaunch() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        // The style is set after the launcher starts but before the click, and the menu opened
        // below is cast to the classic StartMenuView.
        Setting.systemStyle = com.miraria.mobiletool.Setting.SystemStyle.DefaultWindow;
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        StartMenuView menu = (StartMenuView) launcher.desktopLayout.findViewWithTag("StartMenu");
        assertNotNull(menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ListView apps = WindowJobsTest.child(menu, ListView.class, 0);
        // -1 means not found; the loop keeps the last matching row and skips items that aren't
        // PInfo.
        int row = -1;
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            Object item = apps.getAdapter().getItem(i);
            if (item instanceof SystemInfo.PInfo && "com.example.notes".equals(((SystemInfo.PInfo) item).pname)) row = i;
        }
        assertTrue("the installed app is listed", row >= 0);
        // Cleared so that the next started activity is the one this click launches, not one queued
        // while the launcher started.
        shadowOf(launcher).clearNextStartedActivities();
        apps.performItemClick(null, row, row);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.notes.Main", started.getComponent().getClassName());
        // Launching hides the menu as INVISIBLE, not GONE, and the two clicks below then toggle it
        // back and forth.
        assertEquals(View.INVISIBLE, menu.getVisibility());

        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    /** Whether the start menu on show lists this app. */
    private static boolean listed(Launcher launcher, String pkg) {
        // Asserts that the menu is shown first, so reading a closed menu fails the test instead of
        // reporting the app as missing.
        StartMenuView menu = (StartMenuView) launcher.desktopLayout.findViewWithTag("StartMenu");
        assertEquals(View.VISIBLE, menu.getVisibility());
        ListView apps = WindowJobsTest.child(menu, ListView.class, 0);
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            Object item = apps.getAdapter().getItem(i);
            if (item instanceof SystemInfo.PInfo && pkg.equals(((SystemInfo.PInfo) item).pname)) return true;
        }
        return false;
    }

    @Test
    public void anAppInstalledOrRemovedShowsAtTheClassicMenusNextOpening() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        Setting.systemStyle = com.miraria.mobiletool.Setting.SystemStyle.DefaultWindow;
        View start = launcher.getAppBar().findViewWithTag("StartBtn");
        start.performClick();
        assertTrue(listed(launcher, "com.example.notes") && !listed(launcher, "com.example.paint"));
        // Each check closes the menu again, so every listing below comes from a fresh opening
        // after the package change.
        start.performClick();

        install("com.example.paint", "com.example.paint.Main");
        // The broadcast carries the package: URI that an install sends; idling the main looper
        // below delivers it before the menu reopens.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.paint")));
        shadowOf(Looper.getMainLooper()).idle();
        start.performClick();
        assertTrue("the installed app is listed", listed(launcher, "com.example.paint"));
        start.performClick();

        // The package is deleted before the removal broadcast goes out, so the package manager no
        // longer holds Notes when the broadcast arrives.
        shadowOf(launcher.getPackageManager()).deletePackage("com.example.notes");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        start.performClick();
        assertTrue("the removed app is not", !listed(launcher, "com.example.notes") && listed(launcher, "com.example.paint"));
    }

    /** Lays the screen out at 1080x1920 and draws the view into target/NAME.png. */
    private static void draw(Launcher launcher, View view, String name) throws Exception {
        // Measuring the whole decor view at exactly 1080 by 1920 and laying it out at the origin
        // gives the view real bounds before it is drawn.
        View screen = launcher.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        com.velraNia.Windows.shot(view, name);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void desktopMenuAndClassicStartMenuRowsShowTheirLabels() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        // The menu key brings up the desktop menu, which is found by its tag MenuPanel_1.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        PopupMenuPanel menu = (PopupMenuPanel) launcher.desktopLayout.findViewWithTag("MenuPanel_1");
        draw(launcher, menu, "desktop-menu");
        for (int i = 0; i < menu.content.getChildCount(); i++) {
            View row = menu.content.getChildAt(i);
            // Only MenuItemView rows have a label to check. Its first TextView must not be cut on
            // its first line, where an ellipsis count of 0 means whole.
            TextView label = row instanceof MenuItemView ? WindowJobsTest.child((MenuItemView) row, TextView.class, 0) : null;
            if (label != null) {
                assertEquals(label.getText() + " whole", 0, label.getLayout().getEllipsisCount(0));
            }
        }

        launcher.onUserTouch();
        Setting.systemStyle = com.miraria.mobiletool.Setting.SystemStyle.DefaultWindow;
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        StartMenuView startMenu = (StartMenuView) launcher.desktopLayout.findViewWithTag("StartMenu");
        draw(launcher, startMenu, "start-menu");
        Bitmap shot = com.velraNia.Windows.draw(launcher, "start-menu-screen");
        // The first ListView of the start menu holds the app rows; only rows laid out as children
        // are checked.
        ListView apps = WindowJobsTest.child(startMenu, ListView.class, 0);
        for (int i = 0; i < apps.getChildCount(); i++) {
            // Rows without an item_name view are skipped; each name must be readable in the drawn
            // screen and wrap only between words.
            TextView name = apps.getChildAt(i).findViewById(R.id.item_name);
            if (name != null) {
                com.velraNia.Windows.assertReadable(shot, name, apps.getChildAt(i));
                assertWholeWords(name);
            }
        }
        // The menu must start at the screen's left edge and end on the task bar. With a bar top of
        // 1800, its bottom may lie anywhere from 1796 to 1800.
        Rect menuBox = com.velraNia.Windows.onScreen(startMenu), bar = com.velraNia.Windows.onScreen(launcher.getAppBar());
        assertTrue("the start menu stands on the task bar, at the left", menuBox.left == 0
                && menuBox.bottom <= bar.top && menuBox.bottom >= bar.top - 4);
        // The second ListView holds the menu's entry rows, and each row is itself a TextView.
        ListView entries = WindowJobsTest.child(startMenu, ListView.class, 1);
        for (int i = 0; i < entries.getChildCount(); i++) {
            assertWholeWords((TextView) entries.getChildAt(i));
        }
    }

    /** The label shows whole, wrapping only between its words. */
    private static void assertWholeWords(TextView label) {
        Layout layout = label.getLayout();
        for (int line = 0; line < layout.getLineCount(); line++) {
            assertEquals(label.getText() + " whole", 0, layout.getEllipsisCount(line));
            if (line > 0) assertEquals(label.getText() + " wraps between its words", ' ', label.getText().charAt(layout.getLineStart(line) - 1));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void desktopSubmenuRowsShowTheirWholeLabels() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        com.velraNia.Windows.draw(launcher, "desktop"); // once the first start's splash is gone
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        PopupMenuPanel menu = (PopupMenuPanel) launcher.desktopLayout.findViewWithTag("MenuPanel_1");
        int opened = 0;
        for (int i = 0; i < menu.content.getChildCount(); i++) {
            View row = menu.content.getChildAt(i);
            // Only rows with a submenu are opened; each opens as MenuPanel_2, looked up under
            // rootLayout rather than desktopLayout.
            if (!(row instanceof MenuItemView) || ((MenuItemView) row).subMenu == null) continue;
            row.performClick();
            PopupMenuPanel sub = (PopupMenuPanel) launcher.rootLayout.findViewWithTag("MenuPanel_2");
            Bitmap shot = com.velraNia.Windows.shot(launcher, "desktop-submenu-" + opened++);
            for (int j = 0; j < sub.content.getChildCount(); j++) {
                if (!(sub.content.getChildAt(j) instanceof MenuItemView)) continue;
                TextView label = WindowJobsTest.child((MenuItemView) sub.content.getChildAt(j), TextView.class, 0);
                com.velraNia.Windows.assertReadable(shot, label, sub.content.getChildAt(j));
                assertEquals(label.getText() + " whole", 0, label.getLayout().getEllipsisCount(0));
            }
            // Closing the submenu before the next row makes the next lookup find that row's
            // submenu rather than this one.
            launcher.closePanel("MenuPanel_2");
        }
        // opened counts the submenus and also numbers the shots, so six submenus give
        // desktop-submenu-0 through desktop-submenu-5.
        assertEquals("each submenu of the desktop menu was opened", 6, opened);
    }

    /** The style chosen from the desktop's style menu; the launcher then starts again in it. */
    private static Launcher restyle(Launcher launcher, String style) throws Exception {
        // Callers must carry on with the returned launcher; the one passed in is not used again.
        launcher.handleCommand(style, true);
        return WindowJobsTest.startLauncher();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deskConfigRowOfEachStartMenuOpensDeskConfig() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        Setting.systemStyle = com.miraria.mobiletool.Setting.SystemStyle.DefaultWindow;
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        StartMenuView classic = (StartMenuView) launcher.desktopLayout.findViewWithTag("StartMenu");
        ListView entries = WindowJobsTest.child(classic, ListView.class, 1);
        // The row's adapter position, found by its label text, also serves as its child index
        // below.
        int row = ((android.widget.ArrayAdapter<String>) entries.getAdapter()).getPosition(launcher.getString(R.string.DeskConfig));
        com.velraNia.Windows.draw(launcher, "start-menu-classic");
        android.widget.ImageView background = WindowJobsTest.child(classic, android.widget.ImageView.class, 0);
        // The drawable's bounds mapped through the image matrix give where the picture lands in
        // the view, and that area must cover the menu's full width and height.
        android.graphics.RectF picture = new android.graphics.RectF(background.getDrawable().getBounds());
        background.getImageMatrix().mapRect(picture);
        assertTrue("the background picture " + picture + " fills the menu, title and all",
                picture.contains(0, 0, classic.getWidth(), classic.getHeight()));
        View entry = entries.getChildAt(row);
        assertTrue("Desk Config above the task bar", com.velraNia.Windows.assertInside(classic, entry).bottom <= 1785);
        com.velraNia.Windows.tap(launcher, entry);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // a list acts once its row's pressed look ends
        assertNotNull("Desk Config opens", TopMenuActions.getWindow(launcher, "MobileConfigWind"));

        launcher = restyle(launcher, "Windows10Style");
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        StartMenuView2 menu = (StartMenuView2) launcher.desktopLayout.findViewWithTag("StartMenu");
        // Waits out the menu's opening before checking that the app adapter has filled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        WindowJobsTest.await(() -> menu.appAdapter.getCount() > 0);
        Bitmap shot = com.velraNia.Windows.draw(launcher, "start-menu-windows10");
        int names = 0;
        for (int i = 0; i < menu.appsList.getChildCount(); i++) {
            View app = menu.appsList.getChildAt(i);
            TextView name = app.findViewById(R.id.item_name);
            if (name == null) continue;
            names++;
            com.velraNia.Windows.assertReadable(shot, name, app);
            assertWholeWords(name);
            // The icon background must end at or before the point where the name begins, so each
            // name sits to the right of its icon.
            assertTrue(name.getText() + " beside its icon", com.velraNia.Windows.assertInside(app, app.findViewById(R.id.fl_icon_bg)).right <= com.velraNia.Windows.onScreen(name).left);
        }
        assertTrue("the Windows 10 menu shows its app names", names > 0);
        // its menu column's second row, the Desk Config icon
        View icon = menu.menuList.getChildAt(1);
        assertNotNull("the menu column shows its rows", icon);
        assertNotNull("the column's toggle shows a picture", menu.menuIcon.getDrawable());
        assertTrue("Desk Config above the task bar", com.velraNia.Windows.assertInside(menu, icon).bottom <= 1785);
        com.velraNia.Windows.tap(launcher, icon);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertNotNull("Desk Config opens", TopMenuActions.getWindow(launcher, "MobileConfigWind"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void windows10SmallTilesHideTheirNamesAndBiggerTilesShowThemWhole() throws Exception {
        Launcher launcher = restyle(WindowJobsTest.startLauncher(), "Windows10Style");
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        StartMenuView2 menu = (StartMenuView2) launcher.desktopLayout.findViewWithTag("StartMenu");
        // the tiles are laid at the menu's opening, in the task that also fills its app list
        WindowJobsTest.await(() -> menu.appAdapter.getCount() > 0);
        Bitmap shot = com.velraNia.Windows.draw(launcher, "start-menu-tiles");
        int named = 0;
        for (int i = 0; i < menu.cellLayout.getChildCount(); i++) {
            View tile = menu.cellLayout.getChildAt(i);
            // Each tile's tag holds its PInfo, which gives its span.
            SystemInfo.PInfo info = (SystemInfo.PInfo) tile.getTag();
            TextView label = WindowJobsTest.child((android.view.ViewGroup) tile, TextView.class, 0);
            // A 1 by 1 tile must hide its label; isShown is also false when a parent is hidden.
            // Wider or taller tiles must show their label readable on one line.
            if (info.spanX == 1 && info.spanY == 1) {
                assertTrue(label.getText() + " hidden on its small tile", !label.isShown());
            } else {
                com.velraNia.Windows.assertReadable(shot, label, tile);
                com.velraNia.Windows.assertOneLine(label);
                named++;
            }
        }
        assertEquals("the wide and the large tile show their names", 2, named);
    }

    @Test
    public void windows10MenuOpensLaunchesAnAppAndTheClassicMenuComesBack() throws Exception {
        Launcher launcher = restyle(WindowJobsTest.startLauncher(), "Windows10Style");
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        StartMenuView2 menu = (StartMenuView2) launcher.desktopLayout.findViewWithTag("StartMenu");
        assertEquals(View.VISIBLE, menu.getVisibility());
        // the menu loads its apps when its opening animation ends
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        WindowJobsTest.await(() -> menu.appAdapter.getCount() > 0);
        int row = -1;
        for (int i = 0; i < menu.appAdapter.getCount(); i++) {
            Object item = menu.appAdapter.getItem(i);
            if (item instanceof SystemInfo.PInfo && "com.example.notes".equals(((SystemInfo.PInfo) item).pname)) row = i;
        }
        assertTrue("the installed app is listed", row >= 0);
        shadowOf(launcher).clearNextStartedActivities();
        // The click goes to the apps list at the adapter's position for Notes, and launching must
        // start its Main activity.
        menu.appsList.performItemClick(null, row, row);
        assertEquals("com.example.notes.Main", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Restarting in Windows7Style must bring back the classic StartMenuView; the cast below
        // fails if the Windows 10 menu stays.
        launcher = restyle(launcher, "Windows7Style");
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        assertEquals(View.VISIBLE, ((StartMenuView) launcher.desktopLayout.findViewWithTag("StartMenu")).getVisibility());
    }

    @Test
    public void windows10DefaultTilesEachTakeTheirOwnCells() throws Exception {
        Launcher launcher = restyle(WindowJobsTest.startLauncher(), "Windows10Style");
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        StartMenuView2 menu = (StartMenuView2) launcher.desktopLayout.findViewWithTag("StartMenu");
        WindowJobsTest.await(() -> menu.appAdapter.getCount() > 0);
        java.util.Set<String> cells = new java.util.HashSet<>();
        for (int i = 0; i < menu.cellLayout.getChildCount(); i++) {
            SystemInfo.PInfo info = (SystemInfo.PInfo) menu.cellLayout.getChildAt(i).getTag();
            // Each tile claims every cell from cellX, cellY through its span, and Set.add returns
            // false on a cell already taken. A 2 by 2 tile at 0,0 claims 0,0, 0,1, 1,0 and 1,1, so
            // a 1 by 1 tile at 1,1 would then fail.
            for (int x = info.cellX; x < info.cellX + info.spanX; x++)
                for (int y = info.cellY; y < info.cellY + info.spanY; y++)
                    assertTrue(info.appname + " shares cell " + x + "," + y, cells.add(x + "," + y));
        }
        assertTrue("the default tiles are laid", cells.size() >= 9);
    }

    @Test
    public void theClassicMenuStillListsItsAppsFromAToZRightAfterAnInstallWithAllProgramsOpen() throws Exception {
        // Atlas is installed before the launcher starts, so it is listed from the first opening.
        install("com.example.atlas", "com.example.atlas.Main", "Atlas");
        Launcher launcher = WindowJobsTest.startLauncher();
        Setting.systemStyle = com.miraria.mobiletool.Setting.SystemStyle.DefaultWindow;
        // The classic menu is set to its MenuLetter apps mode. The installed apps window is opened
        // and waited on until filled, so the install below happens with that window open.
        Setting.setConfig(launcher, "MenuAppsMode", "MenuLetter");
        launcher.openAppWindow(new InstalledAppsWnd(launcher, launcher.createWorkspaceParams()), "InstalledAppsWnd", launcher.getString(R.string.WndInstalledApps), "");
        android.widget.GridView all = com.velraNia.Windows.find(TopMenuActions.getWindow(launcher, "InstalledAppsWnd"), android.widget.GridView.class, null);
        WindowJobsTest.await(() -> all.getAdapter().getCount() > 0);
        View start = launcher.getAppBar().findViewWithTag("StartBtn");
        start.performClick();
        // The order before the install, kept to show in the failure message.
        List<String> before = names(launcher);
        start.performClick();

        install("com.example.zoo", "com.example.zoo.Main", "Zoo");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.zoo")));
        shadowOf(Looper.getMainLooper()).idle();
        start.performClick();
        // after is copied and sorted in plain String order, which is case-sensitive, and the copy
        // must equal the shown order.
        List<String> after = names(launcher), aToZ = new ArrayList<>(after);
        Collections.sort(aToZ);
        assertTrue("Zoo is listed", after.contains("Zoo") && !before.contains("Zoo"));
        assertEquals("A to Z, as before the install: " + before, aToZ, after);
    }

    /** The app names in the shown start menu, top to bottom. */
    private static List<String> names(Launcher launcher) {
        // Every adapter item is cast to PInfo, so a menu holding any other kind of item fails
        // here.
        ListView apps = WindowJobsTest.child((StartMenuView) launcher.desktopLayout.findViewWithTag("StartMenu"), ListView.class, 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < apps.getAdapter().getCount(); i++) names.add(((SystemInfo.PInfo) apps.getAdapter().getItem(i)).appname);
        return names;
    }
}
