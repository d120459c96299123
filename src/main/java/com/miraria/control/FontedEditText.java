/*
 * Reads Setting.customTypeface once, in the constructor; a null value leaves the default font, and
 * a typeface set later does not reach views already built.
 */
package com.miraria.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.miraria.mobiletool.Setting;

// An EditText in the desktop's chosen typeface.
public class FontedEditText extends EditText {

    public FontedEditText(Context context) {
        this(context, null);
    }

    public FontedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Setting.customTypeface != null) {
            setTypeface(Setting.customTypeface);
        }
    }
}
