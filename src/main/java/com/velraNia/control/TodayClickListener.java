/*
 * Today label click handler that resets the calendar panel's selection, grids and header text to
 * the current date.
 */
package com.velraNia.control;

import android.view.View;

class TodayClickListener implements View.OnClickListener {
    final CalendarPanel calendarPanel;

    TodayClickListener(final CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void onClick(final View view) {
        this.calendarPanel.resetToToday();
    }
}
