/*
 * Previous-month button: moves the calendar pager back one page, after which CalendarPageListener
 * moves the selected month back by one.
 */
package com.velraNia.control;

import android.view.View;

class PreviousMonthClickListener implements View.OnClickListener {
    final CalendarPanel calendarPanel;

    PreviousMonthClickListener(final CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void onClick(final View view) {
        this.calendarPanel.viewPager.setCurrentItem(this.calendarPanel.currentPage - 1);
    }
}
