/*
 * A field holds the expanded state and onMeasure turns it into a line limit, so changing the flag
 * takes effect on the next layout pass.
 */
package com.miraria.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

// A text that shows its first lines and opens to full length when tapped.
public class ExpandableTextView extends TextView {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(ExpandableTextView view, boolean expanded);
    }

    private static final int COLLAPSED_LINES = 3;

    boolean expanded;
    OnExpandStateChangeListener expandListener;
    View.OnClickListener clickListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ExpandClickListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lines = expanded ? Integer.MAX_VALUE : COLLAPSED_LINES;
        // setMaxLines asks for a new layout, so it is called only when the limit differs, not on
        // every measure.
        if (getMaxLines() != lines) {
            setMaxLines(lines);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
