/*
 * Moves and corner-resizes a window by touch, and turns a double tap into a maximize or restore
 * toggle. A down event snapshots targetView's geometry and the raw touch point. Each move computes
 * the offset from that point and either resizes from a corner through setBounds() and
 * syncLayoutParams(), or only moves the view. Lifting the finger saves width, height, left and top
 * under a per-title key, unless the gesture was a double tap.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;

class WindowDragListener implements View.OnTouchListener {
    final BaseWindow window;
    WindowDragListener(BaseWindow win) {
        window=win;
        resizeMode=0;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Until something else assigns it, the window itself is what gets dragged.
        if(window.targetView==null) window.targetView=window;
        switch(event.getAction()){
            // Snapshot taken at touch down; every move is measured against it, not against the
            // previous move.
            case MotionEvent.ACTION_DOWN:
                this.downRawX = (int)event.getRawX();
                this.downRawY = (int)event.getRawY();
                this.startWidth = this.window.targetView.getWidth();
                this.startHeight = this.window.targetView.getHeight();
                this.startLeft = this.window.targetView.getLeft();
                this.startRight = this.window.targetView.getRight();
                this.startTop = this.window.targetView.getTop();
                this.startBottom = this.window.targetView.getBottom();
                this.resizeMode = 0;
                // A second touch down within 500 ms of the previous one counts as a double tap.
                if (System.currentTimeMillis() - this.lastTouchTime < 500L)
                    this.isDoubleTap = true;
                else {
                    this.isDoubleTap = false;
                }
                this.lastTouchTime = System.currentTimeMillis();
                if (this.window.targetView != null) {
                    this.window.targetView.bringToFront();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A double-tap gesture toggles the size on release and skips saving the position.
                if(this.isDoubleTap) {
                    //Switch Size
                    this.window.toggleSize(this.window.windowKey);
                    this.isDoubleTap = false;
                    return true;
                }
                String uid = Setting.getKeySuffix();
                String wndID = window.title;
                // Saved as "width,height,left,top", e.g. "400,300,100,50", under
                // BaseWindow_position_ plus title plus the key suffix.
                Setting.putString(window.context, "BaseWindow_position_"+wndID+uid, String.valueOf(window.targetView.getWidth()+","+
                        window.targetView.getHeight()+","+window.targetView.getLeft()+","+window.targetView.getTop()));
                this.resizeMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves during a double tap are ignored so the toggle is not mixed with a drag.
                if(this.isDoubleTap)
                    return true;
                this.rawX = (int)event.getRawX();
                this.rawY = (int)event.getRawY();
                int offsetX = this.rawX - this.downRawX;
                int offsetY = this.rawY - this.downRawY;
                // A window whose starting width equals maximizedWidth neither moves nor resizes.
                if (this.startWidth == Setting.maximizedWidth) break;
                // 0--move, 1--left-top, 2--right-top, 3--left-bottom, 4--right-bottom
                if ((this.resizeMode == 1) || (
                        (this.rawX < this.window.targetView.getLeft() + Setting.resizeEdge) &&
                                (this.rawY < this.window.targetView.getTop() + Setting.resizeEdge)))
                {
                    // Top-left corner: the bottom-right edge stays fixed. From 400x300 at
                    // (100,50), an offset of (+20,+10) gives 380x290 at (120,60).
                    this.window.setBounds(this.startWidth - offsetX, this.startHeight - offsetY, this.startLeft + offsetX, this.startTop + offsetY);
                    this.window.syncLayoutParams();
                    // Once a corner is chosen, it stays active for the rest of the gesture even if
                    // the finger leaves the corner zone.
                    this.resizeMode = 1;
                }
                else if ((this.resizeMode == 2) || (
                        (this.rawX > this.window.targetView.getRight() - Setting.resizeEdge) &&
                                (this.rawY < this.window.targetView.getTop() + Setting.resizeEdge)))
                {
                    // Top-right corner keeps the left edge fixed and moves the top.
                    this.window.setBounds(this.startWidth + offsetX, this.startHeight - offsetY, this.startLeft, this.startTop + offsetY);
                    this.window.syncLayoutParams();
                    this.resizeMode = 2;
                }
                else if ((this.resizeMode == 3) || (
                        (this.rawX < this.window.targetView.getLeft() + Setting.resizeEdge) &&
                                (this.rawY > this.window.targetView.getBottom() - Setting.resizeEdge)))
                {
                    // Bottom-left corner keeps the top fixed and moves the left edge.
                    this.window.setBounds(this.startWidth - offsetX, this.startHeight + offsetY, this.startLeft + offsetX, this.startTop);
                    this.window.syncLayoutParams();
                    this.resizeMode = 3;
                }
                else if ((this.resizeMode == 4) || (
                        (this.rawX > this.window.targetView.getRight() - Setting.resizeEdge) &&
                                (this.rawY > this.window.targetView.getBottom() - Setting.resizeEdge)))
                {
                    // Bottom-right corner only grows or shrinks; position stays at the start.
                    this.window.setBounds(this.startWidth + offsetX, this.startHeight + offsetY, this.startLeft, this.startTop);
                    this.window.syncLayoutParams();
                    this.resizeMode = 4;
                }
                else if (this.resizeMode == 0)
                {
                    // Plain move. The size is unchanged, so no relayout is needed; because the
                    // corner tests run first, entering a corner zone mid-move switches to
                    // resizing.
                    int newLeft = this.startLeft + offsetX;
                    int newTop = this.startTop + offsetY;
                    this.window.setBounds(this.startWidth, this.startHeight, newLeft, newTop);
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the window handles the whole gesture itself.
        return true;
    }

    /**
     * Geometry of targetView captured at touch down.
     */
    int startWidth;
    int startHeight;
    int startLeft;
    int startRight;
    int startTop;
    int startBottom;
    /**
     * 0 while moving, 1 to 4 once a corner resize has started, as listed in the move handler.
     */
    int resizeMode;
    /**
     * Time of the previous touch down, used for double-tap detection.
     */
    long lastTouchTime;
    int rawX;
    int rawY;
    int downRawX;
    int downRawY;
    boolean isDoubleTap;
}
