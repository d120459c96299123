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

/**
 * Hosts one sidebar widget, chosen by type name and sized from a whole number of workspace cells.
 */
public class CellScreen extends AbsoluteLayout {

    String mWidgetType;
    public String mWidgetName;
    // the widget's own name, which its views add to their preference keys
    public String widgetId;
    public String id;
    // the page it sits on
    public int screenIndex;
    private AbsoluteLayout mWidgetView;

    CellScreen(Context context, String paramString1, String paramString2, int paramInt1, int paramInt2) {
        super(context);
        this.mWidgetType = paramString1;
        this.mWidgetName = paramString2;
        this.widgetId = paramString2;
        this.id = paramString2;

        // Without a Launcher or workspace the screen stays empty. The Swipe-based calls below then
        // do nothing.
        if (Launcher.fromContext(context) == null)
            return;
        if (Launcher.fromContext(context).getWorkspace() == null) {
            return;
        }
        int k = Launcher.fromContext(context).getWorkspace().getCellHeight();
        int j = Launcher.fromContext(context).getWorkspace().getCellWidth();
        // Cell width is capped by Setting.desktopPageIndex when that is positive. For example, a
        // cell of 120 with a cap of 100 gives 100.
        int n = j;
        if(j > Setting.desktopPageIndex && Setting.desktopPageIndex > 0)
            n = Setting.desktopPageIndex;
        int m = k;
        if(k > Setting.currentPage && Setting.currentPage > 0)
            m = Setting.currentPage;
        // This is the gap between dock icons. For example, a dock of 480 with 4 icons of 80 gives
        // (480 - 320) / 5 = 32.
        int a1 = (Setting.dockWidth - GestureSettings.getDockIconCount() * Setting.dockIconSize) / (GestureSettings.getDockIconCount() + 1);
        int a2 = (Setting.screenWidth - GestureSettings.getColumnCount() * Setting.desktopPageIndex) / 4;

        int moveDistance;

        // The left shift applies only when a2 is 10 or less, negative values included.
        if(a2 <= 10){
            moveDistance = a2 + Setting.cellMargin ;
        }else{
            moveDistance = 0;
        }

        if (Setting.noSideMargin) {
            moveDistance = 0;
        }

        // paramInt2 counts cells down and paramInt1 counts cells across. Here l becomes the height
        // and i the width.
        int l = m * paramInt2;
        int i = n * paramInt1;
        i -= moveDistance;
        // The clock is made square, with its height equal to its width.
        if (paramString1.equals("SideBarClock")) {
            l = i;
        } else if (paramString1.equals("WeatherPanel") || paramString1.equals("SearchPanel")) {
            // These panels ignore the cell counts for width. Their height uses the uncapped
            // Setting.currentPage.
            i = Setting.screenWidth - (a1 + a2);
            l = Setting.currentPage * paramInt2;
        }

        // AbsoluteLayout params take width, height, x, y, so the widget sits at 0,0 with size i ×
        // l.
        LayoutParams localLayoutParams = new LayoutParams(i, l, 0, 0);
        if (paramString1.equals("SideBarAlbumStyle1")) {
            this.mWidgetView = new AlbumSideBarStyle1View(context, localLayoutParams);
        } else if (paramString1.equals("SideBarCalendar")) {
            this.mWidgetView = new CalendarSideBarView(context, localLayoutParams);
        } else if (paramString1.equals("SideBarCalendarStyle1")) {
            this.mWidgetView = new CalendarWidget(context, localLayoutParams);
        } else if (paramString1.equals("SideBarClock")) {
            this.mWidgetView = new ClockWidget2(context, localLayoutParams);
        } else if (paramString1.equals("SideBarNotesStyle1")) {
            this.mWidgetView = new SidebarNotesView(context, localLayoutParams);
        } else if (paramString1.equals("SideBarWeather")) {
            this.mWidgetView = new WeatherWidget(context, localLayoutParams);
        } else if (paramString1.equals("SideBarWeatherStyle1")) {
            this.mWidgetView = new WeatherView(context, localLayoutParams);
        } else if (paramString1.equals("SideBarMobileCircleIcon")) {
            this.mWidgetView = new SidebarMobileCircleView(context, localLayoutParams);
        } else if (paramString1.equals("SideBarDLYIcon")) {
            this.mWidgetView = new CardIconView(context, localLayoutParams);
        } else if (paramString1.equals("SideBarFreePlay")) {
            this.mWidgetView = new PlayIconView(context, localLayoutParams);
        }

        // An unknown type name leaves the screen with no child.
        if (this.mWidgetView != null) {
            addView(this.mWidgetView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof CellLayout) {
            screenIndex = ((CellLayout) getParent()).getScreen();
        }
    }

    /**
     * The lifecycle calls map to swipe callbacks: pause to down, refresh to up, resume to left and
     * update to right. Views that are not SwipeCallbacks ignore them.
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
     * Call this only when the type is SideBarWeather. The cast is unchecked.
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
