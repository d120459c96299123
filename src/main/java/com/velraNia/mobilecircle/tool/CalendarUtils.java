/*
 * Builds the 42-day grid for a calendar month and keeps each day's selected flag in step with a
 * date key. buildMonthDays steps back from the first of the month by getFirstWeekdayOffset, which
 * gets the month start from getMonthStartDate, so the grid opens on a Sunday. findSelectedIndexes
 * marks the matching day and clears the rest. It reports the new and old positions, and
 * refreshSelection and applySelection pass them to the adapter's refreshCell.
 */
package com.velraNia.mobilecircle.tool;

import android.widget.GridView;

import com.miraria.mobiletool.LunarDateUtil;
import com.velraNia.mobilecircle.adapter.CalendarAdapter;
import com.velraNia.mobilecircle.entity.MyDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarUtils {
    public static HashMap<String, Boolean> selectedDates = new HashMap<>();

    // Six weeks of days, starting at the week that contains the first of the month.
    public static List<MyDate> buildMonthDays(int year, int month) {
        List<MyDate> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Month is made 1-based here to match the 1-based comparisons and strings below.
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Setting day 1 before the month and year keeps a current day such as the 31st from
        // overflowing into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);
        // A month starting on Wednesday gives offset 3, so the first cell is the Sunday three days
        // earlier.
        calendar.add(Calendar.DAY_OF_MONTH, -getFirstWeekdayOffset(year, month));

        // 42 cells are six weeks of seven days, enough for any month with its leading and trailing
        // days.
        for(int i = 0; i < 42; ++i) {
            MyDate md = new MyDate();
            if (nowYear == calendar.get(Calendar.YEAR) && nowMonth == calendar.get(Calendar.MONTH) + 1 && nowDay == calendar.get(Calendar.DAY_OF_MONTH)) {
                md.setToday(true);
            }

            // Fields are stored without zero padding. findSelectedIndexes matches the date key
            // against year, month and day joined with no separator, so that key must be unpadded
            // too.
            md.setYear("" + calendar.get(Calendar.YEAR));
            md.setMonth("" + (calendar.get(Calendar.MONTH) + 1));
            md.setDay("" + calendar.get(Calendar.DAY_OF_MONTH));
            md.setNongli(LunarDateUtil.getLunarDate(calendar, false));
            dates.add(md);
            // Calendar rolls over month and year ends, so trailing cells continue into the next
            // month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return dates;
    }

    public static void refreshSelection(List<GridView> gridList, int currentPage, String date) {
        // The page number is taken modulo the grid count, so with 3 grids page 4 uses grid 1. An
        // empty list throws ArithmeticException.
        GridView gridView = gridList.get(currentPage % gridList.size());
        CalendarAdapter adapter = (CalendarAdapter)gridView.getAdapter();
        adapter.setGridView(gridView);
        // Both cells are redrawn, so the old highlight is cleared and the new one drawn.
        int[] indexs = findSelectedIndexes(adapter.getDays(), date);
        adapter.refreshCell(indexs[0]);
        adapter.refreshCell(indexs[1]);
    }

    public static void applySelection(GridView gridView, CalendarAdapter calendarAdapter, List<MyDate> list, String date) {
        calendarAdapter.setGridView(gridView);
        int[] indexs = findSelectedIndexes(list, date);
        calendarAdapter.refreshCell(indexs[0]);
        calendarAdapter.refreshCell(indexs[1]);
    }

    // Returns {newly selected index, previously selected index}, -1 where none.
    public static int[] findSelectedIndexes(List<MyDate> days, String date) {
        // The old index is read before this loop rewrites the flag, so it reflects the state
        // before the call. If several days match or were selected, the last one wins. date must
        // not be null.
        int[] indexs = new int[]{-1, -1};

        for(int i = 0; i < days.size(); ++i) {
            MyDate md = days.get(i);
            if (md.getIsSelected()) {
                indexs[1] = i;
            }

            if (date.equals(md.getYear() + md.getMonth() + md.getDay())) {
                md.setSelected(true);
                indexs[0] = i;
            } else {
                md.setSelected(false);
            }
        }

        return indexs;
    }

    public static Calendar getMonthCalendar(int year, int month, int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current day and time, so the result is midnight on day 1 of the target
        // month.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // add carries across years: month 12 with offset 1 gives January of the next year.
        calendar.add(Calendar.MONTH, monthOffset);
        return calendar;
    }

    public static int getFirstWeekdayOffset(int year, int month) {
        int weekday = 0;

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getMonthStartDate(year, month));
            // DAY_OF_WEEK runs 1 (Sunday) to 7, so the offset runs 0 to 6.
            weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekday < 0) {
                weekday = 0;
            }
        } catch (Exception e) {
        }

        return weekday;
    }

    public static Date getMonthStartDate(int year, int month) {
        Object monthString;
        if (month > 9) {
            monthString = month;
        } else {
            // Months below 10 get a leading zero to fit the yyyy-MM-dd pattern.
            monthString = "0" + month;
        }

        String dateString = year + "-" + monthString + "-01";
        Date date = null;

        try {
            date = (new SimpleDateFormat("yyyy-MM-dd")).parse(dateString);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }

        return date;
    }
}
