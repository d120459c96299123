/*
 * A FrameLayout that holds one translucent knob view, whose touches go to SliderTouchListener.
 * Layout keeps the knob at the bounds stored in left, top, right and bottom, and the end of a drag
 * is passed to SliderHandler as message 100.
 */
package com.ixrinix;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

// A track with a knob that is dragged sideways; reports the knob position as 0..1.
public class WallpaperSlider extends FrameLayout {

    public interface OnSlideListener {
        void onSlide(float percent);

        void onSlideStart();

        void onSlideEnd();
    }

    View container = this;
    View sliderView;
    OnSlideListener listener;
    final SliderHandler handler = new SliderHandler(this);
    int left, top, right, bottom;
    /**
     * These are the horizontal drag limits, reset from the view width whenever its size changes.
     */
    int minLeft, maxRight, padding;
    int direction;
    boolean autoLoop, forward;

    public WallpaperSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        sliderView = new View(context);
        sliderView.setBackgroundColor(Color.argb(160, 255, 255, 255));
        // The knob spans the full track height; onMeasure replaces its width.
        addView(sliderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        sliderView.setOnTouchListener(new SliderTouchListener(this));
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is set before super.onMeasure so the child is measured at a quarter of the
        // track; for example, an 800 px wide spec gives a 200 px knob.
        sliderView.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) / 4;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        minLeft = 0;
        maxRight = w;
    }

    // Keeps the knob where it was dragged when the track is laid out again.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The four bounds start at zero, so until they hold a non-empty span the FrameLayout's own
        // placement of the knob stands.
        if (right > left) {
            sliderView.layout(left, top, right, bottom);
        }
    }

    // Called when the finger lifts: the knob stays where it is and the end is reported.
    void onSlideFinished() {
        handler.sendEmptyMessage(100);
    }
}
