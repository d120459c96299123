/*
 * A thin ImagePicker subclass whose only addition, setColor, passes its int straight to setMode
 * unchanged.
 */
package com.velraNia.mobilecircle.colorpicker;

import android.content.Context;

import com.velraNia.mobilecircle.widget.ImagePicker;

/** The picture picker of the launcher's screen pictures; setColor picks its mode. */
public class ColorPickerView extends ImagePicker {
    public ColorPickerView(Context context) {
        super(context);
    }

    public void setColor(int mode) {
        setMode(mode);
    }
}
