/*
 * A text view that always reports itself focused and uses the shared Setting.typeface whenever one
 * is set.
 */
package com.miraria.control;

import android.content.Context;
import android.widget.TextView;

import com.miraria.mobiletool.Setting;

public class FocusedTextView extends TextView {

    public FocusedTextView(Context context) {
        super(context);

        if(Setting.typeface!=null){
            setTypeface(Setting.typeface);
        }
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
