package com.velraNia.mobilecircle.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/** Link movement that tells a tap from a long press: a press held past the long-press timeout calls onLongClick. */
public class TimedLinkMovementMethod extends LinkMovementMethod {
    private long downTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
        } else if (action == MotionEvent.ACTION_UP) {
            LongClickableSpan span = spanAt(widget, buffer, event);
            if (span != null && System.currentTimeMillis() - downTime >= ViewConfiguration.getLongPressTimeout()) {
                span.onLongClick(widget);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private LongClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        LongClickableSpan[] spans = buffer.getSpans(offset, offset, LongClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
