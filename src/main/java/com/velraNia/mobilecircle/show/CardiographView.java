/*
 * Draws a 10 by 10 grid on black and, over it, a polyline of the samples given to setData, spread
 * evenly from the left edge to the right edge.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// Task manager graph: a grid with the recent samples (0..1) as a line from left to right.
public class CardiographView extends View {
    private final Paint gridPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> data = new ArrayList<Float>();

    public CardiographView(Context context) {
        this(context, null);
    }

    public CardiographView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.parseColor("#2b5b2b"));
        linePaint.setColor(Color.parseColor("#00ff00"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        setBackgroundColor(Color.BLACK);
    }

    public void setData(List<Float> data) {
        // The list is copied, so later changes to the caller's list do not show until setData is
        // called again.
        this.data = new ArrayList<Float>(data);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        for (int i = 1; i < 10; i++) {
            canvas.drawLine(0, h * i / 10f, w, h * i / 10f, gridPaint);
            canvas.drawLine(w * i / 10f, 0, w * i / 10f, h, gridPaint);
        }
        // One point cannot make a line, and the step below divides by size minus one, so fewer
        // than two samples draw only the grid.
        if (data.size() < 2) return;
        Path path = new Path();
        // For example, a width of 300 with 4 samples gives a step of 100, placing points at x 0,
        // 100, 200 and 300.
        float step = (float) w / (data.size() - 1);
        for (int i = 0; i < data.size(); i++) {
            // Samples are clamped to 0..1. Screen y grows downward, so 0.25 on a height of 200 is
            // drawn at y 150.
            float v = Math.max(0f, Math.min(1f, data.get(i)));
            if (i == 0) path.moveTo(0, h * (1 - v));
            else path.lineTo(i * step, h * (1 - v));
        }
        canvas.drawPath(path, linePaint);
    }
}
