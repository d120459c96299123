/*
 * Builds a sidebar date widget from a tinted background image, a month label and an HTML content
 * label. While attached, a Handler message with what 11 reposts itself every second to keep them
 * current. updateDate builds the content from the weekday, a red enlarged day number and a date
 * line from either Setting.formatDate or LunarDateUtil. A left swipe refreshes at once, and a
 * right swipe reapplies the sidebar alpha and tint. An up swipe opens a delete menu through
 * ClockMenuListener, and a down swipe opens the calendar through JsonParser.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.control.SwipeCallbacks;
import com.miraria.mobiletool.LunarDateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

// Desktop widget that shows the current weekday, day of month and month name, refreshed every
// second, with a popup menu for removing it.
public class CalendarSideBarView extends AbsoluteLayout implements SwipeCallbacks {
    private MyImageView calendarBg;
    Context context;
    private TextView monthText;
    private TextView contentText;
    private String lastHtml;
    /**
     * Created with no Looper argument, so it uses the constructing thread's looper, and updateDate
     * runs on that thread.
     */
    private Handler refreshHandler = new RefreshHandler();
    /**
     * Both the attach call and the handler use the literal 11, not this field.
     */
    private final int refreshWhat = 11;
    /**
     * Uses the default locale, so in English "E" gives a short weekday such as "Mon".
     */
    private SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    /**
     * Indexed by Date.getMonth(), which is 0 for January.
     */
    private String[] monthNames = "Jan.,Feb.,Mar.,Apr.,May.,Jun.,Jul.,Aug.,Sep.,Oct.,Nov.,Dec.".split(",");

    public CalendarSideBarView(Context context, LayoutParams params) {
        super(context);
        this.context = context;
        setLayoutParams(params);
        calendarBg = Setting.addImageView(context, this, R.drawable.calendar, 0, 0, params.width, params.height);
        monthText = Setting.addTextView(context, this, "", Setting.dipToPx(6), Setting.dipToPx(24), Setting.dipToPx(56), Setting.dipToPx(22));
        monthText.setGravity(Gravity.CENTER_HORIZONTAL);
        com.miraria.mobiletool.Setting.ViewBounds bound = Setting.getViewBounds(monthText);
        monthText.setTextSize(Setting.getFontSize(11));
        // The content fills from below the month text down to 20 dip above the bottom.
        int contentHeight = params.height - bound.bottom - Setting.dipToPx(20);
        contentText = Setting.addTextView(context, this, "", 0, bound.bottom, params.width, contentHeight);
        contentText.setGravity(Gravity.TOP);
        contentText.setTextColor(-12303292);
        // CENTER replaces the earlier TOP setting.
        contentText.setGravity(Gravity.CENTER);
        contentText.setTextSize(Setting.getFontSize(13));
        // Applies the current sidebar alpha and tint at construction.
        onSwipeRight();
    }

    // Formats the current date and shows the weekday, day of month and month name.
    private void updateDate() {
        Date date = Calendar.getInstance().getTime();
        String html = weekdayFormat.format(date) + "<br/>";
        // Unless one of the screen flags is set, the day number gets one more <big> tag.
        String html2 = html + ((Setting.smallScreen || Setting.narrowScreen || Setting.screenRate == com.miraria.mobiletool.Setting.ScreenRate.SWVGA) ? "" : "<big>") + "<big><big><big><big><font color=red>" + dayFormat.format(date) + "</font></big></big></big></big></big><br/>";
        // This compares references and a newly built string is never the same object, so the text
        // is reset on every tick.
        if (html2 != lastHtml) {
            lastHtml = html2;
            // getMonth() is 0-based, so it indexes monthNames directly.
            monthText.setText(monthNames[date.getMonth()]);
            // Any failure while building the date line leaves the earlier content text in place.
            try {
                // Append a date line from Setting when the custom date option is on, otherwise
                // from the calendar helper.
                contentText.setText(Html.fromHtml(lastHtml + (Setting.useCustomDate ? Setting.formatDate(context, date) : LunarDateUtil.getLunarDate(Calendar.getInstance(), false))));
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // First refresh after 500 ms; the handler then repeats every second.
        refreshHandler.sendEmptyMessageDelayed(11, 500L);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing pending messages breaks the self-repost chain, so a detached view is no longer
        // updated or held by the message queue.
        refreshHandler.removeMessages(11);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSwipeLeft() {
        updateDate();
    }

    @Override
    public void onSwipeRight() {
        // Same rule as the album widget: full alpha 255 and no filter while sidebar adjustment is
        // off.
        calendarBg.setAlpha(Setting.adjustSiderBar ? Setting.appBarAlpha : 255);
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Setting.appBarColor, PorterDuff.Mode.MULTIPLY);
        calendarBg.setColorFilter(!Setting.adjustSiderBar ? null : colorFilter);
    }

    @Override
    public void onSwipeUp() {
        try {
            // The menu has a single command, ButtonDelete, which goes to ClockMenuListener.
            Object[] itemsArr = {context.getString(R.string.MenuButtonDelete) + ":ButtonDelete"};
            PopupMenuPanel menuPanel = new PopupMenuPanel(context, itemsArr);
            menuPanel.setTag("MenuPanel_1");
            EventPool eventPool = new EventPool();
            menuPanel.setListener(new ClockMenuListener(this, Objects.requireNonNull(eventPool)));
            // The menu is shown only when a launcher is found; any exception is swallowed.
            if (Launcher.getLauncher(context) != null) {
                Launcher.getLauncher(context).rootLayout.addView(menuPanel);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSwipeDown() {
        JsonParser.openCalendar(context);
    }

    // Periodically refreshes the displayed date from a self-rescheduling handler message.
    private class RefreshHandler extends Handler {
        private RefreshHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored and not rescheduled.
            if (msg.what == 11) {
                updateDate();
                // One-second period; the pending message is removed when the view is detached.
                sendEmptyMessageDelayed(11, 1000L);
            }
        }
    }
}
