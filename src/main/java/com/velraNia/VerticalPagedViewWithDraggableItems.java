/*
 * A GridView that reports its full content height by measuring with a near-unbounded AT_MOST
 * height, so all items lay out at once, as when placed inside a scrolling parent. A long press
 * opens the system details screen for the app stored in the pressed view's tag. The touch
 * overrides pass events straight through.
 */
package com.velraNia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.miraria.mobiletool.SystemInfo;

public class VerticalPagedViewWithDraggableItems extends GridView implements
        View.OnLongClickListener, View.OnTouchListener {
    private Context mContext;

    public VerticalPagedViewWithDraggableItems(Context context,
                                               AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public VerticalPagedViewWithDraggableItems(Context context,
                                               AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public boolean onLongClick(View view) {
        // The tag must be a PInfo; any other tag throws a ClassCastException, and a null tag fails
        // on the pname read.
        SystemInfo.PInfo appInfo = (SystemInfo.PInfo) view.getTag();

        Setting.showAppDetails(mContext, appInfo.pname);

        // Returning true consumes the long press so no click follows.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限，显示全部条目
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so the touch is not consumed and normal handling continues.
        return false;
    }
}
