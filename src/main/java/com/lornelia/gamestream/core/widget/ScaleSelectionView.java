/*
 * Draws a horizontal scale with one stop per data label and a round thumb that the user drags or
 * taps to pick a stop. onLayout turns the view size and the label count into evenly spaced stop
 * points. onDraw renders the track, the ticks, the first and last labels, and the thumb at thumbX.
 * On touch release, animateToPosition snaps the thumb to the nearest stop and then reports that
 * index and its label to the listener. setData swaps the labels and resets thumbX, so the next
 * layout puts the thumb on the default stop.
 */
package com.lornelia.gamestream.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.lornelia.gamestream.core.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScaleSelectionView extends View {

    /**
     * The initializers of circleRadius and centerY are replaced in init and onLayout, before any
     * drawing happens.
     */
    private int circleRadius = 50;
    private int trackWidth;
    private int itemSpacing;
    private int tickLength = 15;
    private int labelOffset = 50;
    private Paint linePaint;
    private Paint circlePaint;
    private Paint textPaint;
    /**
     * Last touch position; during a drag downX moves with the finger, so each move applies only
     * the step since the previous event.
     */
    private int downX;
    private int downY;
    /**
     * Stop centers rebuilt by every onLayout, in the same order as data.
     */
    private List<Point> points;
    private Point point;
    private int trackHeight;
    private int defaultIndex = 0;
    private int lineColor;
    private int circleColor;
    private int textColor;
    private int textSize;
    /**
     * Stays null unless the XML names an interpolator, in which case the snap animation keeps
     * ValueAnimator's default.
     */
    private TimeInterpolator interpolator = null;
    /**
     * True only while a gesture that began on the thumb is in progress.
     */
    private boolean pressed = false;

    OnScaleSelectionListener listener;
    /**
     * Labels, one per stop; only the first and last are drawn.
     */
    List<String> data=new ArrayList<>();

    public ScaleSelectionView(Context context) {
        this(context,null);
    }

    public ScaleSelectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScaleSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DLScaleSelectionView );
        lineColor = typedArray.getColor(R.styleable.DLScaleSelectionView_scale_selction_line_color, Color.LTGRAY);
        textColor = typedArray.getColor(R.styleable.DLScaleSelectionView_scale_selection_text_color, Color.DKGRAY);
        circleColor = typedArray.getColor(R.styleable.DLScaleSelectionView_scale_selection_circle_color, Color.parseColor("#0189FF"));
        // A string-array resource, if given, replaces the labels before the first layout.
        int resourceId = typedArray.getResourceId(R.styleable.DLScaleSelectionView_scale_selection_data, 0);
        if (resourceId != 0) {
            String[] stringArray = context.getResources().getStringArray(resourceId);
            data.clear();
            Collections.addAll(data,stringArray);
        }
        defaultIndex = typedArray.getInt(R.styleable.DLScaleSelectionView_scale_selection_default_index, 0);

        circleRadius = typedArray.getDimensionPixelOffset(R.styleable.DLScaleSelectionView_scale_selection_circle_radius, 29);
        textSize = typedArray.getDimensionPixelSize(R.styleable.DLScaleSelectionView_scale_selection_text_size, 42);
        int interpolatorId = typedArray.getResourceId(R.styleable.DLScaleSelectionView_scale_selection_interpolator, 0);
        if (interpolatorId != 0) {
            Interpolator interpolator = AnimationUtils.loadInterpolator(context, interpolatorId);
            this.interpolator = interpolator;
        }
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        point = new Point();
        points = new ArrayList<>();

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(3);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        // Skipped in the layout editor; in a running app the view uses a software layer so the
        // circle's shadow layer is drawn.
        if (!isInEditMode()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            int color = circlePaint.getColor() ;
            // The shadow uses the circle's own color at alpha 50 out of 255, offset 10 px
            // downward.
            int shadowColor = Color.argb(50, Color.red(color), Color.green(color), Color.blue(color));
            circlePaint.setShadowLayer(5.0f, 0, 10.0f, shadowColor);
        }
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
    }

    /**
     * Current thumb center x in view pixels; -1 marks that the next onLayout must place the thumb.
     */
    int thumbX = -1;
    private int centerY = 50;


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The stops span the width inside the padding, less one thumb radius. For example, width
        // 600, no padding and radius 29 leave a track width of 571.
        trackWidth = getWidth() - getPaddingLeft() - getPaddingRight() - circleRadius;

        trackHeight = getHeight() - getPaddingTop() -  getPaddingBottom();

        // With 5 labels the spacing is 571 / 4 = 142 by integer division; with one label or none
        // it is 0.
        itemSpacing = data.size() > 1 ? trackWidth / (data.size() - 1) : 0;

        points.clear();

        // The first stop sits half a radius in from the left padding. With the numbers above the
        // stops land at 14, 156, 298, 440 and 582.
        final int startX = getPaddingLeft() + circleRadius / 2;
        for (int i = 0; i < data.size(); i++) {
            point = new Point();
            point.x = (startX + itemSpacing * i);
            point.y = (getHeight() / 2 + 5);
            points.add(point);
        }
        // thumbX is -1 only before the first layout and after setData, so other layouts leave the
        // thumb where the user put it.
        if (thumbX == -1){
            if (points.size()>0){
                thumbX = points.get(defaultIndex).x;

            }else{
                // Without stops the thumb is centered.
                thumbX = getWidth()/2;
            }
        }
        centerY = getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTicks(canvas);
        drawLabels(canvas);
        drawThumb(canvas);
    }

    private void drawTicks(Canvas canvas) {
        //draw lines
        canvas.drawLine(getPaddingLeft() + circleRadius / 2, getHeight() / 2 + 5, getWidth() - getPaddingRight() - circleRadius / 2 - 5, getHeight() / 2 + 5, linePaint);
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            int realtickLength = tickLength;
            // The end ticks are drawn twice as tall as the inner ticks.
            if (i == 0 || i == points.size() - 1) {
                realtickLength = 2 * tickLength;
            }
            canvas.drawLine(point.x, point.y, point.x, point.y - realtickLength, linePaint);
        }
    }

    private void drawLabels(Canvas canvas) {
        for (int i = 0; i < data.size(); i++) {

            Point point = points.get(i);
            Rect bound = new Rect();
            textPaint.getTextBounds(data.get(i), 0, data.get(i).length(), bound);

            int boundWidth = bound.width();
            int baseX = 0;
            // Only the first and last labels are drawn. The first starts half the left padding
            // before its stop; the last is right-aligned to its stop and then moved right by half
            // the right padding.
            if (i == 0){
                baseX = point.x - getPaddingLeft() / 2;
            }
            else if (i == data.size() - 1){
                baseX = (point.x - boundWidth) + getPaddingRight() / 2;
            }
            else {
                baseX = point.x - boundWidth / 2;
            }
            if (i == 0 || i == data.size() - 1) {
                // Labels sit labelOffset pixels above the track, using the text baseline.
                canvas.drawText(data.get(i), baseX, point.y - labelOffset, textPaint);
            }
        }
    }

    private void drawThumb(Canvas canvas) {

        canvas.drawCircle(thumbX, centerY,
                circleRadius,
                circlePaint);

    }

    /**
     * A null list or a default index outside the list throws before any state changes. The list is
     * kept as given, not copied.
     */
    public void setData(List<String> data,int defaultIndex){
        if(data==null){
            throw new IllegalArgumentException("data = null");
        }
        if (defaultIndex<0||defaultIndex>=data.size()){
            throw new IllegalArgumentException("defaultIndex error");
        }
        this.data = data;
        this.defaultIndex = defaultIndex;

        // onLayout rebuilds the stop points from the new data and places the thumb at the default stop.
        thumbX = -1;
        requestLayout();
        invalidate();
    }

    public void setOnScaleSelectionListener(OnScaleSelectionListener listener){
        this.listener = listener;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed by returning true, so the view keeps receiving the move and up
        // events of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();

                // Only a press that starts on the thumb allows dragging; otherwise the release is
                // treated as a possible tap.
                pressed = isInsideThumb(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed){
                    int delta = (int) (event.getX() - downX);
                    downX = (int) event.getX();

                    // The thumb follows the finger freely between stops and is only snapped on
                    // release.
                    thumbX = thumbX + delta;
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:

                if (pressed){
                    animateToPosition(thumbX);
                }else{
                    // A release within 10 px of the press on both axes counts as a tap, and the
                    // thumb animates to the stop nearest the tap.
                    boolean isClick = Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10;
                    if (isClick){
                        animateToPosition((int) event.getX());
                    }
                }
                break;
        }
        return true;
    }


    private void animateToPosition(int x) {
        if (points.isEmpty()) {
            return;
        }

        // Adding half a spacing before dividing rounds to the nearest stop. For example, no left
        // padding and a spacing of 100 turn x = 149 into (149 + 50) / 100 = 1.
        int index = (int) ((x - getPaddingLeft() + (0.5 * itemSpacing)) / itemSpacing);
        // The index is clamped, so a drag past either end lands on the first or last stop.
        if (index >= points.size()) {
            index = points.size() - 1;
        } else if (index < 0) {
            index = 0;
        }

        // The index is copied into a final local so the end listener can read it.
        final int selectedIndex = index;

        int posX = points.get(index).x;


        ValueAnimator animator = ValueAnimator.ofInt(thumbX, posX);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbX = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onSelected(selectedIndex, data.get(selectedIndex));
                }
            }
        });
        animator.start();
    }

    private boolean isInsideThumb(int downX, int downY) {
        // The squared distance is compared with the squared radius divided by 0.5. A press counts
        // as on the thumb up to radius times √2 from its center; with radius 29 the squared limit
        // is 1682.
        return (downX - thumbX) * (downX - thumbX) + (downY - centerY) * (downY - centerY) <= (circleRadius * circleRadius)/ (0.5);
    }


    public interface OnScaleSelectionListener{
        void onSelected(int position, String data);
    }

}
