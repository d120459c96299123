package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miraria.control.RuleViewPager;
import com.miraria.mobiletool.LauncherResultActivity;
import com.velraNia.control.ControlTopMenuBar;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.show.PerformanceView;
import com.velraNia.mobilecircle.show.TaskManagerPanel;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

/** The help, control panel, voice and task manager windows of the desktop and its menu. */
@RunWith(RobolectricTestRunner.class)
public class InfoWindowsTest {

    @After
    public void logout() {
        Setting.clearLoginState(RuntimeEnvironment.getApplication());
    }

    @Test
    public void usageHelpClosesOnConfirm() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("Usage", true);
        UsageHelpView help = Windows.content(launcher, "Usage");
        assertNotNull(Windows.find(help, TextView.class, launcher.getString(R.string.ImportantHelpAlarm)));
        Windows.press(help, launcher.getString(R.string.Confirm));
        assertNull(TopMenuActions.getWindow(launcher, "Usage"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void controlPanelOpensWithItsSettingsAndItsTilesShowTheirLabels() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("DeskControlPanel", true);
        ControlPanelView panel = Windows.content(launcher, "ControlPanel");
        assertNotNull(Windows.find(panel, TextView.class, launcher.getString(R.string.ControlAdjust)));
        Bitmap shot = Windows.draw(launcher, "control-panel");
        GridView tiles = Windows.find(panel, GridView.class, null);
        assertEquals(11, tiles.getChildCount());
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            Windows.assertReadable(shot, Windows.find(tile, TextView.class, null), tile);
        }
        View window = TopMenuActions.getWindow(launcher, "ControlPanel");
        TextView title = Windows.find(panel, TextView.class, launcher.getString(R.string.ControlAdjust));
        assertTrue("the tiles start under " + title.getText(), title.isShown()
                && Windows.assertInside(window, tiles).top >= Windows.onScreen(title).bottom);
        // each volume row: its name, the mute mark, the slider and the loudest mark, in one row inside the window
        ListView volumes = Windows.find(panel, ListView.class, null);
        assertEquals(3, volumes.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = volumes.getChildAt(i);
            TextView label = row.findViewById(R.id.tv_voice);
            Windows.assertReadable(shot, label, row);
            Rect name = Windows.assertInside(window, label);
            Rect left = Windows.assertInside(window, row.findViewById(R.id.item_image_left));
            Rect seek = Windows.assertInside(window, row.findViewById(R.id.seek));
            Rect right = Windows.assertInside(window, row.findViewById(R.id.item_image_right));
            assertTrue("row " + i + ": " + name + left + seek + right, name.right <= left.left && left.right <= seek.left
                    && seek.right <= right.left && left.centerY() == right.centerY() && right.bottom < 1785);
        }
        AudioManager audio = launcher.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        Windows.tapInside(launcher, window, volumes.getChildAt(0).findViewById(R.id.item_image_right));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        // the menu bar shows each title whole inside it; Help, the last, keeps its width on one line and opens its menu where it is drawn
        ViewGroup bar = Windows.find(panel, ControlTopMenuBar.class, null);
        for (int i = 0; i < bar.getChildCount(); i++) {
            Windows.assertReadable(shot, (TextView) bar.getChildAt(i), bar);
        }
        assertEquals("Help reads on one line", 1, ((TextView) bar.getChildAt(2)).getLineCount());
        Windows.tapInside(launcher, window, bar.getChildAt(2));
        assertNotNull(launcher.getHostView().findViewWithTag("MenuPanel_1"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void voiceWindowTabsAndButtonsShowTheirWords() throws Exception {
        Launcher launcher = Windows.start();
        Windows.tapIcon(launcher, "LanguageMaster");
        Windows.press(launcher.getWindow().getDecorView(), launcher.getString(R.string.MenuTranslateMode));
        LanguageMaster voice = Windows.content(launcher, "LanguageMaster");
        Bitmap shot = Windows.draw(launcher, "voice-window");
        for (int word : new int[] {R.string.BtnOpeate, R.string.BtnStyle, R.string.BtnTool,
                R.string.LanguageSpeak, R.string.LanguageSayAgain, R.string.SaveChatLog}) {
            TextView label = Windows.find(voice, TextView.class, launcher.getString(word));
            Windows.assertReadable(shot, label, (View) label.getParent());
        }
    }

    /** The package shown in the first row of the list on this page of the task manager. */
    private static String firstRow(View page) {
        ListView list = Windows.find(page, ListView.class, null);
        if (list.getAdapter().getCount() == 0) return null;
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Taps a tab of the task manager; its page slides in. */
    private static void tab(View manager, int name) {
        Windows.press(manager, manager.getContext().getString(name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void taskManagerListsTheRunningAppsSwitchesTabsAndEndsAnApp() throws Exception {
        Windows.install("org.example.mail", "org.example.mail.Main");
        Launcher launcher = Windows.start();
        long now = System.currentTimeMillis();
        shadowOf(launcher.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("org.example.mail")
                        .setFirstTimeStamp(now - 60000).setLastTimeStamp(now - 1000).setLastTimeUsed(now - 1000).build());
        launcher.handleCommand("TaskManager", true);
        TaskManagerPanel manager = Windows.content(launcher, "MobileTaskManager");
        RuleViewPager pager = Windows.find(manager, RuleViewPager.class, null);
        Windows.await(() -> pager.getChildCount() > 1);
        View applications = pager.getChildAt(0);
        assertEquals(Setting.getAppLabel(launcher, "org.example.mail"), firstRow(applications));

        tab(manager, R.string.task_tab_processes);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("the processes list the running package", "org.example.mail", firstRow(pager.getChildAt(1)));
        tab(manager, R.string.task_tab_users);
        assertEquals(5, pager.getCurrentItem());

        tab(manager, R.string.task_tab_applications);
        ListView apps = Windows.find(applications, ListView.class, null);
        apps.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(launcher).clearNextStartedActivities();
        Windows.press(applications, launcher.getString(R.string.task_end_task));
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:org.example.mail", details.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void taskManagerTabsStandInOneRowOfWholeWordsAndItsFirstPageInsideTheWindow() throws Exception {
        Launcher launcher = Windows.start();
        Windows.draw(launcher, "task-manager-start");
        launcher.handleCommand("TaskManager", true);
        TaskManagerPanel manager = Windows.content(launcher, "MobileTaskManager");
        View window = TopMenuActions.getWindow(launcher, "MobileTaskManager");
        Bitmap shot = Windows.shot(launcher, "task-manager");
        for (int id : new int[] {R.id.tv_desksetting, R.id.tv_systemsetting, R.id.tv_menuhelp}) {
            Windows.assertReadable(shot, manager.findViewById(id), window);
        }
        int rowTop = Windows.onScreen(manager.findViewById(R.id.tv_tab1)).top;
        for (int id : new int[] {R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4, R.id.tv_tab5, R.id.tv_tab6}) {
            TextView tab = manager.findViewById(id);
            Rect box = Windows.assertInside(window, tab);
            assertEquals(tab.getText() + " stands in the row", rowTop, box.top);
            Windows.assertOneLine(tab);
        }
        // the first page: its list takes the room left, its three buttons stand in a row under it
        View applications = Windows.find(manager, RuleViewPager.class, null).getChildAt(0);
        Rect list = Windows.assertInside(window, Windows.find(applications, ListView.class, null));
        for (int id : new int[] {R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3}) {
            Rect button = Windows.assertInside(window, applications.findViewById(id));
            assertTrue(button + " stands in a row under the list " + list, list.height() > 600
                    && button.top >= list.bottom && button.top == Windows.assertInside(window, applications.findViewById(R.id.tv_btn1)).top
                    && button.bottom < 1785);
        }
        shadowOf(launcher).clearNextStartedActivities();
        Windows.tapInside(launcher, window, applications.findViewById(R.id.tv_btn3));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());

        Windows.tapInside(launcher, window, manager.findViewById(R.id.tv_tab2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, Windows.find(manager, RuleViewPager.class, null).getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void taskManagerMenusOpenUnderTheWordTapped() throws Exception {
        Launcher launcher = Windows.start();
        Windows.draw(launcher, "task-manager-start");
        launcher.handleCommand("TaskManager", true);
        TaskManagerPanel manager = Windows.content(launcher, "MobileTaskManager");
        View window = TopMenuActions.getWindow(launcher, "MobileTaskManager");
        for (int id : new int[] {R.id.tv_desksetting, R.id.tv_systemsetting, R.id.tv_menuhelp}) {
            Windows.shot(launcher, "task-manager");
            Rect word = Windows.onScreen(manager.findViewById(id));
            Windows.tapInside(launcher, window, manager.findViewById(id));
            Bitmap shot = Windows.shot(launcher, "task-manager-menu-" + launcher.getResources().getResourceEntryName(id));
            PopupMenuPanel panel = Windows.find(launcher.getWindow().getDecorView(), PopupMenuPanel.class, null);
            Rect menu = Windows.onScreen(panel);
            // each row's label reads whole, and neither its check nor its submenu arrow lies over it
            ViewGroup rows = (ViewGroup) Windows.find(panel, ScrollView.class, null).getChildAt(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (!(rows.getChildAt(i) instanceof ViewGroup)) continue;
                ViewGroup row = (ViewGroup) rows.getChildAt(i);
                TextView label = Windows.find(row, TextView.class, null);
                Windows.assertReadable(shot, label, row);
                for (int line = 0; line < label.getLineCount(); line++) {
                    assertEquals(label.getText() + " is not cut short", 0, label.getLayout().getEllipsisCount(line));
                }
                for (int j = 0; j < row.getChildCount(); j++) {
                    View image = row.getChildAt(j);
                    assertTrue(label.getText() + " is not covered", image == label || !image.isShown()
                            || !Rect.intersects(Windows.onScreen(image), Windows.onScreen(label)));
                }
            }
            // it hangs from the word's bottom left (less the status bar a device lays the desktop under), flipped where it has no room
            assertTrue(menu + " opens at the bottom left of " + word, new Rect(0, 0, 1080, 1920).contains(menu)
                    && menu.left <= word.left + word.height() && menu.right > word.left
                    && (Math.abs(menu.top - word.bottom) <= Setting.dpToPx(25) || menu.height() > 1920 - word.bottom));
            launcher.closePopups();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void taskManagerCpuColumnRisesForAUsageWithAFraction() throws Exception {
        Launcher launcher = Windows.start();
        PerformanceView page = new PerformanceView(launcher, new AbsoluteLayout.LayoutParams(1080, 1200, 0, 0));
        page.updateStats(1024, 4096, "37.5");
        View column = page.getView5().findViewById(R.id.columnView);
        column.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        column.layout(0, 0, 100, 200);
        Bitmap drawn = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        column.draw(new Canvas(drawn));
        assertEquals("the column is filled to 37%", Color.GREEN, drawn.getPixel(50, 150));
    }

    @Test
    public void taskManagerListsTheAppsOnceUsageAccessIsGranted() throws Exception {
        Windows.install("org.example.mail", "org.example.mail.Main");
        Windows.install("org.example.maps", "org.example.maps.Main");
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), "com.velraNia", AppOpsManager.MODE_IGNORED);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        Windows.await(() -> launcher.getAppBar() != null);
        long now = System.currentTimeMillis();
        for (String app : new String[] {"org.example.mail", "org.example.maps"}) {
            shadowOf(launcher.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(app)
                            .setFirstTimeStamp(now - 60000).setLastTimeStamp(now - 1000).setLastTimeUsed(now - 1000).build());
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        launcher.handleCommand("TaskManager", true);
        TaskManagerPanel manager = Windows.content(launcher, "MobileTaskManager");
        RuleViewPager pager = Windows.find(manager, RuleViewPager.class, null);
        Windows.await(() -> pager.getChildCount() > 1);
        assertNull("refused: nothing is listed", firstRow(pager.getChildAt(1)));

        // the window asks for access: the settings page opens, the user grants it and comes back
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LauncherResultActivity> settings = Robolectric.buildActivity(LauncherResultActivity.class, asked).setup();
        Intent usageAccess = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usageAccess.getAction());
        home.pause().stop();
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), "com.velraNia", AppOpsManager.MODE_ALLOWED);
        shadowOf(settings.get()).receiveResult(usageAccess, Activity.RESULT_CANCELED, null);
        home.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        for (int page = 0; page < 2; page++) {
            ListView list = Windows.find(pager.getChildAt(page), ListView.class, null);
            assertEquals("page " + page + " lists both apps", 2, list.getAdapter().getCount());
        }
    }
}
