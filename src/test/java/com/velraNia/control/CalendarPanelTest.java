package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.CalendarAdapter;
import com.velraNia.mobilecircle.entity.MyDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

/** The tray clock opens the month calendar; its arrows, day cells and today link move between months. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class CalendarPanelTest {
    private static String month(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
    }

    private static List<MyDate> shownDays(CalendarPanel panel) {
        GridView grid = panel.gridViews.get(panel.currentPage % 3);
        return ((CalendarAdapter) grid.getAdapter()).getDays();
    }

    @Test
    public void clockOpensCalendarThatPagesThroughMonths() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        boolean numeric = Setting.numericDateFormat;
        Setting.numericDateFormat = true;
        StartBar bar = launcher.getAppBar();
        WindowJobsTest.child(bar, ClockWidget.class, 0).performClick();
        CalendarPanel panel = (CalendarPanel) launcher.desktopLayout.findViewWithTag("CalendarPanel");
        assertNotNull(panel);
        TextView shown = panel.findViewById(R.id.tv_showdate);
        Calendar now = Calendar.getInstance();
        assertEquals(month(now), shown.getText().toString());

        panel.findViewById(R.id.next_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(month(next), shown.getText().toString());
        // the page now on screen holds the next month, starting on the week of its first day
        List<MyDate> days = shownDays(panel);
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
        assertEquals(Integer.parseInt(last.getDay()), panel.selectedDay);

        ((TextView) panel.findViewById(R.id.tv_today)).performClick();
        assertEquals(month(now), shown.getText().toString());

        WindowJobsTest.child(bar, ClockWidget.class, 0).performClick();
        assertNull(launcher.desktopLayout.findViewWithTag("CalendarPanel"));
        Setting.numericDateFormat = numeric;
    }
}
