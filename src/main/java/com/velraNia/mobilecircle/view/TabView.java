/*
 * A TextView tab that never takes more than half the width its parent offers and, when showBadge
 * is set, draws a small red dot near its top-right corner sized from the padding_6 dimension.
 */
package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velraNia.R;

/**
 * 支持消息提醒样式的tab
 */
public class TabView extends TextView {

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = context.getResources().getDimensionPixelSize(R.dimen.padding_6);
    }
    int padding;

    private boolean showBadge = false;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If the first pass wants more than half the offered width it is measured again at exactly
        // half; an offered width of 0 skips the limit.
        int width = MeasureSpec.getSize(widthMeasureSpec) / 2;
        if (width > 0 && getMeasuredWidth() > width) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showBadge) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.RED);
            // With padding 12 pixels the dot's centre is 36 pixels in from the right edge and 15
            // down, with radius 8.
            int x = getMeasuredWidth() - 3 * padding;
            int y = 5 * padding / 4;
            int radius = 2 * padding / 3;
            canvas.drawCircle(x, y, radius, paint);
        }

    }

}
