/*
 * ViewPager for nesting inside another scrolling container. On each move it decides whether the
 * parent may take the gesture, judged by the direction travelled since the finger went down.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalInnerViewPager extends ViewPager {
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();

    public HorizontalInnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return  super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            // The parent is blocked at once on down so the first moves reach this pager before any
            // direction is known.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: down at (100,100) and a move to (130,110) gives 30 > 10, so the pager keeps
            // the gesture; a move to (105,140) lets the parent intercept.
            if (Math.abs(currentPoint.x - downPoint.x) > Math.abs(currentPoint.y - downPoint.y)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(ev);
    }
}
