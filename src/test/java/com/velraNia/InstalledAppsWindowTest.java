package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.SystemInfo;
import com.velraNia.control.LockPatternLayout;
import com.velraNia.control.LockPatternView;
import com.velraNia.control.StartMenuView2;
import com.velraNia.launcher.DesktopWindowsTest;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.AppIconInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The all-programs window: renaming an app from its menu keeps the stored app list whole; hidden apps wait behind the pattern; an app put on the desktop keeps its icon; apps installed and removed stand once there and in the start menu; its search bar and group list show whole at 1080x1920. */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsWindowTest {

    @Test
    public void renameFromTheAppMenuChangesOnlyThatApp() throws Exception {
        Windows.install("org.example.mail", "org.example.mail.Main");
        Windows.install("org.example.maps", "org.example.maps.Main");
        Launcher launcher = Windows.start();
        // the A-Z list; the group list's first start shows a loading animation that res has only as a bitmap
        Setting.setConfig(launcher, "MenuAppsMode", "MenuLetter");
        InstalledAppsWnd window = new InstalledAppsWnd(launcher, launcher.createWorkspaceParams());
        launcher.openAppWindow(window, "InstalledAppsWnd", launcher.getString(R.string.WndInstalledApps), "");
        SystemInfo.PInfo mail = (SystemInfo.PInfo) SystemInfo.getInstalledApps(launcher).get("org.example.mail:org.example.mail.Main");
        SystemInfo.PInfo maps = (SystemInfo.PInfo) SystemInfo.getInstalledApps(launcher).get("org.example.maps:org.example.maps.Main");
        String mapsName = maps.appname;
        assertNotNull("the lists' icon of an app is its activity's icon", SystemInfo.getAppIcon(launcher, maps));

        new AppsMenuEventHandler(window, new EventPool(), mail.pname, mail.cname, mail, mail.appname)
                .onEvent(new EventPool().new OperateEvent("Rename"));
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        Field edit = CustomAlertDialog.class.getDeclaredField("customView");
        edit.setAccessible(true);
        ((EditText) edit.get(dialog)).setText("My, Mail");
        Field field = CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((DialogInterface.OnClickListener) field.get(dialog)).onClick(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("separators are dropped", "My Mail", mail.appname);
        assertTrue(Setting.getConfig(launcher, "CustomeAppTitle", "").contains(",org.example.mail:org.example.mail.Main^My Mail,"));
        // the stored list is read again as at the next start
        SystemInfo.installedApps.clear();
        SystemInfo.PInfo mailAgain = (SystemInfo.PInfo) SystemInfo.getInstalledApps(launcher).get("org.example.mail:org.example.mail.Main");
        SystemInfo.PInfo mapsAgain = (SystemInfo.PInfo) SystemInfo.getInstalledApps(launcher).get("org.example.maps:org.example.maps.Main");
        assertEquals("My Mail", mailAgain.appname);
        assertEquals("the other app is untouched", mapsName, mapsAgain.appname);
    }

    @Test
    public void aHiddenAppIsListedBehindThePatternAndCanBeShownAgain() throws Exception {
        Windows.install("org.example.mail", "org.example.mail.Main");
        Windows.install("org.example.maps", "org.example.maps.Main");
        Launcher launcher = Windows.start();
        List<LockPatternView.Cell> pattern = Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1),
                LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 2));
        launcher.getSharedPreferences("lock", 0).edit().putString("lock_key", LockPatternView.patternToString(pattern)).commit();
        Setting.setConfig(launcher, "MenuAppsMode", "MenuLetter");
        InstalledAppsWnd window = new InstalledAppsWnd(launcher, launcher.createWorkspaceParams());
        launcher.openAppWindow(window, "InstalledAppsWnd", launcher.getString(R.string.WndInstalledApps), "");
        SystemInfo.PInfo mail = (SystemInfo.PInfo) SystemInfo.getInstalledApps(launcher).get("org.example.mail:org.example.mail.Main");
        new AppsMenuEventHandler(window, new EventPool(), mail.pname, mail.cname, mail, mail.appname)
                .onEvent(new EventPool().new OperateEvent("HideApps"));

        window.setMode(InstalledAppsWnd.Mode.HideApps);
        Field view = CustomAlertDialog.class.getDeclaredField("customView");
        view.setAccessible(true);
        ((LockPatternLayout) view.get(ShadowDialog.getLatestDialog())).onPatternDetected(pattern);
        AppsPane hidden = (AppsPane) window.getContent();
        Windows.await(() -> hidden.adapter.getCount() > 0);
        assertEquals(1, hidden.adapter.getCount());
        assertEquals("org.example.mail", ((SystemInfo.PInfo) hidden.adapter.getItem(0)).pname);

        hidden.gridView.getOnItemLongClickListener().onItemLongClick(hidden.gridView, null, 0, 0);
        Windows.press(launcher.rootLayout.findViewWithTag("MenuPanel_1"), launcher.getString(R.string.MenuCancelHideApp));
        assertFalse(Setting.getConfig(launcher, "HideApps_config", "").contains("org.example.mail"));
        assertTrue("listed with the apps again", SystemInfo.getInstalledApps(launcher).containsKey("org.example.mail:org.example.mail.Main"));
    }

    @Test
    public void theStartMenusAppListBuiltWhileAWorkerBuildsItHoldsEachAppOnce() throws Exception {
        for (int i = 0; i < 20; i++) Windows.install("org.example.app" + i, "org.example.app" + i + ".Main");
        Launcher launcher = Windows.start();
        for (int round = 0; round < 50; round++) {
            SystemInfo.resetAppList();
            // All programs builds the list on a worker while the start menu writes it out on the main thread
            Thread worker = new Thread(() -> SystemInfo.getVisibleApps(launcher));
            worker.start();
            List<SystemInfo.PInfo> apps = StartMenuView2.loadMagnets(AppIconInfo.getAppListFile(launcher));
            worker.join();
            assertFalse(apps.contains(null));
            assertEquals("each app once", new HashSet<>(apps).size(), apps.size());
        }
    }

    @Test
    public void theGroupListOpensAgainAfterItClosedAndTheThemeChanged() throws Exception {
        Launcher launcher = Windows.start();
        Setting.setConfig(launcher, "MenuAppsMode", "MenuClassify");
        launcher.openAppWindow(new InstalledAppsWnd(launcher, launcher.createWorkspaceParams()), "InstalledAppsWnd", launcher.getString(R.string.WndInstalledApps), "");
        launcher.closeWindow("InstalledAppsWnd");
        Windows.install("org.example.maps", "org.example.maps.Main");
        Setting.notifyChange(launcher, "font"); // the launcher reloads its apps as after a theme or font change
        shadowOf(android.os.Looper.getMainLooper()).idle();

        launcher.openAppWindow(new InstalledAppsWnd(launcher, launcher.createWorkspaceParams()), "InstalledAppsWnd", launcher.getString(R.string.WndInstalledApps), "");
        assertTrue("the new app is listed", SystemInfo.getInstalledApps(launcher).containsKey("org.example.maps:org.example.maps.Main"));
    }

    @Test
    public void theGroupListOpensAnAppMenuWithNoGroupSelected() throws Exception {
        Windows.install("org.example.mail", "org.example.mail.Main");
        Launcher launcher = Windows.start();
        Setting.setConfig(launcher, "MenuAppsMode", "MenuClassify");
        InstalledAppsWnd window = new InstalledAppsWnd(launcher, launcher.createWorkspaceParams());
        launcher.openAppWindow(window, "InstalledAppsWnd", launcher.getString(R.string.WndInstalledApps), "");
        window.showAppMenu((SystemInfo.PInfo) SystemInfo.getInstalledApps(launcher).get("org.example.mail:org.example.mail.Main"), null);
        assertNotNull(launcher.rootLayout.findViewWithTag("MenuPanel_1"));
    }

    @Test
    public void addingAppsToAGroupSavesTheGroupsNameBeforeItsApps() throws Exception {
        Launcher launcher = Windows.start();
        Setting.setConfig(launcher, "MenuAppsMode", "MenuClassifyAndroid");
        Setting.setConfig(launcher, "AppsFirstSmartSortAlert", "true");
        InstalledAppsWnd window = new InstalledAppsWnd(launcher, launcher.createWorkspaceParams());
        launcher.openAppWindow(window, "InstalledAppsWnd", launcher.getString(R.string.WndInstalledApps), "");
        ClassifyAndroidPage page = (ClassifyAndroidPage) window.getContent();
        try {
            Setting.appListMap.put("Games", ",");
            page.key = "Games";
            new AppListUpdateListener(page, new EventPool()).onEvent(new EventPool().new OperateEvent("org.example.mail:org.example.mail.Main^"));
            assertEquals("Games^,org.example.mail:org.example.mail.Main^,|", com.ixrinix.ConfigPrefs.getString(launcher, "AppList"));
        } finally {
            Setting.appListMap.clear();
        }
    }

    @Test
    public void anAppInstalledWhileTheLauncherRunsIsListedWhenAllProgramsOpensAgain() throws Exception {
        Windows.install("org.example.mail", "org.example.mail.Main");
        Launcher launcher = Windows.start();
        Setting.setConfig(launcher, "MenuAppsMode", "MenuLetter");
        launcher.openAppWindow(new InstalledAppsWnd(launcher, launcher.createWorkspaceParams()), "InstalledAppsWnd", launcher.getString(R.string.WndInstalledApps), "");
        PinyinAppPanel first = (PinyinAppPanel) Windows.<InstalledAppsWnd>content(launcher, "InstalledAppsWnd").getContent();
        Windows.await(() -> first.apps != null && first.apps.size() > 0);
        launcher.closeWindow("InstalledAppsWnd");
        Windows.install("org.example.maps", "org.example.maps.Main");
        launcher.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:org.example.maps")));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        launcher.openAppWindow(new InstalledAppsWnd(launcher, launcher.createWorkspaceParams()), "InstalledAppsWnd", launcher.getString(R.string.WndInstalledApps), "");
        PinyinAppPanel list = (PinyinAppPanel) Windows.<InstalledAppsWnd>content(launcher, "InstalledAppsWnd").getContent();
        // the panel's load task sorts its list under the panel's lock, so the list is read under it too
        Windows.await(() -> { synchronized (list) { return list.apps != null && list.apps.stream().anyMatch(app -> "org.example.mail".equals(app.pname)); } });
        synchronized (list) {
            assertTrue("the new app is listed", list.apps.stream().anyMatch(app -> "org.example.maps".equals(app.pname)));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSearchBarsButtonsAndGroupLabelsShowWholeAndAct() throws Exception {
        Windows.install("org.example.mail", "org.example.mail.Main");
        Launcher launcher = DesktopWindowsTest.startWithTrial();
        Windows.tapIcon(launcher, "MenuApplist");
        View window = TopMenuActions.getWindow(launcher, "InstalledAppsWnd");
        ListView groups = Windows.find(window, ListView.class, null);
        Windows.await(() -> groups.getAdapter().getCount() > 1);
        Bitmap shot = Windows.draw(launcher, "all-programs");
        View sort = Windows.find(window, TextView.class, launcher.getString(R.string.sorts_menu));
        View help = Windows.find(window, TextView.class, launcher.getString(R.string.MenuHelp));
        View box = Windows.find(window, EditText.class, null);
        Rect sortAt = Windows.assertInside(window, sort), helpAt = Windows.assertInside(window, help), boxAt = Windows.assertInside(window, box);
        assertFalse("the sort button, the help button and the search box lie side by side",
                Rect.intersects(sortAt, helpAt) || Rect.intersects(helpAt, boxAt) || Rect.intersects(sortAt, boxAt));
        for (int i = 0; i < groups.getChildCount(); i++) {
            Windows.assertReadable(shot, (TextView) groups.getChildAt(i), groups);
        }
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        Windows.tap(launcher, help);
        assertTrue("help shows its tips", ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Windows.tap(launcher, sort);
        assertNotNull("the sort button opens its menu", launcher.rootLayout.findViewWithTag("MenuPanel_1"));
        ((EditText) box).setText("no app is named so");
        Windows.await(() -> groups.getAdapter().getCount() == 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppPutOnTheDesktopKeepsItsOwnIconWhenAnotherAppIsHiddenAndShown() throws Exception {
        Windows.install("org.example.mail", "org.example.mail.Main");
        Windows.install("org.example.notes", "org.example.notes.Main");
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        android.content.pm.ActivityInfo main = pm.getActivityInfo(new android.content.ComponentName("org.example.mail", "org.example.mail.Main"), 0);
        main.icon = android.R.drawable.sym_def_app_icon; // a desktop shortcut names its app's icon resource
        shadowOf(pm).addOrUpdateActivity(main);
        Launcher launcher = DesktopWindowsTest.startWithTrial();
        Setting.setConfig(launcher, "MenuAppsMode", "MenuLetter");
        Windows.tapIcon(launcher, "MenuApplist");
        InstalledAppsWnd window = Windows.content(launcher, "InstalledAppsWnd");
        SystemInfo.PInfo mail = (SystemInfo.PInfo) SystemInfo.getInstalledApps(launcher).get("org.example.mail:org.example.mail.Main");
        SystemInfo.PInfo notes = (SystemInfo.PInfo) SystemInfo.getInstalledApps(launcher).get("org.example.notes:org.example.notes.Main");
        window.showAppMenu(mail, null);
        Windows.press(launcher.rootLayout.findViewWithTag("MenuPanel_1"), launcher.getString(R.string.MenuCreateShutCut));
        assertEquals(launcher.getString(R.string.CreateShutCutSuccess), ShadowToast.getTextOfLatestToast());

        window.showAppMenu(notes, null);
        Windows.press(launcher.rootLayout.findViewWithTag("MenuPanel_1"), launcher.getString(R.string.MenuHideApp));
        new AppsMenuEventHandler(window, new EventPool(), notes.pname, notes.cname, notes, notes.appname)
                .onEvent(new EventPool().new OperateEvent("CancelHideApps"));
        // the desktop reload that hiding and showing start reads Mail's icon files on its own thread
        for (Thread loader : Thread.getAllStackTraces().keySet()) if (loader.getName().equals("Desktop Items Loader")) loader.join();
        assertEquals("no empty icon file", 0, new java.io.File(Setting.iconDir).listFiles(f -> f.length() == 0).length);

        Setting.notifyChange(launcher, "font"); // the launcher reloads its apps and their icons as after a font change
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Bitmap icon = SystemInfo.getAppIcon(launcher, mail); // the icon All programs and the start menus show
        int[] pixels = new int[icon.getWidth() * icon.getHeight()];
        icon.getPixels(pixels, 0, icon.getWidth(), 0, 0, icon.getWidth(), icon.getHeight());
        assertTrue("Mail's own icon, not an empty square", Arrays.stream(pixels).distinct().count() > 1);
    }

    @Test
    public void appsInstalledAndRemovedWithAllProgramsOpenStandOnceThereAndInTheStartMenu() throws Exception {
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        java.util.TreeSet<String> installed = new java.util.TreeSet<>();
        java.util.function.IntFunction<String> install = i -> {
            String pkg = "org.example.app" + (100 + i);
            Windows.install(pkg, (char) ('a' + i % 26) + ".Main"); // named from a to z
            // listed in package order; the install times interleave its eight stretches, so All programs' sort merges them
            shadowOf(pm).getInternalMutablePackageInfo(pkg).firstInstallTime = i < 128 ? i % 16 * 8 + i / 16 : i;
            installed.add(pkg);
            return pkg;
        };
        for (int i = 0; i < 128; i++) install.apply(i);
        Launcher launcher = Windows.start();
        for (int round = 0; round < 24; round++) {
            String removed = round % 3 == 2 ? installed.pollFirst() : null;
            if (removed != null) shadowOf(pm).deletePackage(removed);
            launcher.sendBroadcast(new android.content.Intent(removed != null ? android.content.Intent.ACTION_PACKAGE_REMOVED : android.content.Intent.ACTION_PACKAGE_ADDED,
                    android.net.Uri.parse("package:" + (removed != null ? removed : install.apply(128 + round)))));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            boolean byName = round % 2 == 1;
            Setting.setConfig(launcher, "MenuAppsMode", byName ? "MenuLetter" : "MenuInstallTimeFront");
            launcher.closeWindow("InstalledAppsWnd");
            launcher.openAppWindow(new InstalledAppsWnd(launcher, launcher.createWorkspaceParams()), "InstalledAppsWnd", launcher.getString(R.string.WndInstalledApps), "");
            launcher.getAppBar().findViewWithTag("StartBtn").performClick(); // straight after, while All programs loads its apps
            android.widget.GridView grid = Windows.find(Windows.content(launcher, "InstalledAppsWnd"), android.widget.GridView.class, null);
            Windows.await(() -> grid.getAdapter().getCount() > 0);
            ListView menu = Windows.find(launcher.desktopLayout.findViewWithTag("StartMenu"), ListView.class, null);
            java.util.List<String> expected = new java.util.ArrayList<>(installed);
            expected.add(0, "com.velraNia"); // the launcher itself
            for (android.widget.Adapter list : Arrays.asList(grid.getAdapter(), menu.getAdapter())) {
                // All programs in its mode's order, newest first or A-Z; the start menu's order is not this test's
                java.util.Comparator<SystemInfo.PInfo> order = list == menu.getAdapter() ? (a, b) -> 0
                        : byName ? new PinyinComparator()::compareInitials : java.util.Comparator.comparingLong(app -> -app.firstInstallTime);
                java.util.List<SystemInfo.PInfo> apps = new java.util.ArrayList<>();
                for (int i = 0; i < list.getCount(); i++) {
                    SystemInfo.PInfo app = (SystemInfo.PInfo) list.getItem(i);
                    if (app.pname.isEmpty()) continue; // the A-Z list's letter headers and row fillers
                    assertTrue("round " + round + ": in order", apps.isEmpty() || order.compare(apps.get(apps.size() - 1), app) <= 0);
                    apps.add(app);
                }
                assertEquals("round " + round + ": each app once", expected, apps.stream().map(app -> app.pname).sorted().collect(java.util.stream.Collectors.toList()));
            }
        }
    }
}
