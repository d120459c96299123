/*
 * Next-month button: advances the calendar pager one page, after which CalendarPageListener moves
 * the selected month forward by one.
 */
package com.velraNia.control;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {
    final CalendarPanel calendarPanel;

    NextMonthClickListener(final CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void onClick(final View view) {
        this.calendarPanel.viewPager.setCurrentItem(this.calendarPanel.currentPage + 1);
    }
}
