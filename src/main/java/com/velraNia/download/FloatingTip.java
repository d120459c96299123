/*
 * Builds a draggable status tip that floats over an activity's content view: a container
 * FrameLayout holding a StatusProgressView and a close button, added at zero alpha. A task posted
 * from the constructor (ReadyRunnable) places the container and sets ready, and show() or hide()
 * called before that only records a pending flag. show() fades the tip in while sliding it down
 * from above; hide() marks success, and scheduleHide() slides the tip back up after a delay.
 * handleTouch() drags the tip by shifting its margins by the pointer's travel since ACTION_DOWN.
 */
package com.velraNia.download;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velraNia.R;

public class FloatingTip {
    private float rawX;
    private float rawY;
    private float marginLeftStart;
    private float marginTopStart;
    private float downRawX;
    private float downRawY;
    StatusProgressView tipView;
    ViewGroup parent;
    private String text;
    private FrameLayout.LayoutParams params;
    Context context;
    FrameLayout container;
    private ImageView closeButton;
    int offset;
    /**
     * These flags are package-private so ReadyRunnable can read them: showPending replays show()
     * once ready, unless hidePending was set first.
     */
    boolean showPending;
    boolean hidePending;
    boolean ready;
    private boolean visible;
    private boolean moved = false;

    public FloatingTip(Context context) {
        this.text = "";
        this.offset = 0;
        this.showPending = false;
        this.hidePending = false;
        this.ready = false;
        this.visible = false;
        this.context = context;
        this.container = new FrameLayout(context);
        this.tipView = new StatusProgressView(context);
        // The cast means the context must be an Activity; the tip is added to its
        // android.R.id.content view.
        this.parent = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        this.params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.container.addView(this.tipView, tipParams);
        int closeSize = context.getResources().getDimensionPixelSize(R.dimen.chat_custom_emoji_height);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        // The close button sits in the container's top-right corner.
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        this.closeButton = new ImageView(context);
        this.closeButton.setImageResource(R.drawable.btn_close2);
        this.container.addView(this.closeButton, closeParams);
        this.parent.addView(this.container, this.params);
        ViewCompat.setAlpha(this.container, 0.0F);
        // Readiness is deferred to a later turn of the UI message queue rather than set here, so
        // the container can be laid out before its width and height are read.
        this.parent.postDelayed(new ReadyRunnable(this), 1L);
        this.container.setOnTouchListener(new TouchForwardListener(this));
        this.tipView.setOnTouchListener(new TouchForwardListenerAlt(this));
        this.parent.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        this.closeButton.setOnClickListener(new ClickListener(this));

    }

    private void updatePosition() {
        try {
            // The new margin is the margin at ACTION_DOWN plus the pointer's travel. For example,
            // leftMargin 100 and rawX 300 at down, with rawX 340 now, gives 140.
            this.params.leftMargin = (int)(this.marginLeftStart + (this.rawX - this.downRawX));
            this.params.topMargin = (int)(this.marginTopStart + (this.rawY - this.downRawY));
            this.container.setLayoutParams(this.params);
        } catch (Exception e) {
        }

    }

    /**
     * Only DOWN and MOVE are handled. UP and other actions leave moved at its last value, so a
     * click handler can still ask isMoved() after the gesture ends.
     */
    void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.marginLeftStart = (float)this.params.leftMargin;
                this.marginTopStart = (float)this.params.topMargin;
                moved = false;
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.rawX = event.getRawX();
                this.rawY = event.getRawY();
                // a movement of 10px or more counts as dragging
                if (Math.abs(this.rawX - this.downRawX) >= 10.0F || Math.abs(this.rawY - this.downRawY) >= 10.0F) {
                    moved = true;
                }
                else {
                    // The threshold is measured from the down point, so dragging back within 10px
                    // clears moved again, while the tip keeps following the pointer either way.
                    moved = false;
                }
                this.updatePosition();
                break;
        }
    }

    public boolean isMoved() {
        return this.moved;
    }

    public boolean wasDragged() {
        return isMoved();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.tipView.setOnClickListener(listener);
    }

    public FloatingTip setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public void setProgressText(String text) {
        setText(text);
    }

    public FloatingTip setText(String text) {
        this.text = text;
        this.tipView.setText(this.text);
        return this;
    }

    public FloatingTip setIcon(int iconRes) {
        this.tipView.setTextColor(iconRes);
        return this;
    }

    public FloatingTip setIconSize(int color) {
        this.tipView.setSpinnerColor(color);
        return this;
    }

    /**
     * Before ready, this only sets showPending. Otherwise it centres the tip horizontally (a
     * parent 1080 wide and a container 400 wide give translationX 340). It then animates over 300
     * ms from fully above (-height + offset) to offset + 25 while fading alpha from 0 to 1.
     */
    public FloatingTip show() {
        if (!this.ready) {
            this.showPending = true;
            return this;
        } else if (this.container == null) {
            return this;
        } else {
            this.closeButton.setVisibility(View.VISIBLE);
            this.tipView.reset();
            ViewCompat.setTranslationX(this.container, (this.parent.getWidth() - this.container.getWidth()) / 2);
            ViewCompat.setAlpha(this.container, 0.0F);
            ViewCompat.setTranslationY(this.container, (float) (-this.container.getHeight() + this.offset));
            ViewCompat.animate(this.container).alpha(1.0F).translationY((float)(this.offset + 25)).setInterpolator(new DecelerateInterpolator()).setDuration(300L).setStartDelay(0L).start();
            this.visible = true;
            // visible must already be true here, since bringToFront() does nothing while it is
            // false.
            this.bringToFront();
            return this;
        }
    }

    /**
     * A hide requested before ready is not replayed later; it only stops ReadyRunnable from
     * running a pending show().
     */
    public void hide() {
        if (!this.ready) {
            this.hidePending = true;
        } else {
            if (this.closeButton != null) {
                this.closeButton.setVisibility(View.GONE);
            }

            if (this.tipView != null) {
                this.tipView.showSuccess();
            }

            this.dismiss();
        }
    }

    /**
     * Unlike hide(), this leaves the close button and the tip's status unchanged.
     */
    public void dismiss() {
        this.scheduleHide();
    }

    /**
     * Moves the container to the last child slot so it draws above its siblings; skipped while
     * hidden or already last.
     */
    final void bringToFront() {
        if (this.visible) {
            if (this.parent != null && this.container != null) {
                if (this.parent.indexOfChild(this.container) != this.parent.getChildCount() - 1) {
                    if (this.container.getParent() != null) {
                        ((ViewGroup)this.container.getParent()).removeView(this.container);
                        this.parent.requestLayout();
                        this.parent.addView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }
    }

    /**
     * Waits 1000 ms, then fades out and slides up to -height + offset over 300 ms. visible is
     * cleared at once, so bringToFront() stops reordering during the fade.
     */
    private void scheduleHide() {
        if (this.container != null) {
            ViewCompat.animate(this.container).setStartDelay(1000L).alpha(0.0F).translationY((float)(-this.container.getHeight() + this.offset)).setInterpolator(new AccelerateInterpolator()).setDuration(300L).setListener(new AnimatorEndListener(this)).start();
        }

        this.visible = false;
    }
}
