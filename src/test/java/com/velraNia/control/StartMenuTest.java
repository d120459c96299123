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
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.miraria.mobiletool.SystemInfo;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;


/** The start menus: the start button opens them with the installed apps, which launch; the Windows 10 style and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class StartMenuTest {
    private com.miraria.mobiletool.Setting.SystemStyle style;

    /** Installs a launchable app in the package manager. */
    static void install(String pkg, String activity) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, activity);
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Before
    public void installApp() {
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
        Setting.systemStyle = com.miraria.mobiletool.Setting.SystemStyle.DefaultWindow;
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        StartMenuView menu = (StartMenuView) launcher.desktopLayout.findViewWithTag("StartMenu");
        assertNotNull(menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ListView apps = WindowJobsTest.child(menu, ListView.class, 0);
        int row = -1;
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            Object item = apps.getAdapter().getItem(i);
            if (item instanceof SystemInfo.PInfo && "com.example.notes".equals(((SystemInfo.PInfo) item).pname)) row = i;
        }
        assertTrue("the installed app is listed", row >= 0);
        shadowOf(launcher).clearNextStartedActivities();
        apps.performItemClick(null, row, row);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.notes.Main", started.getComponent().getClassName());
        assertEquals(View.INVISIBLE, menu.getVisibility());

        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    /** The style chosen from the desktop's style menu; the launcher then starts again in it. */
    private static Launcher restyle(Launcher launcher, String style) throws Exception {
        launcher.handleCommand(style, true);
        return WindowJobsTest.startLauncher();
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
        menu.appsList.performItemClick(null, row, row);
        assertEquals("com.example.notes.Main", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        launcher = restyle(launcher, "Windows7Style");
        launcher.getAppBar().findViewWithTag("StartBtn").performClick();
        assertEquals(View.VISIBLE, ((StartMenuView) launcher.desktopLayout.findViewWithTag("StartMenu")).getVisibility());
    }
}
