/*
 * Abstract ViewGroup base offering the three standard view constructors, each of which keeps the
 * Context it was given. Its onLayout is empty, so it positions no children and subclasses must
 * place them; onDraw only defers to the default drawing.
 */
package com.velraNia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class WidgetCellLayout extends ViewGroup {
    private Context context;
    public WidgetCellLayout(Context context) {
        super(context);
        this.context = context;
    }

    public WidgetCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WidgetCellLayout(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }
}
