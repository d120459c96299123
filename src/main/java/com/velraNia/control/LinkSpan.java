/*
 * Styles the second part of the warning text as a blue, underlined link. Its own click does
 * nothing, so taps are left to the text view's listener.
 */
package com.velraNia.control;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkSpan extends ClickableSpan {

    private final WarningPanel panel;

    LinkSpan(WarningPanel panel) {
        this.panel = panel;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(0xff0000ff);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View view) {
        //Do nothing
    }
}
