/*
 * View that draws a rectangular frame and lets the finger move it or drag its edges, keeping it
 * inside bounds and at least minWidth by minHeight. setup seeds the frame and its limits.
 * ACTION_DOWN picks a mode by hit test. Each ACTION_MOVE applies the finger's delta through moveBy
 * and reports a copy of the frame to the resize handler. Lifting or cancelling reports the frame
 * itself to the snap handler. setOccupied changes only the frame's color.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

// The frame drawn over a widget being resized: drag an edge to resize it or its inside to move it.
public class ResizeViewHandler extends View {
    public interface ResizeListener {
        void onResize(RectF rect);
    }

    /**
     * Bit flags. Edge flags combine, so the top-left corner is GROW_LEFT|GROW_TOP, which is 5.
     * MOVE is only ever used alone.
     */
    private static final int GROW_NONE = 0;
    private static final int GROW_LEFT = 1;
    private static final int GROW_RIGHT = 2;
    private static final int GROW_TOP = 4;
    private static final int GROW_BOTTOM = 8;
    private static final int MOVE = 16;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The area the frame may not leave; setup replaces it with a copy of the image rect.
     */
    private Rect bounds = new Rect();
    private int minWidth;
    private int minHeight;
    private boolean occupied;
    /**
     * Told once, when the finger lifts or the gesture is cancelled.
     */
    private ResizeListener snapHandler;
    /**
     * Told on every move, with a copy of the frame.
     */
    private ResizeListener resizeHandler;
    private int mode = GROW_NONE;
    private float lastX;
    private float lastY;

    public ResizeViewHandler(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke, for example 6 px at density 2.
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /** The frame starts at cropRect and stays inside imageRect, never smaller than minWidth by minHeight. */
    public void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle,
            boolean maintainAspectRatio, int minWidth, int minHeight) {
        // A copy, so later changes to the caller's Rect do not move the limits.
        bounds = new Rect(imageRect);
        rect.set(cropRect);
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        invalidate();
    }

    public void setSnapHandler(ResizeListener handler) {
        snapHandler = handler;
    }

    public void setResizeHandler(ResizeListener handler) {
        resizeHandler = handler;
    }

    /** An occupied target is drawn red. */
    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Red when occupied, opaque blue otherwise.
        framePaint.setColor(occupied ? Color.RED : Color.argb(255, 0, 153, 255));
        canvas.drawRect(rect, framePaint);
    }

    private int hitTest(float x, float y) {
        // The grab zone reaches 24 dp either side of an edge; at density 2 that is 48 px.
        float slop = 24 * getResources().getDisplayMetrics().density;
        // An edge counts only when the finger is also within the frame's span along that edge,
        // widened by the slop.
        boolean vertical = y >= rect.top - slop && y < rect.bottom + slop;
        boolean horizontal = x >= rect.left - slop && x < rect.right + slop;
        int edges = GROW_NONE;
        // Near a corner two flags are set. On a frame thinner than twice the slop, both opposite
        // edges can be set at once.
        if (vertical && Math.abs(x - rect.left) < slop) edges |= GROW_LEFT;
        if (vertical && Math.abs(x - rect.right) < slop) edges |= GROW_RIGHT;
        if (horizontal && Math.abs(y - rect.top) < slop) edges |= GROW_TOP;
        if (horizontal && Math.abs(y - rect.bottom) < slop) edges |= GROW_BOTTOM;
        // A touch inside the frame but away from its edges moves the whole frame. Outside and away
        // from the edges gives GROW_NONE.
        if (edges == GROW_NONE && rect.contains(x, y)) edges = MOVE;
        return edges;
    }

    private void moveBy(float dx, float dy) {
        if (mode == MOVE) {
            // Clamped so the frame stays inside bounds. For example, with bounds.left 0 and
            // rect.left 10, a dx of -30 becomes -10.
            dx = Math.max(bounds.left - rect.left, Math.min(dx, bounds.right - rect.right));
            dy = Math.max(bounds.top - rect.top, Math.min(dy, bounds.bottom - rect.bottom));
            rect.offset(dx, dy);
            return;
        }
        // Each edge follows the finger but stays at least the minimum size from the opposite edge.
        // Example: right 300, minWidth 100, left 150 and dx +80 give min(230, 200), so the new
        // left is 200. The bounds clamp is applied last, so it wins over the minimum size.
        if ((mode & GROW_LEFT) != 0) rect.left = Math.max(bounds.left, Math.min(rect.left + dx, rect.right - minWidth));
        if ((mode & GROW_RIGHT) != 0) rect.right = Math.min(bounds.right, Math.max(rect.right + dx, rect.left + minWidth));
        if ((mode & GROW_TOP) != 0) rect.top = Math.max(bounds.top, Math.min(rect.top + dy, rect.bottom - minHeight));
        if ((mode & GROW_BOTTOM) != 0) rect.bottom = Math.min(bounds.bottom, Math.max(rect.bottom + dy, rect.top + minHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = hitTest(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                // Returning false when nothing was hit leaves the touch to the views beneath.
                return mode != GROW_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode != GROW_NONE) {
                    // Uses the delta since the previous event, so each move builds on where the
                    // frame already is.
                    moveBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    if (resizeHandler != null) {
                        // A fresh copy each time, so the handler can keep it without seeing later
                        // moves.
                        resizeHandler.onResize(new RectF(rect));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode != GROW_NONE && snapHandler != null) {
                    // The snap handler receives the live rect rather than a copy, and the frame is
                    // redrawn afterwards.
                    snapHandler.onResize(rect);
                    invalidate();
                }
                // Cleared so that stray moves after the gesture do nothing.
                mode = GROW_NONE;
                return true;
            default:
                // Other actions get the default View handling.
                return super.onTouchEvent(event);
        }
    }
}
