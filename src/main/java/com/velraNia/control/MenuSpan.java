/*
 * Clickable span for the menu part of CalendarPanel's settings line. It is drawn in the same blue
 * as the date span but underlined, and a click opens the panel's popup menu through showMenu.
 */
package com.velraNia.control;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class MenuSpan extends ClickableSpan {
    final CalendarPanel calendarPanel;

    MenuSpan(final CalendarPanel calendarPanel) {
        super();
        this.calendarPanel = calendarPanel;
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor("#0062C9"));
        textPaint.setUnderlineText(true);
    }

    @Override
    public void onClick(final View view) {
        this.calendarPanel.showMenu();
    }
}
