/*
 * A ViewPager whose swiping can be switched off: with scrollEnabled false it neither intercepts
 * nor handles touches, so children and ancestors get them, while page changes made from code still
 * work.
 */
package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XViewPager extends ViewPager {// 自定义ViewPager控制能否滑动

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean scrollEnabled = true;

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            // Returning false leaves child views free to handle the gesture.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            // Returning false here sends the event back to ancestors instead of paging.
            return false;
        }
        return super.onTouchEvent(ev);
    }

}
