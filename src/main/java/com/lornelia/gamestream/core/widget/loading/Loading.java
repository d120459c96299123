/*
 * All three constructors force indeterminate mode after the superclass constructor runs. This
 * covers creation from code and XML inflation with or without a style, so the bar spins whatever
 * the layout sets.
 */
package com.lornelia.gamestream.core.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

// The spinning indicator shown while something loads.
public class Loading extends ProgressBar {
    public Loading(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
