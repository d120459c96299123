/*
 * GridView that measures itself tall enough for all its rows, for use inside a scrolling parent.
 * It can also report a touch released outside any item to a listener.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public interface OnTouchInvalidPositionListener {
        /**
         * @return true if the event is consumed
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    OnTouchInvalidPositionListener listener;

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE>>2 is the largest size that fits the 30-bit size field of a
        // MeasureSpec. With AT_MOST the grid measures every row instead of a scrollable window.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            if (!isEnabled()) {
                // Mirrors View's handling of a disabled view: the event is consumed only if the
                // view is clickable or long-clickable.
                return (isClickable() || isLongClickable());
            }
            final int motionPosition = pointToPosition((int) event.getX(), (int) event.getY());
            // Only ACTION_UP off every item is redirected. super still sees it so the gesture and
            // pressed state end normally, and the listener's result is returned. The argument the
            // listener receives is therefore always INVALID_POSITION.
            if (event.getAction() == MotionEvent.ACTION_UP && motionPosition == GridView.INVALID_POSITION) {
                super.onTouchEvent(event);
                return listener.onTouchInvalidPosition(motionPosition);
            }
        }

        return super.onTouchEvent(event);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.listener = listener;
    }


}
