/*
 * Handles a tap on a day cell of a month grid in CalendarPanel, looking the tapped MyDate up in
 * that grid's CalendarAdapter. A day of the shown month is highlighted in place. A day from an
 * earlier or later month first moves the pager one page that way and then highlights it. The
 * highlight uses a key built from the panel's selected year, month and day.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.mobilecircle.adapter.CalendarAdapter;
import com.velraNia.mobilecircle.entity.MyDate;
import com.velraNia.mobilecircle.tool.CalendarUtils;

class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarPanel calendarPanel;

    CalendarItemClickListener(final CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Null entries in the day list are ignored.
        final MyDate myDate = ((CalendarAdapter) adapterView.getAdapter()).getDays().get(position);
        if (myDate != null) {
            // The comparison is on strings, so a match needs MyDate to return year and month in
            // the same unpadded form as the ints: 2024 and 3 match "2024" and "3".
            if (("" + this.calendarPanel.selectedYear).equals(myDate.getYear()) && ("" + this.calendarPanel.selectedMonth).equals(myDate.getMonth())) {
                this.calendarPanel.selectedDay = Integer.valueOf(myDate.getDay());
                CalendarUtils.refreshSelection(this.calendarPanel.gridViews, this.calendarPanel.currentPage, "" + this.calendarPanel.selectedYear + this.calendarPanel.selectedMonth + this.calendarPanel.selectedDay);
            } else if (this.calendarPanel.selectedYear <= Integer.valueOf(myDate.getYear()) && (this.calendarPanel.selectedYear != Integer.valueOf(myDate.getYear()) || this.calendarPanel.selectedMonth <= Integer.valueOf(myDate.getMonth()))) {
                if (this.calendarPanel.selectedYear < Integer.valueOf(myDate.getYear()) || (this.calendarPanel.selectedYear == Integer.valueOf(myDate.getYear()) && this.calendarPanel.selectedMonth < Integer.valueOf(myDate.getMonth()))) {
                    // selectedDay is assigned after the page change because
                    // CalendarPageListener.onPageSelected resets it to 1 while shifting
                    // selectedYear and selectedMonth. For 5 April 2024 the key is then "202445".
                    this.calendarPanel.viewPager.setCurrentItem(this.calendarPanel.currentPage + 1);
                    this.calendarPanel.selectedDay = Integer.valueOf(myDate.getDay());
                    CalendarUtils.refreshSelection(this.calendarPanel.gridViews, this.calendarPanel.currentPage, "" + this.calendarPanel.selectedYear + this.calendarPanel.selectedMonth + this.calendarPanel.selectedDay);
                }
            } else {
                this.calendarPanel.viewPager.setCurrentItem(this.calendarPanel.currentPage - 1);
                this.calendarPanel.selectedDay = Integer.valueOf(myDate.getDay());
                CalendarUtils.refreshSelection(this.calendarPanel.gridViews, this.calendarPanel.currentPage, "" + this.calendarPanel.selectedYear + this.calendarPanel.selectedMonth + this.calendarPanel.selectedDay);
            }
        }
    }
}
