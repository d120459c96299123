/*
 * Checks the task bar of a started launcher. The clock, found among the app bar's children by its
 * class's simple name, toggles a calendar panel. The start button, found by tag, toggles the start
 * menu, and Back hides it. Both panels are looked up by tag prefix among desktopLayout's children,
 * so the test expects opened panels to be added there.
 */
package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task bar's clock and start button, and Back on an open start menu. */
@RunWith(RobolectricTestRunner.class)
public class TaskBarTest {
    private Launcher launcher;

    /**
     * Sends a down event and then an up event, which together make one full key press.
     */
    private void key(int code) {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /**
     * Returns the first desktopLayout child whose tag, as a string, starts with prefix, or null if
     * none does. A prefix match also accepts tags that carry more text after the prefix.
     */
    private View tagged(String prefix) {
        for (int i = 0; i < launcher.desktopLayout.getChildCount(); i++) {
            View child = launcher.desktopLayout.getChildAt(i);
            if (child.getTag() != null && child.getTag().toString().startsWith(prefix)) return child;
        }
        return null;
    }

    @Test
    public void clockAndStartButtonToggleTheirPanelsBackClosesTheStartMenu() throws Exception {
        launcher = DesktopWindowsTest.start();
        // If no child is a ClockWidget, clock stays null and the click below throws.
        View clock = null;
        for (int i = 0; i < launcher.getAppBar().getChildCount(); i++) {
            if (launcher.getAppBar().getChildAt(i).getClass().getSimpleName().equals("ClockWidget")) clock = launcher.getAppBar().getChildAt(i);
        }
        clock.performClick();
        assertNotNull("the clock opens the calendar", tagged("CalendarPanel"));
        clock.performClick();
        // The second click must detach the calendar panel from desktopLayout, not just hide it, so
        // the lookup returns null.
        assertNull(tagged("CalendarPanel"));

        // the start menu's list is laid out from a resource this build lacks, so it is checked unlaid
        View start = launcher.getAppBar().findViewWithTag("StartBtn");
        start.performClick();
        // Unlike the calendar, the start menu stays in desktopLayout when closed and only turns
        // INVISIBLE. It is looked up again after each step.
        assertEquals(View.VISIBLE, tagged("StartMenu").getVisibility());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals("Back closes the start menu", View.INVISIBLE, tagged("StartMenu").getVisibility());
        start.performClick();
        assertEquals(View.VISIBLE, tagged("StartMenu").getVisibility());
        start.performClick();
        assertEquals(View.INVISIBLE, tagged("StartMenu").getVisibility());
    }
}
