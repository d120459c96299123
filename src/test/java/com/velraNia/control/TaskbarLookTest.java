/*
 * Drives the task bar's long-press menu and clock inside a started Launcher, reading results from
 * the static Setting fields and stored preferences. The alpha dialog's seek bar changes
 * Setting.appBarAlpha as it moves; cancel puts the old value back, and confirm keeps it and stores
 * it as a string preference. The filter colour picker stores red, and RestoreFilterColor resets
 * the colour to -1. Static settings the test changes are put back by hand, because they outlive
 * the test. A long press on the clock collapses the tray icons to zero width and widens the window
 * buttons, and a second one restores them.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The task bar's own menu: transparency is tried live and kept or undone; a filter colour is picked and restored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class TaskbarLookTest {
    @Test
    public void transparencyAndColourFromTheBarMenu() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        AppBarView bar = launcher.getAppBar().startMenu;
        int alpha = Setting.appBarAlpha;

        bar.performLongClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "AlphaSetting").performClick();
        // The value is checked before any button is pressed, so the seek bar applies it live.
        bar.alphaSeekBar.setProgress(100);
        assertEquals(100, Setting.appBarAlpha);
        // Cancelling must undo the live change back to the value saved at the start.
        WindowJobsTest.pressDialog("cancelListener");
        assertEquals(alpha, Setting.appBarAlpha);

        bar.performLongClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "AlphaSetting").performClick();
        bar.alphaSeekBar.setProgress(80);
        WindowJobsTest.pressDialog("confirmListener");
        assertEquals(80, Setting.appBarAlpha);
        assertEquals("80", Setting.readPreference(launcher, "AppBarAlpha", ""));

        bar.performLongClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "FilterColor").performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_red).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work posted by the positive button before the colour is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Color.RED, Setting.appBarColor);
        assertEquals(String.valueOf(Color.RED), Setting.readPreference(launcher, "AppBarColor", ""));
        // the bar is tinted at once (with the adjust-status-bar option on)
        boolean adjust = Setting.adjustStatusBar;
        // The tint is only checked with adjustStatusBar on; the old value is saved above and
        // restored after.
        Setting.adjustStatusBar = true;
        launcher.getAppBar().refresh();
        assertEquals(new android.graphics.PorterDuffColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY),
                WindowJobsTest.child(launcher.getAppBar(), com.miraria.control.MyImageView.class, 0).getColorFilter());
        Setting.adjustStatusBar = adjust;

        bar.performLongClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "RestoreFilterColor").performClick();
        assertEquals(-1, Setting.appBarColor);
        Setting.appBarAlpha = alpha;
    }

    @Test
    public void longPressOnTheClockTogglesTheSimpleBar() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        StartBar bar = launcher.getAppBar();
        // Width of the window buttons area with the full tray, compared after both long presses.
        int full = bar.startMenu.getLayoutParams().width;
        WindowJobsTest.child(bar, ClockWidget.class, 0).performLongClick();
        assertEquals(0, bar.volumeView.getLayoutParams().width);
        assertEquals(0, bar.wifiView.getLayoutParams().width);
        org.junit.Assert.assertTrue("window buttons get the tray's room", bar.startMenu.getLayoutParams().width > full);
        WindowJobsTest.child(bar, ClockWidget.class, 0).performLongClick();
        assertEquals(full, bar.startMenu.getLayoutParams().width);
    }
}
