/*
 * Opens the month calendar from the task bar clock and checks it at 1080x1920. Its date lines,
 * arrows, settings link and a 7x6 grid of day cells must lie inside the panel, and only today's
 * cell may be marked. Tapping the arrows, a trailing day cell and the today link must change the
 * shown month. The panel keeps three grids and shows the one at currentPage modulo 3. Tests that
 * compare against numeric "year-month" text turn Setting.numericDateFormat on and put it back at
 * the end.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.Windows;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.CalendarAdapter;
import com.velraNia.mobilecircle.entity.MyDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

/** The tray clock opens the month calendar; its arrows, day cells and today link move between months. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarPanelTest {
    private static String month(Calendar c) {
        // Calendar.MONTH is zero-based, so January (0) gives "YYYY-1", with no zero padding,
        // matching the numeric date format.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
    }

    private static List<MyDate> shownDays(CalendarPanel panel) {
        // The panel cycles three grids; for example, currentPage 4 shows grid 1.
        GridView grid = panel.gridViews.get(panel.currentPage % 3);
        return ((CalendarAdapter) grid.getAdapter()).getDays();
    }

    @Test
    public void clockOpensCalendarThatPagesThroughMonths() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        boolean numeric = Setting.numericDateFormat;
        // Forces the numeric format so tv_showdate can be compared with month(); the saved value
        // is put back on the last line.
        Setting.numericDateFormat = true;
        StartBar bar = launcher.getAppBar();
        WindowJobsTest.child(bar, ClockWidget.class, 0).performClick();
        CalendarPanel panel = (CalendarPanel) launcher.desktopLayout.findViewWithTag("CalendarPanel");
        assertNotNull(panel);
        TextView shown = panel.findViewById(R.id.tv_showdate);
        Calendar now = Calendar.getInstance();
        assertEquals(month(now), shown.getText().toString());

        // at 1080x1920 the date lines, the arrows and the settings link lie inside the panel, on screen
        Windows.draw(launcher, "calendar-panel");
        Rect box = Windows.onScreen(panel);
        // Requires the whole panel to lie within the screen width and above the task bar's top
        // edge.
        assertTrue("the panel is on screen, above the task bar", new Rect(0, 0, 1080, 1785).contains(box));
        for (int id : new int[]{R.id.tv_today, R.id.tv_showdate, R.id.last_month, R.id.next_month, R.id.tv_timesetting}) {
            Rect at = Windows.onScreen(panel.findViewById(id));
            assertTrue(panel.getResources().getResourceEntryName(id) + " " + at, !at.isEmpty() && box.contains(at));
        }
        // the 42 days stand in 7 columns and 6 rows, all inside the panel
        GridView shownGrid = panel.gridViews.get(panel.currentPage % 3);
        // 42 cells make six weeks of seven days.
        assertEquals(42, shownGrid.getChildCount());
        // Counting the distinct left and top edges of the cells gives the number of columns and
        // rows.
        TreeSet<Integer> columns = new TreeSet<>(), rows = new TreeSet<>();
        for (int i = 0; i < 42; i++) {
            Rect cell = Windows.onScreen(shownGrid.getChildAt(i));
            assertTrue("day " + i + " " + cell, !cell.isEmpty() && box.contains(cell));
            columns.add(cell.left);
            rows.add(cell.top);
        }
        assertEquals(7, columns.size());
        assertEquals(6, rows.size());
        // today's cell is marked, the other days are not
        int today = com.velraNia.mobilecircle.tool.CalendarUtils.getFirstWeekdayOffset(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1) + now.get(Calendar.DAY_OF_MONTH) - 1;
        for (int i = 0; i < 42; i++) {
            View cell = shownGrid.getChildAt(i).findViewById(R.id.ll_date);
            // Only today's cell has a background other than a ColorDrawable.
            assertEquals("day " + i, i == today, !(cell.getBackground() instanceof android.graphics.drawable.ColorDrawable));
        }

        // a tap where the next-month arrow is drawn turns the month
        Windows.tap(launcher, panel.findViewById(R.id.next_month));
        Calendar next = (Calendar) now.clone();
        // Setting the day to 1 before adding a month keeps the result in the next month, and only
        // year and month are compared.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(month(next), shown.getText().toString());
        // the page now on screen holds the next month, starting on the week of its first day
        List<MyDate> days = shownDays(panel);
        // The first of the month sits at the index equal to its first-weekday offset.
        MyDate firstOfMonth = days.get(com.velraNia.mobilecircle.tool.CalendarUtils.getFirstWeekdayOffset(
                next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1));
        assertEquals("1", firstOfMonth.getDay());
        assertEquals(String.valueOf(next.get(Calendar.MONTH) + 1), firstOfMonth.getMonth());

        // a trailing day of the month after turns the page to it and selects that day
        MyDate last = days.get(41);
        GridView grid = panel.gridViews.get(panel.currentPage % 3);
        grid.performItemClick(null, 41, 41);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(last.getYear() + "-" + last.getMonth(), shown.getText().toString());
        // The clicked day also becomes selectedDay, as a number.
        assertEquals(Integer.parseInt(last.getDay()), panel.selectedDay);

        ((TextView) panel.findViewById(R.id.tv_today)).performClick();
        assertEquals(month(now), shown.getText().toString());

        WindowJobsTest.child(bar, ClockWidget.class, 0).performClick();
        // A second click on the clock closes the panel.
        assertNull(launcher.desktopLayout.findViewWithTag("CalendarPanel"));
        Setting.numericDateFormat = numeric;
    }

    @Test
    public void nextThenPreviousBeforeThePageSettlesShowsThisMonth() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        boolean numeric = Setting.numericDateFormat;
        Setting.numericDateFormat = true;
        WindowJobsTest.child(launcher.getAppBar(), ClockWidget.class, 0).performClick();
        CalendarPanel panel = (CalendarPanel) launcher.desktopLayout.findViewWithTag("CalendarPanel");
        // Two clicks with no idle between them, so the second arrow acts before the first page
        // change settles.
        panel.findViewById(R.id.next_month).performClick();
        panel.findViewById(R.id.last_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(month(Calendar.getInstance()), ((TextView) panel.findViewById(R.id.tv_showdate)).getText().toString());
        Setting.numericDateFormat = numeric;
    }

    @Test
    public void clockOpensCalendarThatReadsTodayAsADate() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        WindowJobsTest.child(launcher.getAppBar(), ClockWidget.class, 0).performClick();
        CalendarPanel panel = (CalendarPanel) launcher.desktopLayout.findViewWithTag("CalendarPanel");
        android.graphics.Bitmap shot = Windows.draw(launcher, "calendar-panel-date");
        Calendar now = Calendar.getInstance();
        // With the numeric format off, the date reads as year "y", month "m" and, for today, day
        // "d".
        String month = now.get(Calendar.YEAR) + "y " + (now.get(Calendar.MONTH) + 1) + "m";
        TextView today = panel.findViewById(R.id.tv_today), shown = panel.findViewById(R.id.tv_showdate);
        assertEquals(month + " " + now.get(Calendar.DAY_OF_MONTH) + "d", today.getText().toString());
        // trim allows for spaces around the shown month.
        assertEquals(month, shown.getText().toString().trim());
        Windows.assertReadable(shot, today, panel);
        Windows.assertReadable(shot, shown, panel);
    }
}
