/*
 * Span that paints text in a fixed color. Although it extends UnderlineSpan, it draws an underline
 * only when built with underlined true; the one-argument constructor leaves it off.
 */
package com.velraNia.mobilecircle.tool;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 设置文字颜色，默认不显示下划线
 */
public class NoUnderlineSpan extends UnderlineSpan {
    private int color;
    private boolean underlined = false;

    public NoUnderlineSpan(int color) {
        this.color = color;
    }

    public NoUnderlineSpan(int color, boolean underlined) {
        this.color = color;
        this.underlined = underlined;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.color);
        // This overrides the underline UnderlineSpan would otherwise apply.
        ds.setUnderlineText(underlined);
    }
}
