// Stand-in for the FreeRDP client's on-screen touch pointer: a small square the user drags.
package com.freerdp.afreerdp.presentation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Draws a plain square and handles no touch, unlike FreeRDP's image pointer view.
 */
public class TouchPointerView extends View {
    private final int size;

    public TouchPointerView(Context context) {
        super(context);
        size = (int) (48 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.argb(160, 255, 255, 255));
    }

    public int getPointerWidth() {
        return size;
    }

    public int getPointerHeight() {
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }
}
