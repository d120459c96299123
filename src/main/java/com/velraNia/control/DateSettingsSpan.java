/*
 * Clickable span for the time-setting part of CalendarPanel's settings line. It is drawn in a
 * fixed blue without underline, and a click opens the system date settings screen through
 * JsonParser.openSettings.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class DateSettingsSpan extends ClickableSpan {
    final CalendarPanel calendarPanel;
    final Context context;

    DateSettingsSpan(final CalendarPanel calendarPanel, final Context context) {
        super();
        this.calendarPanel = calendarPanel;
        this.context = context;
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor("#0062C9"));
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(final View view) {
        JsonParser.openSettings(this.context, "android.settings.DATE_SETTINGS");
    }
}
