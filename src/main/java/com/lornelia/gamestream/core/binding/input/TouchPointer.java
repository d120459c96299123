package com.lornelia.gamestream.core.binding.input;

import android.os.SystemClock;
import android.view.View;

import com.lornelia.base.communication.nvstream.NvConnection;

/**
 * One finger of the touch mouse. The first finger moves the host cursor to the on-screen cursor
 * and a quick tap clicks the left button; the second finger scrolls and its tap clicks the right
 * button.
 */
public class TouchPointer {
    private static final int TAP_TIME = 250;
    private static final int TAP_SLOP = 20;
    private static final int SCROLL_STEP = 40;

    private final NvConnection conn;
    private final int actionIndex;
    private final int referenceWidth;
    private final int referenceHeight;
    private final View targetView;
    private int downX, downY, lastY;
    private long downTime;
    private boolean moved;
    private boolean cancelled;
    private boolean firstMove;
    private float cursorX = -1, cursorY = -1;

    public TouchPointer(NvConnection conn, int actionIndex, int referenceWidth, int referenceHeight, View view) {
        this.conn = conn;
        this.actionIndex = actionIndex;
        this.referenceWidth = referenceWidth;
        this.referenceHeight = referenceHeight;
        this.targetView = view;
    }

    public int getActionIndex() {
        return actionIndex;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancelTouch() {
        cancelled = true;
    }

    public void touchDownEvent(int x, int y) {
        downX = x;
        downY = y;
        lastY = y;
        downTime = SystemClock.uptimeMillis();
        moved = false;
        cancelled = false;
        firstMove = true;
    }

    // cursor is the on-screen cursor, already moved by this finger's delta
    public void touchMoveEvent(int x, int y, int cursorX, int cursorY) {
        if (cancelled) return;
        if (Math.abs(x - downX) > TAP_SLOP || Math.abs(y - downY) > TAP_SLOP) moved = true;
        if (actionIndex == 0) {
            this.cursorX = scaleX(cursorX);
            this.cursorY = scaleY(cursorY);
            conn.sendMouseMove(this.cursorX, this.cursorY, 7, firstMove);
            firstMove = false;
        } else if (Math.abs(y - lastY) >= SCROLL_STEP) {
            conn.sendMouseScroll((byte) (y > lastY ? 1 : -1));
            lastY = y;
        }
    }

    public void touchUpEvent(int x, int y) {
        if (cancelled || moved || SystemClock.uptimeMillis() - downTime > TAP_TIME) return;
        byte button = actionIndex == 0 ? (byte) 1 : (byte) 3;
        conn.sendMouseButtonDown(button, cursorX, cursorY);
        conn.sendMouseButtonUp(button, cursorX, cursorY);
    }

    // Screen position relative to the stream view's size when it differs from the reference size.
    private float scaleX(int x) {
        int w = targetView != null && targetView.getWidth() > 0 ? targetView.getWidth() : referenceWidth;
        return w == referenceWidth ? x : x * referenceWidth / (float) w;
    }

    private float scaleY(int y) {
        int h = targetView != null && targetView.getHeight() > 0 ? targetView.getHeight() : referenceHeight;
        return h == referenceHeight ? y : y * referenceHeight / (float) h;
    }
}
