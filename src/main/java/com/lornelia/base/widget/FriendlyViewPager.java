/*
 * Lets the ViewPager's swipe interception be switched off with setLocked. While locked, or when
 * the superclass throws IllegalArgumentException during interception, it returns false, so touches
 * stay with the child pages.
 */
package com.lornelia.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FriendlyViewPager extends ViewPager {
    /**
     * Read only by onInterceptTouchEvent; onTouchEvent is not overridden, so locking stops
     * interception alone.
     */
    private boolean locked;
    public FriendlyViewPager(Context context) {
        super(context);
        locked = false;
    }
    public FriendlyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        locked = false;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!locked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isLocked() {
        return locked;
    }
    public void setLocked(boolean lock) {
        this.locked = lock;
    }
}
