/*
 * A ListView meant to sit inside a scrolling parent: it measures tall enough to show every row,
 * and during a touch it records where the finger went down and, once the finger has moved more
 * than 10 pixels on either axis, lets ancestors intercept the gesture again.
 */
package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    private int downX, downY;

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按最大值测量，展开全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(0xFFFFFF,
                MeasureSpec.AT_MOST);
        // AT_MOST with this large bound lets the list grow to its full content height rather than
        // the parent's height; the value still fits in the spec's size bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // only record position when first down
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int mx = (int) ev.getRawX();
                int my = (int) ev.getRawY();
                // Raw screen coordinates keep the distance right even if the list itself moves;
                // passing false allows parents to intercept again, undoing an earlier request to
                // block them.
                if (Math.abs(mx - downX) > 10 || Math.abs(my - downY) > 10)
                    requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                mx = (int) ev.getRawX();
                my = (int) ev.getRawY();
                if (Math.abs(mx - downX) > 10 || Math.abs(my - downY) > 10)
                    requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event is always passed on unchanged, so the list's own handling is kept.
        return super.dispatchTouchEvent(ev);
    }
}
