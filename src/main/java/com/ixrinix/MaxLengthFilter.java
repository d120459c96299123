/*
 * Add it to a text field's filters; LengthFilter cuts off input beyond max characters.
 */
package com.ixrinix;

import android.text.InputFilter;

// Keeps an input field at most the given number of characters long.
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
