/*
 * A plain FrameLayout subclass that adds no behaviour; its two constructors let it be created from
 * code or inflated from XML with attributes.
 */
package com.velraNia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// The frame of the circle filter panel that holds the chosen filter page (view_circle_filter's fl_content).
public class MyFrameLayout extends FrameLayout {
    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
