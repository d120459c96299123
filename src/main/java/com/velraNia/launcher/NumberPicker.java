/*
 * Platform NumberPicker with setRange and setCurrent as shorthands for the min/max and value
 * setters.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.util.AttributeSet;

// The span pickers of the widget and search-bar size dialogs.
public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The platform picker rejects negative bounds with IllegalArgumentException.
     */
    public void setRange(int min, int max) {
        setMinValue(min);
        setMaxValue(max);
    }

    public void setCurrent(int value) {
        // Call after setRange, because the platform picker checks the value against the current
        // min and max.
        setValue(value);
    }
}
