/*
 * Overrides only measuring; adapters, scrolling and the placing of cells stay those of GridView.
 */
package com.miraria.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// A GridView that takes the height of all its rows, for use inside a scroll view.
public class GridViewEX extends GridView {

    public GridViewEX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode; with AT_MOST the grid may grow to hold all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
