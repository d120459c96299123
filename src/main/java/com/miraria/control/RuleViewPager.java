/*
 * A ViewPager that leaves drags over nested horizontal scrollers to those children. It can also
 * stop claiming touch gestures, and it swallows exceptions thrown while drawing or handling
 * touches. Each touch event is reported to an optional listener before normal dispatch.
 */
package com.miraria.control;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class RuleViewPager extends ViewPager
{

    /**
     * When false, the superclass still sees each intercept call so it can track the gesture, but
     * the pager never takes the gesture from its children.
     */
    boolean interceptTouch = true;

    public RuleViewPager(Context context, AttributeSet set)
    {
        super(context, set);
    }

    public RuleViewPager(Context context)
    {
        super(context);
    }
    
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
    {
        // Reporting these views as always scrollable makes the pager leave a drag that starts over
        // them to the child instead of paging.
        if(v instanceof HorizontalScrollView || v instanceof HorizontalListView)
        {
            return true;
        } else
        {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
    
    @Override
    public void draw(Canvas canvas)
    {
        try
        {
            super.draw(canvas);
        } catch(Exception e)
        {
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        try
        {
            if(interceptTouch)
            {
                return super.onInterceptTouchEvent(ev);
            } else
            {
                super.onInterceptTouchEvent(ev);
                return false;
            }
        } catch(Exception e)
        {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if(touchListener != null)
        {
            // The listener sees every event, including ones whose dispatch then throws.
            touchListener.onTouchEvent(ev);
        }
        try
        {
            return super.dispatchTouchEvent(ev);
        } catch(Exception e)
        {
            // After a failure the event is dispatched once more, and either way it is reported as
            // consumed.
            try
            {
                super.dispatchTouchEvent(ev);
            } catch(Exception exception)
            {
                
            }
        }
        return true;
    }
    
    private OnTouchEventListener touchListener;
    
    public void setOnTouchEventListener(OnTouchEventListener touchListener)
    {
        this.touchListener = touchListener;
    }
    
    public static interface OnTouchEventListener
    {
        public void onTouchEvent(MotionEvent event);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i)
    {
        // Children draw in plain index order.
        return i;
    }
}
