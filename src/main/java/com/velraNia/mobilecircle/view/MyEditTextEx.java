/*
 * An EditText subclass that only stores the context it was built with and an enabled flag; it
 * otherwise behaves as a plain EditText.
 */
package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditTextEx extends EditText {
    private boolean enabled = true;
    private Context context = null;

    public MyEditTextEx(Context context) {
        super(context);
        this.context = context;
    }

    public MyEditTextEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
