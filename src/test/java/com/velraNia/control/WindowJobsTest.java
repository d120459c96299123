/*
 * Holds the window tests and the helpers the other launcher tests share. The helpers start a
 * launcher and wait for its app bar, poll a condition while draining the main looper, read and
 * press the latest CustomAlertDialog by reflection, find the nth child of a type, and find a popup
 * menu row by its key. Each test here opens one "Notes" window in open() and drives its title-bar
 * buttons and its task bar button, which taskButton rebuilds before reading it. The polling
 * helpers idle the main looper between sleeps because the launcher posts its work there, and they
 * fail with an assertion on timeout instead of returning.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** App windows: open one as the launcher does, then minimise, restore from the task bar, maximise, and close it from its task bar button. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class WindowJobsTest {
    private Launcher launcher;
    private BaseWindow window;

    /** Starts the launcher as LauncherStartTest does and waits for its task bar. */
    static Launcher startLauncher() throws Exception {
        return startLauncher(Robolectric.buildActivity(Launcher.class));
    }

    static Launcher startLauncher(org.robolectric.android.controller.ActivityController<Launcher> controller) throws Exception {
        // setup runs create, start, resume and visible; the app bar may still be built later on
        // the main looper.
        Launcher launcher = controller.setup().get();
        // Polls up to 300 times at 20 ms, about 6 seconds, idling the main looper each round so
        // posted work runs.
        for (int i = 0; i < 300 && launcher.getAppBar() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(launcher.getAppBar());
        return launcher;
    }

    static void await(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 250 rounds of 20 ms, about 5 seconds; the final assert checks once more, so a
        // condition met on the last round still passes.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A field of the latest CustomAlertDialog (its buttons are plain fields there). */
    static Object dialogField(String name) throws Exception {
        // Reads a field declared on CustomAlertDialog, so the latest dialog must be of that class
        // or field.get throws.
        java.lang.reflect.Field field = com.miraria.control.CustomAlertDialog.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    static void pressDialog(String button) throws Exception {
        ((android.content.DialogInterface.OnClickListener) dialogField(button)).onClick(
                org.robolectric.shadows.ShadowDialog.getLatestDialog(), 0);
    }

    @Before
    public void open() throws Exception {
        launcher = startLauncher();
        // The window opens with an empty last argument, and idling lets it finish attaching before
        // each test.
        window = launcher.openWindow(new BaseTileView(launcher), "Notes", "My notes", "");
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T child(ViewGroup group, Class<T> type, int index) {
        // n counts only matching children and is raised after the comparison, so index 0 is the
        // first child of that type; returns null when there are fewer.
        for (int i = 0, n = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i)) && n++ == index) return type.cast(group.getChildAt(i));
        }
        return null;
    }

    private AppButton taskButton() {
        AppBarView bar = launcher.getAppBar().startMenu;
        // Rebuilding first makes the buttons reflect windows opened or closed since the last
        // build.
        bar.rebuildItems(true);
        return child(bar, AppButton.class, 0);
    }

    @Test
    public void minimiseThenRestoreFromTheTaskBar() {
        assertNotNull(window);
        assertEquals(View.VISIBLE, window.getVisibility());
        AppButton button = taskButton();
        assertNotNull("a task bar button for the window", button);
        // buttons: close, max (ImageLabelView 0), min (ImageLabelView 1)
        child(window, com.miraria.control.ImageLabelView.class, 1).performClick();
        // Minimising hides the window with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, window.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, window.getVisibility());
    }

    @Test
    public void windowWithAnEmptyTitleGetsATaskButton() {
        launcher.openWindow(new BaseTileView(launcher), "Blank", "", "");
        AppBarView bar = launcher.getAppBar().startMenu;
        bar.rebuildItems(true);
        // An empty title still gets a button, the second after the Notes window's.
        assertNotNull(child(bar, AppButton.class, 1));
    }

    @Test
    public void maximiseFillsTheScreenAndRestores() {
        child(window, com.miraria.control.ImageLabelView.class, 0).performClick();
        // Maximised, the window is as wide as the screen.
        assertEquals(Setting.screenWidth, window.getLayoutParams().width);
        // the same button restores it
        child(window, com.miraria.control.ImageLabelView.class, 0).performClick();
        // Restored, the width is the screen width less one margin on each side.
        assertEquals(Setting.screenWidth - 2 * Setting.windowMargin, window.getLayoutParams().width);
    }

    /** The row of the open popup panel whose command is key. */
    static MenuItemView menuRow(Launcher launcher, String panel, String key) {
        // As the tests use them, MenuPanel_1 is the first menu and MenuPanel_2 the submenu opened
        // from one of its rows.
        PopupMenuPanel menu = (PopupMenuPanel) launcher.rootLayout.findViewWithTag(panel);
        assertNotNull("menu " + panel, menu);
        for (int i = 0; i < menu.content.getChildCount(); i++) {
            View row = menu.content.getChildAt(i);
            // Rows are matched by their menuKey, not by their shown text.
            if (row instanceof MenuItemView && key.equals(((MenuItemView) row).menuKey)) return (MenuItemView) row;
        }
        // Throws instead of returning null, so a missing row fails with its key named.
        throw new AssertionError("no row " + key);
    }

    @Test
    public void taskButtonMenuClosesTheWindowAndItsSubmenuHidesWindowButtons() {
        // Setting.appBarShowWindows is static and would carry into later tests, so its value is
        // saved here and restored at the end.
        boolean shown = Setting.appBarShowWindows;
        taskButton().performLongClick();
        menuRow(launcher, "MenuPanel_1", "CloseWindow").performClick();
        assertNull(window.getParent());
        // Choosing a command also closes its menu.
        assertNull(launcher.rootLayout.findViewWithTag("MenuPanel_1"));

        window = launcher.openWindow(new BaseTileView(launcher), "Notes", "My notes", "");
        taskButton().performLongClick();
        menuRow(launcher, "MenuPanel_1", "AppBarDisplayMode").performClick();
        menuRow(launcher, "MenuPanel_2", "AppBarShowWindows").performClick();
        // The submenu row flips the flag from whatever it was.
        assertEquals(!shown, Setting.appBarShowWindows);
        assertNull(launcher.rootLayout.findViewWithTag("MenuPanel_2"));
        // With windows hidden from the app bar, no task button is built.
        assertNull(taskButton());
        Setting.appBarShowWindows = shown;
    }
}
