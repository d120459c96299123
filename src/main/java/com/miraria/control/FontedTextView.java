/*
 * Applies Setting.customTypeface when the view is built; null keeps the default font, and later
 * changes do not reach views that already exist.
 */
package com.miraria.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miraria.mobiletool.Setting;

// A TextView in the desktop's chosen typeface.
public class FontedTextView extends TextView {

    public FontedTextView(Context context) {
        this(context, null);
    }

    public FontedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Setting.customTypeface != null) {
            setTypeface(Setting.customTypeface);
        }
    }

    public FontedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // This constructor does not chain to the others, so it repeats the typeface check itself.
        super(context, attrs, defStyleAttr);
        if (Setting.customTypeface != null) {
            setTypeface(Setting.customTypeface);
        }
    }
}
