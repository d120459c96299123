/*
 * Makes a SurfaceView keep a requested aspect ratio. It is measured to the largest size of that
 * ratio that fits the space offered by the parent. A ratio of 0, the value until
 * setDesiredAspectRatio is called, leaves the normal SurfaceView measuring.
 */
package com.lornelia.gamestream.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class StreamView extends SurfaceView {
    /**
     * Width divided by height; a new value is applied at the next measure pass.
     */
    private double desiredAspectRatio;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StreamView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public StreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamView(Context context) {
        super(context);
    }

    public void setDesiredAspectRatio(double desiredAspectRatio) {
        this.desiredAspectRatio = desiredAspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no ratio set the view measures as usual; otherwise it takes the largest size of
        // that ratio within the given space, e.g. 1000x1000 at 16:9 gives 1000x562.
        if (desiredAspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth, measuredHeight;
        // A space wider than the ratio is limited by its height. For example, 2000x1000 at 16:9
        // compares 2000 with 1777.7 and measures 1777x1000.
        if (widthSize > heightSize * desiredAspectRatio) {
            measuredHeight = heightSize;
            // Casting to int drops the fraction, so results round down.
            measuredWidth = (int) (measuredHeight * desiredAspectRatio);
        } else {
            measuredWidth = widthSize;
            measuredHeight = (int) (measuredWidth / desiredAspectRatio);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

}
