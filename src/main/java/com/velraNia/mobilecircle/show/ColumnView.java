/*
 * Draws a bar that fills from the bottom up to the percentage given to setValue, with one line of
 * text reserved below it.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Task manager gauge: a column filled to a percentage with its value written below.
public class ColumnView extends View {
    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int percent;
    private String text = "";

    public ColumnView(Context context) {
        this(context, null);
    }

    public ColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#00ff00"));
        textPaint.setColor(Color.parseColor("#00ff00"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(Color.BLACK);
    }

    public void setValue(int percent, String text) {
        // Out-of-range values are clamped, so 150 draws a full column and -5 an empty one; null
        // text becomes empty.
        this.percent = Math.max(0, Math.min(100, percent));
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // Text size follows the view's height: an eighth of it, but at least 10 px.
        textPaint.setTextSize(Math.max(10, h / 8f));
        float textHeight = textPaint.getTextSize() * 1.5f;
        float barHeight = h - textHeight;
        // For example, a height of 160 gives text size 20 and 30 px reserved, leaving 130 for the
        // bar; at 40 percent the top is at 78, filling 52 px.
        float top = barHeight * (100 - percent) / 100f;
        // The column spans the middle half of the width.
        canvas.drawRect(w / 4f, top, w * 3 / 4f, barHeight, barPaint);
        canvas.drawText(text, w / 2f, h - textPaint.getTextSize() / 3, textPaint);
    }
}
