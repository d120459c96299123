/*
 * Builds a tile from an icon centred in a FrameLayout and a one-line white label at its bottom
 * start, and handles its own touches. ACTION_DOWN schedules longPressTask, and moving past the
 * touch slop cancels it. If longPressed is already true at that point, the drag-start callback
 * fires. Lifting without a move or a long press, while ScrollCellLayout is not scrolling, fires
 * the click listener. Tile size and row span feed onMeasure, which sizes the icon from the
 * measured height.
 */
package com.velraNia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.mobilecircle.tool.ResultCallback2;

// A start-menu tile: an icon with its label; tap opens it, long press shows its menu, moving after a long press drags it.
public class MagnetImageView extends FrameLayout {
    public interface MagnetItemListener {
        void onMagnetClick();
    }

    /**
     * These size codes are read by setTileSize and onMeasure.
     */
    public static final int TILE_SMALL = 0;
    public static final int TILE_WIDE = 1;
    public static final int TILE_LARGE = 2;

    /**
     * Package-visible flag, cleared on each ACTION_DOWN. A move or a lift reads it to choose
     * between a drag and a click.
     */
    boolean longPressed;
    private final ImageView icon;
    private final TextView label;
    private final LongPressTask longPressTask = new LongPressTask(this);
    /**
     * Pixels a finger may drift before the press counts as a move, scaled to the screen density.
     */
    private final int touchSlop;
    private MagnetItemListener clickListener;
    private ResultCallback2 dragStartListener;
    private int spanY = 1;
    private int tileSize = TILE_SMALL;
    private float downX;
    private float downY;
    /**
     * Set once per gesture, at the first move past the slop, so the drag callback fires at most
     * once.
     */
    private boolean moved;

    public MagnetImageView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setSingleLine(true);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    public void setIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
        // The span changes the icon size computed in onMeasure, so a new layout pass is needed.
        requestLayout();
    }

    /** TILE_SMALL (1x1), TILE_WIDE (2x1) or TILE_LARGE (2x2); the label shows on the bigger tiles only. */
    public void setTileSize(int size) {
        tileSize = size;
        // GONE, unlike INVISIBLE, gives the label no room on a small tile.
        label.setVisibility(size == TILE_SMALL ? GONE : VISIBLE);
        requestLayout();
    }

    public void setOnMagnetClickListener(MagnetItemListener listener) {
        clickListener = listener;
    }

    public void setOnDragStartListener(ResultCallback2 listener) {
        dragStartListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // the icon takes half of a one-row tile's height, whatever the tile's span
        int iconSize = height / Math.max(1, spanY) / (tileSize == TILE_LARGE ? 3 : 2);
        // The params change before super.onMeasure, so the icon is measured at the new size in
        // this same pass.
        LayoutParams lp = (LayoutParams) icon.getLayoutParams();
        lp.width = iconSize;
        lp.height = iconSize;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                longPressed = false;
                // Returning true claims the gesture, so the later moves and the lift come back
                // here.
                postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Slop is tested per axis against the down point: with a slop of 8, moving 9 px in
                // x alone or in y alone counts.
                if (!moved && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    moved = true;
                    // Once past the slop, a long press can no longer start.
                    removeCallbacks(longPressTask);
                    // Only a press that was already long becomes a drag; a quick swipe just ends
                    // the tap.
                    if (longPressed && dragStartListener != null) {
                        dragStartListener.onResult(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressTask);
                // A tap is dropped while ScrollCellLayout reports scrolling, so a fling that ends
                // on a tile does not open it.
                if (!moved && !longPressed && !ScrollCellLayout.scrolling && clickListener != null) {
                    clickListener.onMagnetClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel runs no callback; it only stops a pending long press.
                removeCallbacks(longPressTask);
                return true;
            default:
                // Other actions, such as a second pointer going down, get FrameLayout's default
                // handling.
                return super.onTouchEvent(event);
        }
    }
}
