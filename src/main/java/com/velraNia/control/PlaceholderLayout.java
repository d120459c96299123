package com.velraNia.control;

import android.widget.AbsoluteLayout;

/**
 * Passes a null context to the View constructor; only use this where no Context-dependent call is
 * made.
 */
public class PlaceholderLayout extends AbsoluteLayout {

    /**
     * Creates a new instance of PlaceholderLayout with a null context.
     */
    protected PlaceholderLayout() {
        super(null);
    }
}
