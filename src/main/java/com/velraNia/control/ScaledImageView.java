/*
 * Image view whose measure step computes the bounding box of the drawable turned by rotation
 * degrees, and whose draw step rotates the canvas about a cached pivot before drawing the
 * drawable. setRotationDegrees stores the angle and asks for a redraw through postInvalidate,
 * which may be called from any thread. The draw filter is created lazily while measuring and is
 * then reused by every draw.
 */
package com.velraNia.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.miraria.control.MyImageView;

/**
 * Image view that sizes itself to fit its drawable rotated by a whole number of degrees.
 */
public class ScaledImageView extends MyImageView {
    /**
     * Any integer number of degrees. onDraw reduces it modulo 360, so 450 draws as 90, while -90
     * stays -90.
     */
    private int rotation;
    /**
     * Stays null until the first measure. A draw before that passes null to setDrawFilter, which
     * leaves the canvas without a filter.
     */
    private PaintFlagsDrawFilter pfd = null;
    /**
     * Zero means not yet computed, so a view 0 or 1 pixel wide gets a pivot of 0 and computes it
     * again on every draw.
     */
    private int pivotX = 0;
    private int pivotY = 0;

    public void setRotationDegrees(int rotationDegrees) {
        this.rotation = rotationDegrees;
        this.postInvalidate();
    }

    public ScaledImageView(Context context) {
        super(context);
    }

    @SuppressLint({"DrawAllocation"})
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDrawable() must not be null here or measuring throws.
        int drawwidth = this.getDrawable().getIntrinsicWidth();
        int drawheight = this.getDrawable().getIntrinsicHeight();
        double ang = Math.toRadians((double)this.rotation);
        // Bounding box of the rotated drawable: a 100x50 drawable at 90 degrees measures 50x100.
        int width = (int)(Math.abs(Math.cos(ang) * (double)drawwidth) + Math.abs(Math.sin(ang) * (double)drawheight));
        int height = (int)(Math.abs((double)drawwidth * Math.sin(ang)) + Math.abs((double)drawheight * Math.cos(ang)));
        if(this.pfd == null) {
            // Anti-aliasing and bitmap filtering smooth the rotated bitmap edges.
            this.pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }

        this.setMeasuredDimension(width, height);
        // super.onMeasure runs last and sets the size again, replacing the rotated size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onDraw(Canvas canvas) {
        // save and restore keep the rotation and the filter from carrying over into later drawing
        // on the same canvas.
        canvas.save();
        canvas.setDrawFilter(this.pfd);
        // The pivot is fixed to the view centre on first draw and not recomputed when the size
        // changes.
        if(this.pivotX == 0) {
            this.pivotX = this.getWidth() / 2;
        }

        if(this.pivotY == 0) {
            this.pivotY = this.getHeight() / 2;
        }

        canvas.rotate((float)(this.rotation % 360), (float)this.pivotX, (float)this.pivotY);
        // The drawable is drawn here instead of through super.onDraw, so it uses whatever bounds
        // it already has.
        this.getDrawable().draw(canvas);
        canvas.restore();
    }
}
