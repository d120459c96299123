/*
 * Builds the month calendar panel: a header with today's date and the shown month, previous and
 * next buttons, a pager of month grids and a settings line with two clickable spans. Paging is
 * effectively endless because the adapter reports Integer.MAX_VALUE pages and maps each position
 * onto one of only three reused GridViews by position modulo three. The selected date, currentPage
 * and centerPage are package-visible state shared with the listener classes. Those classes move
 * the pager, update that state and call back into refreshGrids, refreshGridDay, updateDateText and
 * showMenu.
 */
package com.velraNia.control;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.CalendarAdapter;
import com.velraNia.mobilecircle.entity.MyDate;
import com.velraNia.mobilecircle.tool.CalendarUtils;
import com.miraria.control.EventPool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarPanel extends AbsoluteLayout {
    Context context;
    ViewPager viewPager;
    /**
     * Three reused grids once built; a pager position p shows grid p % size.
     */
    List<GridView> gridViews;
    /**
     * With selectedMonth (1 to 12) and selectedDay this names the highlighted date; the three are
     * concatenated into the selection key given to CalendarUtils.
     */
    int selectedYear;
    int currentPage;
    /**
     * Position the grids were last arranged around; it lags currentPage until scrolling stops.
     */
    int centerPage;
    int selectedDay;
    int selectedMonth;
    private View rootView;
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    private TextView todayText;
    private TextView dateText;
    private ImageView lastMonthButton;
    private ImageView nextMonthButton;
    private TextView settingsText;
    private CalendarPagerAdapter adapter;

    public CalendarPanel(final Context context, final LayoutParams layoutParams) {
        super(context);
        this.context = context;
        this.setLayoutParams(layoutParams);
        this.rootView = LayoutInflater.from(context).inflate(R.layout.view_calendar_panel, null);
        this.addView(this.rootView);
        this.rootView.setLayoutParams(new LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.vp_calender);
        this.todayText = (TextView) this.rootView.findViewById(R.id.tv_today);
        this.dateText = (TextView) this.rootView.findViewById(R.id.tv_showdate);
        this.lastMonthButton = (ImageView) this.rootView.findViewById(R.id.last_month);
        this.nextMonthButton = (ImageView) this.rootView.findViewById(R.id.next_month);
        this.settingsText = (TextView) this.rootView.findViewById(R.id.tv_timesetting);
        final String timeSettingText = context.getString(R.string.time_setting);
        final String moreSettingText = context.getString(R.string.MenuMoreSetting);
        final SpannableString text = new SpannableString(timeSettingText + "  " + moreSettingText);
        // The first span covers the time-setting label plus the two separating spaces, and the
        // second covers the menu label.
        text.setSpan(new DateSettingsSpan(this, context), 0, timeSettingText.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(new MenuSpan(this), timeSettingText.length() + 2, timeSettingText.length() + 2 + moreSettingText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        this.settingsText.setText(text);
        this.settingsText.setMovementMethod(LinkMovementMethod.getInstance());
        if (this.gridViews == null) {
            this.gridViews = new ArrayList<>();
        } else {
            this.gridViews.clear();
        }
        final Calendar instance = Calendar.getInstance();
        // Today and the selection both start on the current date, with the month converted to 1 to
        // 12. Today is captured only here and in resetToToday.
        this.todayYear = (this.selectedYear = instance.get(Calendar.YEAR));
        this.todayMonth = (this.selectedMonth = instance.get(Calendar.MONTH) + 1);
        this.todayDay = (this.selectedDay = instance.get(Calendar.DAY_OF_MONTH));
        // The numeric format gives, for example, "2024-3-5" with no zero padding; otherwise
        // localized year, month and day suffix strings follow each number.
        if (Setting.numericDateFormat) {
            this.todayText.setText(this.todayYear + "-" + this.todayMonth + "-" + this.todayDay);
            this.dateText.setText(this.selectedYear + "-" + this.selectedMonth);
        } else {
            this.todayText.setText(this.todayYear + context.getString(R.string.date_year) + this.todayMonth + context.getString(R.string.date_month) + this.todayDay + context.getString(R.string.date_day));
            this.dateText.setText(this.selectedYear + context.getString(R.string.date_year) + this.selectedMonth + context.getString(R.string.date_month));
        }
        // three pages: previous, current and next month
        instance.add(Calendar.MONTH, -1);
        for (int i = 0; i < 3; ++i) {
            this.gridViews.add(this.createMonthGrid(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1));
            instance.add(Calendar.MONTH, 1);
        }
        this.adapter = new CalendarPagerAdapter(this.gridViews);
        this.viewPager.setAdapter(this.adapter);
        // Starts at 3 × 5000 + 1 = 15001, and 15001 % 3 = 1 selects the middle grid, the current
        // month, while leaving thousands of pages to swipe back through.
        this.currentPage = (this.gridViews.size() * 5000 + 1);
        this.centerPage = this.currentPage;
        this.viewPager.setCurrentItem(this.currentPage);
        // The page listener is attached after setCurrentItem, so the initial jump to 15001 never
        // reaches onPageSelected and the selected month stays on today.
        this.viewPager.setOnPageChangeListener(new CalendarPageListener(this));
        for (final GridView gridView : this.gridViews) {
            gridView.setOnItemClickListener(new CalendarItemClickListener(this));
        }
        this.lastMonthButton.setOnClickListener(new PreviousMonthClickListener(this));
        this.nextMonthButton.setOnClickListener(new NextMonthClickListener(this));
        this.todayText.setOnClickListener(new TodayClickListener(this));
        this.rootView.setOnTouchListener(new NoOpTouchListener(this));
    }

    final void updateDateText() {
        if (Setting.numericDateFormat) {
            this.dateText.setText(this.selectedYear + "-" + this.selectedMonth);
        } else {
            this.dateText.setText(this.selectedYear + this.context.getString(R.string.date_year) + this.selectedMonth + this.context.getString(R.string.date_month));
        }
    }

    public void resetToToday() {
        final Calendar instance = Calendar.getInstance();
        this.todayYear = (this.selectedYear = instance.get(Calendar.YEAR));
        this.todayMonth = (this.selectedMonth = instance.get(Calendar.MONTH) + 1);
        this.todayDay = (this.selectedDay = instance.get(Calendar.DAY_OF_MONTH));
        // The grids are refilled around today relative to currentPage, so the pager keeps its
        // position instead of jumping back.
        this.refreshGrids(this.todayYear, this.todayMonth, this.todayDay);
        CalendarUtils.refreshSelection(this.gridViews, this.currentPage, "" + this.selectedYear + this.selectedMonth + this.selectedDay);
        this.updateDateText();
    }

    private GridView createMonthGrid(final int year, final int month) {
        final List<MyDate> monthDays = CalendarUtils.buildMonthDays(year, month);
        final GridView gridView = (GridView) LayoutInflater.from(this.context).inflate(R.layout.calendar_gridview, null);
        gridView.setAdapter(new CalendarAdapter(this.context, monthDays));
        return gridView;
    }

    /**
     * Refills the grid at index with the month selectedMonth + monthOffset; with December 2024
     * selected and offset 1 it loads January 2025.
     */
    final void refreshGridDay(final int index, final int monthOffset) {
        final CalendarAdapter calendarAdapter = (CalendarAdapter) this.gridViews.get(index).getAdapter();
        final Calendar calendar = CalendarUtils.getMonthCalendar(this.selectedYear, this.selectedMonth, monthOffset);
        calendarAdapter.setDays(CalendarUtils.buildMonthDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
    }

    final void refreshGrids(final int year, final int month, final int day) {
        final Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, month - 1);
        // Pinning the day to 1 makes the set fields a date that exists in every month before the
        // month arithmetic runs.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.add(Calendar.MONTH, -1);
        // The previous month goes to grid (currentPage − 1) % 3 and the next two months follow in
        // order. At 15001 that fills grids 0, 1, 2 with previous, current and next; at 15002 it
        // wraps to grids 1, 2, 0.
        for (int i = (this.currentPage - 1) % this.gridViews.size(), n2 = 0; n2 < 3; ++n2) {
            ((CalendarAdapter) this.gridViews.get((n2 + i) % 3).getAdapter()).setDays(CalendarUtils.buildMonthDays(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1));
            instance.add(Calendar.MONTH, 1);
        }
    }

    final void showMenu() {
        // Entries are "label:Command" strings, and a nested Object[] holds a parent entry followed
        // by an array of child entries. The words after the colon are the commands
        // MenuEventListener compares against.
        final Object[] menuItems = {new Object[]{this.context.getString(R.string.MenuClockAlarmSetting) + ":ClockAlarmSetting", new Object[]{this.context.getString(R.string.MenuNoClock) + ":NoClock", this.context.getString(R.string.MenuHalfClock) + ":HalfClock", this.context.getString(R.string.MenuOClock) + ":OClock"}}, new Object[]{this.context.getString(R.string.MenuCloseShowSetting) + ":CloseShowSetting", new Object[]{this.context.getString(R.string.MenuHMS) + ":HMS", this.context.getString(R.string.MenuHM) + ":HM", this.context.getString(R.string.MenuYMD) + ":YMD", this.context.getString(R.string.MenuLuner) + ":Luner", this.context.getString(R.string.MenuWeek) + ":Week", this.context.getString(R.string.MenuAlternate) + ":Alternate"}}, this.context.getString(R.string.MenuAlarmHoursSet) + "..:AlarmHoursSet", this.context.getString(R.string.MenuClockSetting) + "-:ClockSetting", this.context.getString(R.string.MenuAddWebRing) + ":AddWebRing", this.context.getString(R.string.MenuRestoreDefaultRing) + ":RestoreDefaultRing"};
        try {
            final PopupMenuPanel menuPanel = new PopupMenuPanel(this.context, menuItems);
            menuPanel.setTag("MenuPanel_1");
            menuPanel.setListener(new MenuEventListener(this, new EventPool()));
            // The menu is shown only when a Launcher is found for this context, as a child of its
            // desktop layout.
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).desktopLayout.addView(menuPanel);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Afterwards gridViews is null, so refreshGrids, refreshGridDay, resetToToday and the pager
     * adapter must not be used on this panel again.
     */
    public void clearViews() {
        this.removeAllViews();
        if (this.gridViews != null) {
            this.gridViews.clear();
            this.gridViews = null;
        }
    }

    /**
     * Endless pager adapter that reads the outer gridViews; its constructor argument is not
     * stored.
     */
    class CalendarPagerAdapter extends PagerAdapter {

        public CalendarPagerAdapter(final List<GridView> list) {
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object o) {
            return view == o;
        }

        /**
         * Pages are never removed here, because the three grids stay alive and are re-parented in
         * instantiateItem instead.
         */
        @Override
        public void destroyItem(final ViewGroup viewGroup, final int position, final Object o) {
        }

        @Override
        public Object instantiateItem(final ViewGroup viewGroup, final int position) {
            // A grid can be requested for a new position while still attached at an older one, for
            // example 15004 and 15001 both map to grid 1. A view with a parent cannot be added
            // again, so the grid is detached from the pager first.
            if (CalendarPanel.this.gridViews.get(position % CalendarPanel.this.gridViews.size()).getParent() != null) {
                CalendarPanel.this.viewPager.removeView(CalendarPanel.this.gridViews.get(position % CalendarPanel.this.gridViews.size()));
            }
            viewGroup.addView(CalendarPanel.this.gridViews.get(position % CalendarPanel.this.gridViews.size()));
            return CalendarPanel.this.gridViews.get(position % CalendarPanel.this.gridViews.size());
        }
    }
}
