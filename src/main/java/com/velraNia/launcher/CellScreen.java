/*
 * Hosts one sidebar widget view inside an absolute layout, sized from the workspace cell size and
 * picked by a type string. The constructor does all sizing and view creation once. If no Launcher
 * or workspace can be reached from the context, it returns early and no child view is made. Once
 * attached under a CellLayout, the host records that layout's screen. The pause, refresh, resume
 * and update calls pass through to the child's SwipeCallbacks swipe handlers, and do nothing when
 * the child does not implement that interface.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.Setting;
import com.velraNia.control.AlbumSideBarStyle1View;
import com.velraNia.control.CalendarSideBarView;
import com.velraNia.control.CalendarWidget;
import com.velraNia.control.ClockWidget2;
import com.velraNia.control.CardIconView;
import com.velraNia.control.PlayIconView;
import com.velraNia.control.SidebarMobileCircleView;
import com.velraNia.control.SidebarNotesView;
import com.velraNia.control.WeatherWidget;
import com.velraNia.control.WeatherView;
import com.miraria.control.SwipeCallbacks;

public class CellScreen extends AbsoluteLayout {

    /**
     * Kept from the constructor; the same string chooses both the special sizing and the child
     * view class.
     */
    String mWidgetType;
    public String mWidgetName;
    // the widget's own name, which its views add to their preference keys
    public String widgetId;
    public String id;
    // the page it sits on
    public int screenIndex;
    private AbsoluteLayout mWidgetView;

    CellScreen(Context context, String widgetType, String widgetName, int spanX, int spanY) {
        super(context);
        this.mWidgetType = widgetType;
        this.mWidgetName = widgetName;
        this.widgetId = widgetName;
        this.id = widgetName;

        // Both early returns leave mWidgetView null, so the swipe-forwarding methods below find no
        // SwipeCallbacks and do nothing.
        if (Launcher.fromContext(context) == null)
            return;
        if (Launcher.fromContext(context).getWorkspace() == null) {
            return;
        }
        int cellHeight = Launcher.fromContext(context).getWorkspace().getCellHeight();
        int cellWidth = Launcher.fromContext(context).getWorkspace().getCellWidth();
        int colWidth = cellWidth;
        // The column width is the cell width, capped by Setting.desktopPageIndex only when that
        // value is positive and smaller. For example, a cell width of 120 with a value of 100
        // gives 100, and a value of 0 keeps 120.
        if(cellWidth > Setting.desktopPageIndex && Setting.desktopPageIndex > 0)
            colWidth = Setting.desktopPageIndex;
        int rowHeight = cellHeight;
        // Same cap for the row height, using Setting.currentPage as the limit.
        if(cellHeight > Setting.currentPage && Setting.currentPage > 0)
            rowHeight = Setting.currentPage;
        // The dock width left after its icons, split evenly over count + 1 gaps with integer
        // division. For example, (480 - 4 × 96) / 5 = 19.
        int dockGap = (Setting.dockWidth - GestureSettings.getDockIconCount() * Setting.dockIconSize) / (GestureSettings.getDockIconCount() + 1);
        // The screen width left after the columns, divided by 4. For example, (720 - 4 × 170) / 4
        // = 10, which still counts as a small gap below.
        int sideGap = (Setting.screenWidth - GestureSettings.getColumnCount() * Setting.desktopPageIndex) / 4;

        int moveDistance;

        // The left shift applies only when sideGap is 10 or less, negative values included.
        if(sideGap <= 10){
            // For example, sideGap 10 and a cellMargin of 5 make the widget 15 px narrower.
            moveDistance = sideGap + Setting.cellMargin ;
        }else{
            moveDistance = 0;
        }

        // This setting overrides the gap-based shift, so the width stays a whole number of
        // columns.
        if (Setting.noSideMargin) {
            moveDistance = 0;
        }

        // spanY counts cells down and spanX counts cells across.
        int height = rowHeight * spanY;
        int width = colWidth * spanX;
        width -= moveDistance;
        // The clock is made square, using the width after the shift has been taken off.
        if (widgetType.equals("SideBarClock")) {
            height = width;
        } else if (widgetType.equals("WeatherPanel") || widgetType.equals("SearchPanel")) {
            // Panels ignore spanX and the column cap. They span the screen minus both gaps, and
            // their height uses Setting.currentPage per row with no cell-height cap.
            width = Setting.screenWidth - (dockGap + sideGap);
            height = Setting.currentPage * spanY;
        }

        // AbsoluteLayout params take width, height, x, y, so the widget sits at 0,0 with size
        // width × height.
        LayoutParams widgetParams = new LayoutParams(width, height, 0, 0);
        // An unknown type string matches no branch, so no child is created or added and the host
        // stays empty.
        if (widgetType.equals("SideBarAlbumStyle1")) {
            this.mWidgetView = new AlbumSideBarStyle1View(context, widgetParams);
        } else if (widgetType.equals("SideBarCalendar")) {
            this.mWidgetView = new CalendarSideBarView(context, widgetParams);
        } else if (widgetType.equals("SideBarCalendarStyle1")) {
            this.mWidgetView = new CalendarWidget(context, widgetParams);
        } else if (widgetType.equals("SideBarClock")) {
            this.mWidgetView = new ClockWidget2(context, widgetParams);
        } else if (widgetType.equals("SideBarNotesStyle1")) {
            this.mWidgetView = new SidebarNotesView(context, widgetParams);
        } else if (widgetType.equals("SideBarWeather")) {
            this.mWidgetView = new WeatherWidget(context, widgetParams);
        } else if (widgetType.equals("SideBarWeatherStyle1")) {
            this.mWidgetView = new WeatherView(context, widgetParams);
        } else if (widgetType.equals("SideBarMobileCircleIcon")) {
            this.mWidgetView = new SidebarMobileCircleView(context, widgetParams);
        } else if (widgetType.equals("SideBarDLYIcon")) {
            this.mWidgetView = new CardIconView(context, widgetParams);
        } else if (widgetType.equals("SideBarFreePlay")) {
            this.mWidgetView = new PlayIconView(context, widgetParams);
        }

        if (this.mWidgetView != null) {
            addView(this.mWidgetView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // screenIndex changes only when the parent is a CellLayout; otherwise it keeps its last
        // value, which starts at 0.
        if (getParent() instanceof CellLayout) {
            screenIndex = ((CellLayout) getParent()).getScreen();
        }
    }

    /**
     * Each lifecycle call maps to one swipe callback: pause to down, refresh to up, resume to
     * left, update to right.
     */
    void pauseWidget() {
        if ((this.mWidgetView instanceof SwipeCallbacks))
            ((SwipeCallbacks) this.mWidgetView).onSwipeDown();
    }

    public void refreshWidget() {
        if ((this.mWidgetView instanceof SwipeCallbacks))
            ((SwipeCallbacks) this.mWidgetView).onSwipeUp();
    }

    void resumeWidget() {
        if ((this.mWidgetView instanceof SwipeCallbacks))
            ((SwipeCallbacks) this.mWidgetView).onSwipeLeft();
    }

    /**
     * Precondition: the child must be a WeatherWidget, or this cast throws ClassCastException.
     */
    void setExpanded() {
        ((WeatherWidget) this.mWidgetView).loadWeather(false);
    }

    void updateWidget() {
        if ((this.mWidgetView instanceof SwipeCallbacks))
            ((SwipeCallbacks) this.mWidgetView).onSwipeRight();
    }

    void onRelease() {
    }

    /** Marks this widget as the one the cell menu acts on. */
    void select() {
        setSelected(true);
    }
}
