/*
 * Opens the launcher's setting windows, either by menu command or by a simulated tap on the
 * desktop's settings icon, and checks what they store in Setting and how they draw. The plain
 * tests check saved config, the limit on start-menu picks, and values that survive a launcher
 * restart. The NATIVE graphics tests on a 360x640 dp xxhdpi screen take screenshots, check that
 * labels are readable, and tap controls inside their window. The chime tests pick hour 18, fake a
 * time tick at 18:00:30 by shifting the default time zone, and check that the audio service is
 * started.
 */
package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.AudioService;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.ShortcutInfo;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The desktop setting windows opened from the launcher's menu commands. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuSettingsTest {

    /**
     * Builds the row for a position from the grid's adapter rather than from laid-out children, so
     * rows that are off screen can be checked. It then clicks that row's CheckBox, which runs
     * whatever listener the adapter attached.
     */
    private static void check(GridView grid, int position) {
        ListAdapter adapter = grid.getAdapter();
        android.view.View row = adapter.getView(position, null, grid);
        Windows.find(row, CheckBox.class, null).performClick();
    }

    @Test
    public void startMenuAppsAreSavedAndShownAgain() throws Exception {
        // Nine installed apps make sure the grid has at least nine entries; positions 0 to 8 are
        // all clicked later.
        for (int i = 0; i < 9; i++) {
            Windows.install("org.example.app" + i, "org.example.app" + i + ".Main");
        }
        Launcher launcher = Windows.start();
        launcher.handleCommand("ManageStartMenu", true);
        StartMenuAppListView view = Windows.content(launcher, "SettingStartMenuIcon");
        Windows.await(() -> view.appGrid.getAdapter() != null);
        assertTrue(view.appGrid.getAdapter().getCount() >= 9);
        check(view.appGrid, 0);
        check(view.appGrid, 2);
        // Two checked rows give two entries in the selected grid.
        assertEquals(2, view.selectedGrid.getAdapter().getCount());
        Windows.press(view, launcher.getString(R.string.Confirm));
        String saved = Setting.getConfig(launcher, "StartMenuAppList", "");
        // The picks are stored as one comma-joined string under StartMenuAppList; after two picks
        // it splits into three parts.
        assertEquals(3, saved.split(",").length);

        // A new view built from the same launcher reads the saved setting, and its selectedKeys
        // must hold the positions "0" and "2" as strings.
        StartMenuAppListView again = new StartMenuAppListView(launcher, launcher.getWindowParams());
        Windows.await(() -> again.selectedGrid.getAdapter() != null);
        assertEquals("the saved picks are checked again", java.util.List.of("0", "2"), again.selectedKeys);

        // Checking positions 3 to 8 adds six picks to the two saved ones, eight in all, which is
        // over the limit.
        for (int i = 3; i < 9; i++) {
            check(again.appGrid, i);
        }
        assertEquals(8, again.selectedKeys.size());
        Windows.press(again, launcher.getString(R.string.Confirm));
        // Confirming too many picks shows the StartMenuAddMoreTen toast and leaves the saved
        // string as it was.
        assertEquals(launcher.getString(R.string.StartMenuAddMoreTen), ShadowToast.getTextOfLatestToast());
        assertEquals("more than 7 are not saved", saved, Setting.getConfig(launcher, "StartMenuAppList", ""));
    }

    /** The desktop's settings icon (DeskConfig), tapped. */
    private static SetupWizardView openDeskConfig(Launcher launcher) {
        // The ShortcutInfo tag carries the DeskConfig intent from Setting, so launcher.onClick
        // handles the bare View as that desktop icon.
        ShortcutInfo info = new ShortcutInfo();
        info.intent = Setting.getShortcutIntent(launcher, "DeskConfig");
        View icon = new View(launcher);
        icon.setTag(info);
        launcher.onClick(icon);
        return Windows.content(launcher, "MobileConfigWind");
    }

    @Test
    public void desktopSettingsAreLabelledAndTheChosenEffectClockAndStyleSurviveARestart() throws Exception {
        Launcher launcher = Windows.start();
        SetupWizardView view = openDeskConfig(launcher);
        assertNotNull(Windows.find(view, TextView.class, launcher.getString(R.string.config_slip_effect)));
        assertNotNull(Windows.find(view, TextView.class, launcher.getString(R.string.config_clock_display)));
        // Options are chosen by their visible labels, and Confirm stores them.
        Windows.click(view, launcher.getString(R.string.config_fade));
        Windows.click(view, launcher.getString(R.string.config_hm));
        Windows.click(view, launcher.getString(R.string.config_xp));
        Windows.press(view, launcher.getString(R.string.Confirm));

        // Starting the launcher again reloads Setting, so the values checked next must have come
        // from storage.
        Windows.start();
        assertEquals("FadeSlipEffect", Setting.slipEffect);
        assertEquals("HM", Setting.timeFormat);
        assertEquals(com.miraria.mobiletool.Setting.SystemStyle.XP, Setting.systemStyle);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void deskConfigScrollsItsOptionsInsideTheWindowAndConfirmsAtItsBottom() throws Exception {
        Launcher launcher = Windows.start();
        Windows.draw(launcher, "desk-config-start");
        SetupWizardView view = openDeskConfig(launcher);
        View window = TopMenuActions.getWindow(launcher, "MobileConfigWind");
        ScrollView options = view.findViewById(R.id.scrollview);
        TextView size1 = Windows.find(view, TextView.class, launcher.getString(R.string.config_size1));
        Windows.shot(launcher, "desk-config");
        // The option's offset in the scroll content is its parent's top plus its own top;
        // scrolling there brings it into view.
        options.scrollTo(0, ((View) size1.getParent()).getTop() + size1.getTop());
        Windows.shot(launcher, "desk-config-scrolled");
        // tapInside taps within the window's bounds, so both the option and Confirm must be
        // reachable on screen after scrolling.
        Windows.tapInside(launcher, window, size1);
        Windows.tapInside(launcher, window, view.findViewById(R.id.tv_Confirm));
        // The size1 option is stored as AdjustScreen1.
        assertEquals("AdjustScreen1", Setting.adjustScreen);
        assertNull("Confirm closes the window", TopMenuActions.getWindow(launcher, "MobileConfigWind"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void customMenuShowsTheAppNamesAndItsButtonsInsideTheWindowAndConfirmActs() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("CreateCustomMenu", true);
        CustomDirPanel view = Windows.content(launcher, "SettingCustomMenu");
        View window = TopMenuActions.getWindow(launcher, "SettingCustomMenu");
        // The app grid fills in later, so the test waits for its first child before drawing.
        Windows.await(() -> view.appGrid.getChildCount() > 0);
        Bitmap shot = Windows.draw(launcher, "custom-menu");
        View cell = view.appGrid.getChildAt(0);
        TextView name = Windows.find(cell, TextView.class, "Win Launch..");
        Windows.assertReadable(shot, name, name);
        // The first line's drawn width, measured from the name's left edge, must end at or before
        // the cell's right edge.
        assertTrue("the name lies in its cell", Windows.onScreen(name).left + name.getLayout().getLineWidth(0) <= Windows.assertInside(window, cell).right);
        // Confirm with no name typed shows the CustomDirNameHint toast.
        Windows.tapInside(launcher, window, (View) Windows.find(view, TextView.class, launcher.getString(R.string.Confirm)).getParent());
        assertEquals(launcher.getString(R.string.CustomDirNameHint), ShadowToast.getTextOfLatestToast());
        Windows.tapInside(launcher, window, (View) Windows.find(view, TextView.class, launcher.getString(R.string.Cancel)).getParent());
        assertNull("Cancel closes the window", TopMenuActions.getWindow(launcher, "SettingCustomMenu"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void desktopIconWindowShowsEachShortcutsNameAndATapOnItChecksIt() throws Exception {
        Launcher launcher = Windows.start();
        launcher.handleCommand("AddWindowsShortCut", true);
        DesktopIconEditor view = Windows.content(launcher, "SettingDesktopIcon");
        View window = TopMenuActions.getWindow(launcher, "SettingDesktopIcon");
        Bitmap shot = Windows.draw(launcher, "desktop-icons");
        TextView name = Windows.find(view, TextView.class, launcher.getString(R.string.DeskPhone));
        View cell = (View) name.getParent();
        Windows.assertReadable(shot, name, cell);
        // A tap anywhere in the shortcut's cell must check that cell's CheckBox.
        Windows.tapInside(launcher, window, cell);
        assertTrue(Windows.find(cell, CheckBox.class, null).isChecked());
    }

    @Test
    public void aPickedHourChimesWhenTheClockTicksOntoIt() throws Exception {
        Launcher launcher = Windows.start();
        SetupWizardView view = openDeskConfig(launcher);
        Windows.click(view, launcher.getString(R.string.config_on_the_hour));
        Windows.press(view, launcher.getString(R.string.config_chime_hours));
        Dialog hours = ShadowDialog.getLatestDialog();
        // Hour 18 is picked by its label, the number followed by the ClockHour string, and
        // confirmed through the dialog's private listener.
        Windows.click(hours.getWindow().getDecorView(), "18" + launcher.getString(R.string.ClockHour));
        Field yes = CustomAlertDialog.class.getDeclaredField("confirmListener");
        yes.setAccessible(true);
        ((DialogInterface.OnClickListener) yes.get(hours)).onClick(hours, DialogInterface.BUTTON_POSITIVE);
        Windows.press(view, launcher.getString(R.string.Confirm));

        // Drains every service started so far, so the next one taken after the tick can only come
        // from the chime.
        while (shadowOf(launcher).getNextStartedService() != null) { }
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone in which it is now 18:00:30
            long now = System.currentTimeMillis();
            // now % 86400000 is the milliseconds since UTC midnight, so an offset of 18 h plus 30
            // s minus that value makes local time 18:00:30. For example, at 07:00 UTC the offset
            // is 11 h 0 m 30 s.
            TimeZone.setDefault(new SimpleTimeZone((int) (18 * 3600000L + 30000 - now % 86400000L), "Chime"));
            launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            // Idling the main looper runs the tick receiver while the shifted zone is still the
            // default.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The original zone is restored even when the tick fails, so other tests see normal
            // time.
            TimeZone.setDefault(zone);
        }
        Intent chime = shadowOf(launcher).getNextStartedService();
        assertNotNull("the chime starts", chime);
        assertEquals(AudioService.class.getName(), chime.getComponent().getClassName());
        // The chime service is asked to play alarm_18, named after the picked hour.
        assertEquals("alarm_18", chime.getStringExtra("BakFilePath"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChimeHoursDialogShowsAllTwentyFourHours() throws Exception {
        Launcher launcher = Windows.start();
        // AlarmHoursSet opens the hours dialog directly, and idling lets it show before its panel
        // is read.
        launcher.handleCommand("AlarmHoursSet", true);
        shadowOf(Looper.getMainLooper()).idle();
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Bitmap shot = Windows.shot(panel, "chime-hours");
        com.miraria.control.CheckBoxGroup hours = Windows.find(panel, com.miraria.control.CheckBoxGroup.class, null);
        // The group's on-screen bounds must fit in a rectangle of the panel's width and height
        // anchored at 0,0.
        assertTrue("the hours lie in the dialog", new Rect(0, 0, panel.getWidth(), panel.getHeight())
                .contains(Windows.onScreen(hours)));
        // One child per hour, 0 through 23.
        assertEquals(24, hours.getChildCount());
        for (int i = 0; i < 24; i++) {
            Windows.assertReadable(shot, (TextView) hours.getChildAt(i), hours); // each hour's whole label, in the group
        }
    }
}
