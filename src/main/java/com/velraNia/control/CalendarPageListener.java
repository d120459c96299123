/*
 * Follows the calendar pager so that CalendarPanel's selected month and its three recycled month
 * grids stay in step with the visible page. onPageSelected shifts selectedYear and selectedMonth
 * by one month per page move. Once scrolling stops, onPageScrollStateChanged moves the highlight,
 * refills the grid that becomes the new off-screen neighbour and records the landed page as
 * centerPage.
 */
package com.velraNia.control;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.velraNia.mobilecircle.adapter.CalendarAdapter;
import com.velraNia.mobilecircle.tool.CalendarUtils;

import java.util.Calendar;

class CalendarPageListener implements ViewPager.OnPageChangeListener {
    final CalendarPanel calendarPanel;
    /**
     * Previous state passed to onPageScrollStateChanged, using ViewPager's values 0 idle, 1
     * dragging and 2 settling.
     */
    int lastScrollState;
    /**
     * Set once a drag starts while the pager is still settling; from then on every idle state
     * takes the full three-grid rebuild path.
     */
    boolean userDragged;

    CalendarPageListener(final CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
        this.lastScrollState = 0;
        this.userDragged = false;
    }

    @Override
    public void onPageSelected(final int position) {
        final int previousPage = this.calendarPanel.currentPage;
        this.calendarPanel.currentPage = position;
        Calendar calendar = null;
        // Moves one month per page change, judged against the previously selected page. selectedDay
        // always resets to 1.
        if (position > previousPage) {
            calendar = CalendarUtils.getMonthCalendar(this.calendarPanel.selectedYear, this.calendarPanel.selectedMonth, 1);
        } else if (position < previousPage) {
            calendar = CalendarUtils.getMonthCalendar(this.calendarPanel.selectedYear, this.calendarPanel.selectedMonth, -1);
        }
        if (calendar != null) {
            this.calendarPanel.selectedYear = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, so one is added: stepping forward from December 2023
            // yields year 2024 and month 1.
            this.calendarPanel.selectedMonth = calendar.get(Calendar.MONTH) + 1;
            this.calendarPanel.updateDateText();
        }
        this.calendarPanel.selectedDay = 1;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Neighbouring grids are rebuilt only after the pager has settled on a new page.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Settling back on the page the scroll started from needs no refresh.
            if (this.calendarPanel.currentPage == this.calendarPanel.centerPage) {
                return;
            }
            // after a drag that began while settling, all three grids are rebuilt
            if (this.userDragged) {
                this.calendarPanel.refreshGrids(this.calendarPanel.selectedYear, this.calendarPanel.selectedMonth, this.calendarPanel.selectedDay);
                CalendarUtils.refreshSelection(this.calendarPanel.gridViews, this.calendarPanel.currentPage, "" + this.calendarPanel.selectedYear + this.calendarPanel.selectedMonth + this.calendarPanel.selectedDay);
            } else {
                if (this.calendarPanel.currentPage != this.calendarPanel.centerPage) {
                    final GridView gridView = this.calendarPanel.gridViews.get(this.calendarPanel.currentPage % this.calendarPanel.gridViews.size());
                    final CalendarAdapter calendarAdapter = (CalendarAdapter) gridView.getAdapter();
                    CalendarUtils.applySelection(gridView, calendarAdapter, calendarAdapter.getDays(), "" + this.calendarPanel.selectedYear + this.calendarPanel.selectedMonth + this.calendarPanel.selectedDay);
                    // The highlight moves to the grid now shown and is cleared on the grid that
                    // was centred before.
                    CalendarUtils.refreshSelection(this.calendarPanel.gridViews, this.calendarPanel.centerPage, "");
                }
                // Only the grid beyond the new page is refilled. Moving from 15001 to 15002
                // refills grid 15003 % 3 = 0 with the month after the new selection. Moving back
                // to 15000 refills grid (15000 + 2) % 3 = 2, the one behind, with the month
                // before.
                if (this.calendarPanel.currentPage > this.calendarPanel.centerPage) {
                    this.calendarPanel.refreshGridDay((this.calendarPanel.currentPage + 1) % this.calendarPanel.gridViews.size(), 1);
                } else if (this.calendarPanel.currentPage < this.calendarPanel.centerPage) {
                    this.calendarPanel.refreshGridDay((this.calendarPanel.currentPage + 2) % this.calendarPanel.gridViews.size(), -1);
                }
            }
            this.calendarPanel.centerPage = this.calendarPanel.currentPage;
        }
        // Checked before lastScrollState is overwritten, so the transition is judged against the
        // previous state.
        if (this.lastScrollState == 2 && state == 1) {
            this.userDragged = true;
        }
        this.lastScrollState = state;
    }
}
