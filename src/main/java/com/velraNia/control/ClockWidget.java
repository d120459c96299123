/*
 * Shows the current time, date, lunar date or weekday as centred white text over a background
 * image, picking the form from Setting.timeFormat. The constructor builds both child views at the
 * widget's full size and registers the widget with the launcher when one is found.
 * onDetachedFromWindow undoes that registration. Each onResult call formats the current moment
 * again and pushes the result to the text view.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.LunarDateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ClockWidget extends AbsoluteLayout implements ResultCallback2 {
    /**
     * These formatters are static, so every ClockWidget shares them.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat(" HH:mm");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

    @Override // com.velraNia.mobilecircle.tool.ResultCallback2
    public void onResult(Object result) {
        updateTime();
    }

    private String lastText;

    /**
     * This counter drives the Alternate mode, and its value modulo 4 picks the format shown.
     */
    private int alternateIndex;

    MyImageView getBackgroundView() {
        return backgroundView;
    }

    private void updateTime() {
        String formattedTimeStr = "";
        Date dateNow = Calendar.getInstance().getTime();
        // Each refresh also writes the current moment into the shared Setting.installDate.
        Setting.installDate = dateNow;

        if (Setting.timeFormat.equals("HM")) {
            formattedTimeStr = hourMinuteFormat.format(dateNow);
        } else if (Setting.timeFormat.equals("YMD")) {
            formattedTimeStr = dateFormat.format(dateNow);
        } else if (Setting.timeFormat.equals("Luner")) {
            formattedTimeStr = LunarDateUtil.getLunarDate(Calendar.getInstance(), false);
        } else if (Setting.timeFormat.equals("Week")) {
            formattedTimeStr = Setting.getWeekText(context, dateNow);
        } else if (Setting.timeFormat.equals("Alternate")) {
            // Cycles through the four display formats on each update
            if (alternateIndex > 1000) {
                // Resetting to -1 makes the next increment land on 0, which keeps the counter
                // small. For example, after 1001 (case 1) the next update shows case 0 rather than
                // case 2.
                alternateIndex = -1;
            }
            alternateIndex++;
            switch (alternateIndex % 4) {
                case 0:
                    formattedTimeStr = timeFormat.format(dateNow);
                    break;
                case 1:
                    formattedTimeStr = dateFormat.format(dateNow);
                    break;
                case 2:
                    formattedTimeStr = LunarDateUtil.getLunarDate(Calendar.getInstance(), false);
                    break;
                case 3:
                    formattedTimeStr = Setting.getWeekText(context, dateNow);
                    break;
            }
        } else {
            formattedTimeStr = timeFormat.format(dateNow);
        }
        // lastText holds the string last set, so output that has not changed skips setText. Any
        // exception thrown while setting the text is swallowed.
        if (formattedTimeStr != lastText) {
            try {
                lastText = formattedTimeStr;
                if (timeText != null)
                    timeText.setText(lastText);
            } catch (Exception ignored) {
            }
        }
    }

    private MyImageView backgroundView;
    private TextView timeText;

    private Context context;

    ClockWidget(Context context, LayoutParams layoutParams, ViewGroup vg) {
        super(context);

        this.context = context;
        setLayoutParams(layoutParams);
        try {
            // This replaces the shared dateFormat for all instances with the pattern from the
            // DateFormat string resource. If that fails, the "yyyy-MM" default stays.
            dateFormat = new SimpleDateFormat(context.getString(R.string.DateFormat));
        } catch (Exception ignored) {
        }

        // The background and the text both span the whole widget, and bringToFront keeps the text
        // above the image.
        backgroundView = Setting.addImageView(context, this,
                Setting.useMenuBarBackground(context) ? R.drawable.appmenubar1 : R.drawable.clearbg,
                0, 0, layoutParams.width, layoutParams.height);

        timeText = Setting.addTextView(context, this, "", 0, 0,
                layoutParams.width, layoutParams.height);
        timeText.setGravity(Gravity.CENTER);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(Setting.getFontSize(16));
        timeText.setSingleLine();
        timeText.bringToFront();

        // Registration happens only when getLauncher returns a launcher for this context.
        if (com.velraNia.launcher.Launcher.getLauncher(context) != null) {
            com.velraNia.launcher.Launcher.getLauncher(context).registerCallback(ClockWidget.this);
        }

        setClickable(true);
        setOnTouchListener(new PressPointListener(ClockWidget.this, context));

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This mirrors the registration in the constructor, so a detached widget stops receiving
        // onResult callbacks.
        if (com.velraNia.launcher.Launcher.getLauncher(context) != null) {
            com.velraNia.launcher.Launcher.getLauncher(context).unregisterCallback(ClockWidget.this);
        }
    }
}
