/*
 * Draws a red quadratic curve between two fixed points on a horizontal baseline and bends it
 * toward a finger dragged below that line. setSize must run first to place the endpoints.
 * handleTouch moves the control point on drag and, on a release inside the pull zone, animates it
 * toward y -10. getControlOffset reports how far the control point sits from the baseline.
 */
package com.velraNia.mobilecircle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;

public class QuadraticBezierView extends View {


    private int width, height;
    private Point startPoint = new Point();
    private Point endPoint = new Point();
    Point controlPoint = new Point();

    public QuadraticBezierView(Context context) {
        this(context, null);
    }

    public QuadraticBezierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuadraticBezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Endpoints sit at 10% and 90% of the width on a baseline at 80% of the height; w 1000 and h
     * 500 give (100, 400) and (900, 400).
     */
    public void setSize(int w ,int h) {
        this.width = w;
        this.height = h;
        int startY = this.height * 8 / 10;
        startPoint.set(this.width / 10, startY);
        endPoint.set(this.width * 9 / 10, startY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFB5959);
        int x = controlPoint.x;
        int y = controlPoint.y;
        int controlY = startPoint.y;
        // Only bend the curve when pulled below the line within its middle part
        if (y > startPoint.y && x > width * 1 / 6 && x < width * 5 / 6) {
            // Doubling the offset puts the curve's midpoint on the finger. With baseline 400 and y
            // 450 the control y is 500, and at t 0.5 the curve's y is (400 + 2*500 + 400) / 4 =
            // 450.
            controlY = y + (y - startPoint.y);
        }
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        path.quadTo(controlPoint.x, controlY, endPoint.x, endPoint.y);
        canvas.drawPath(path, paint);
    }

    private void animateBack() {

        ValueAnimator animator = ValueAnimator.ofInt(controlPoint.y, -10);
        animator.addUpdateListener(new CurveAnimationUpdateListener(this));
        animator.setDuration(400);
        animator.start();

    }
    public boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                // Raw screen coordinates minus the status bar height are taken as view
                // coordinates.
                int y = (int) event.getRawY() - Setting.statusBarHeight;
                controlPoint.x = x;
                controlPoint.y = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                x = controlPoint.x;
                // Returns true only for a release in the same zone onDraw bends in; otherwise the
                // event is reported as unhandled.
                if (controlPoint.y > startPoint.y && x > width * 1 / 6 && x < width * 5 / 6) {
                    animateBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;

    }

    /**
     * Positive when the control point lies below the baseline.
     */
    public float getControlOffset(){
        return controlPoint.y - startPoint.y;
    }

}
