/*
 * Configures marquee scrolling in its constructor and relies on the selected state to run it.
 */
package com.miraria.control;

import android.content.Context;
import android.text.TextUtils;

// A one-line text that scrolls sideways when it is too long to show.
public class ScrollTextView extends FocusedTextView {

    public ScrollTextView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1);
    }

    public void setScrollText(String text) {
        setText(text);
        // TextView runs the marquee only while the view is selected or focused, hence setSelected
        // after each new text.
        setSelected(true);
    }

    // Starts the scrolling over from the beginning of the text.
    public void resetScroll() {
        setSelected(false);
        setSelected(true);
    }

    public void refresh() {
        invalidate();
    }
}
