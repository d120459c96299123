/*
 * Draws a circular base with a smaller knob and turns touches into two kinds of reports. On touch
 * down and each move, moveKnob clamps the knob, works out a compass sector and sends that sector's
 * keys to the shake listener. A coordinate listener instead gets the knob's deflection from a
 * runnable that reposts itself while the finger stays down. The setters return this so they chain,
 * and lifting or cancelling the touch recentres the knob and ends both kinds of report.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.gamestream.core.R;

/**
 * On-screen joystick. As a direction stick it reports the keys of its direction (W/A/S/D or the
 * arrow keys, in 2, 4 or 8 directions); as a mouse stick it reports the knob's deflection, -1..1
 * on each axis, every frame while held.
 */
public class CustomRockerView extends View {
    public enum CallBackMode {
        // report every move
        CALL_BACK_MODE_MOVE,
        // report only when the direction changes
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        DIRECTION_2_HORIZONTAL, DIRECTION_2_VERTICAL, DIRECTION_4_ROTATE_0, DIRECTION_4_ROTATE_45, DIRECTION_8
    }

    public enum ShakerDirectionMode {
        SHAKER_DIRECTION_KEY_MODE, SHAKER_DIRECTION_ARROW_MODE
    }

    public interface OnShakeListener {
        void onShakeStart();

        // keys the current direction holds; empty in the dead zone
        void onShake(int[] keyCodes);

        void onShakeFinish();
    }

    public interface OnCoordinateListener {
        void onCoordinate(float x, float y);

        void onCoordinateFinish();
    }

    /**
     * Fraction of the radius around the centre inside which no direction is reported, so small
     * wobbles hold no keys.
     */
    private static final float DEAD_ZONE = 0.25f;
    /**
     * Milliseconds between two deflection reports while the finger is down.
     */
    private static final long COORDINATE_INTERVAL = 16;

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float knobX, knobY;
    private boolean touching;
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private DirectionMode directionMode = DirectionMode.DIRECTION_8;
    private ShakerDirectionMode shakerMode = ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE;
    private OnShakeListener shakeListener;
    private OnCoordinateListener coordinateListener;
    /**
     * Last sector passed to onShake, -1 for none; STATE_CHANGE mode compares against it to skip
     * repeats.
     */
    private int lastDirection = -1;
    private int rockerType;

    private final Runnable coordinateTick = new Runnable() {
        @Override
        public void run() {
            // Ends the repeating report once the finger lifts, even if a run was already queued;
            // otherwise the runnable reposts itself.
            if (!touching || coordinateListener == null) return;
            coordinateListener.onCoordinate(deflectionX(), deflectionY());
            postDelayed(this, COORDINATE_INTERVAL);
        }
    };

    public CustomRockerView(Context context) {
        this(context, null);
    }

    public CustomRockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The base is drawn more transparent than the knob, so the knob stays visible on top of
        // it.
        basePaint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        knobPaint.setColor(Color.argb(0xCC, 0xFF, 0xFF, 0xFF));
    }

    public CustomRockerView setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
        return this;
    }

    public CustomRockerView setOnShakeListener(DirectionMode directionMode, ShakerDirectionMode shakerMode, OnShakeListener listener) {
        // Direction layout and key set are stored with the listener and apply from the next move
        // on.
        this.directionMode = directionMode;
        this.shakerMode = shakerMode;
        this.shakeListener = listener;
        return this;
    }

    public CustomRockerView setOnCoordinateListener(OnCoordinateListener listener) {
        coordinateListener = listener;
        return this;
    }

    public int getRockerType() {
        return rockerType;
    }

    public void setRockerType(int rockerType) {
        this.rockerType = rockerType;
    }

    private float radius() {
        // The base fills the smaller side of the view; the radius is 0 before layout, which the
        // deflection methods guard against.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float deflectionX() {
        // Horizontal knob offset from the centre in radii: with radius 100, a knob 50 px right of
        // centre gives 0.5.
        return radius() == 0 ? 0 : (knobX - getWidth() / 2f) / radius();
    }

    private float deflectionY() {
        return radius() == 0 ? 0 : (knobY - getHeight() / 2f) / radius();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size recentres the knob, which would otherwise keep coordinates from the old size.
        knobX = w / 2f;
        knobY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, basePaint);
        canvas.drawCircle(knobX, knobY, r / 3f, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (shakeListener != null) shakeListener.onShakeStart();
                // onShakeStart comes before the first onShake, which moveKnob sends for the touch
                // point itself.
                moveKnob(event.getX(), event.getY());
                // The first report is posted, not run at once; the runnable then repeats every
                // COORDINATE_INTERVAL.
                if (coordinateListener != null) post(coordinateTick);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Stops the repeating report before the listeners hear that the touch ended;
                // clearing lastDirection lets the next touch report its first sector even in
                // STATE_CHANGE mode.
                removeCallbacks(coordinateTick);
                knobX = getWidth() / 2f;
                knobY = getHeight() / 2f;
                lastDirection = -1;
                invalidate();
                if (shakeListener != null) shakeListener.onShakeFinish();
                if (coordinateListener != null) coordinateListener.onCoordinateFinish();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveKnob(float x, float y) {
        // The knob may travel only two thirds of the radius so it stays inside the base: radius
        // 100 in a 200 x 200 view and a touch at (190, 100) cut dx 90 to about 66.7, putting the
        // knob at x 166.7.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius() * 2f / 3f;
        float dx = x - cx, dy = y - cy;
        float dist = (float) Math.hypot(dx, dy);
        // Only points beyond the limit are pulled back, along the same line, so their angle is
        // kept.
        if (dist > r && dist > 0) {
            dx = dx * r / dist;
            dy = dy * r / dist;
        }
        knobX = cx + dx;
        knobY = cy + dy;
        invalidate();
        if (shakeListener == null) return;
        // The dead zone is tested on the unclamped distance, and atan2 works in screen
        // coordinates, so a touch straight below the centre yields 90 degrees.
        int direction = dist < radius() * DEAD_ZONE ? -1 : direction(Math.toDegrees(Math.atan2(dy, dx)));
        // In STATE_CHANGE mode an unchanged sector sends nothing; in MOVE mode every move repeats
        // the current keys.
        if (callBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == lastDirection) return;
        lastDirection = direction;
        shakeListener.onShake(keysFor(direction));
    }

    // Direction as a compass sector, 0 = right, counting clockwise in 45 degree steps (screen y grows down).
    private int direction(double angle) {
        // atan2 gives -180..180, shifted here into 0..360.
        if (angle < 0) angle += 360;
        switch (directionMode) {
            case DIRECTION_2_HORIZONTAL:
                // Left for angles strictly between 90 and 270 degrees, right otherwise.
                return angle > 90 && angle < 270 ? 4 : 0;
            case DIRECTION_2_VERTICAL:
                // Angles under 180 lie below the centre because y grows downwards, so they mean
                // down, the rest up.
                return angle < 180 ? 2 : 6;
            case DIRECTION_4_ROTATE_0:
                // Adding 45 centres each 90 degree sector on an axis: 200 degrees gives 245 / 90 =
                // 2, so sector 4, left; 350 wraps through % 4 to sector 0, right.
                return ((int) ((angle + 45) / 90) % 4) * 2;
            case DIRECTION_4_ROTATE_45:
                // Sectors start on the axes here, so each maps to a diagonal: 100 degrees gives 1
                // * 2 + 1 = 3, down and left.
                return ((int) (angle / 90) % 4) * 2 + 1;
            default:
                // Eight 45 degree sectors centred on the axes and diagonals: 100 degrees gives
                // 122.5 / 45 = 2, down; 350 gives 8, which % 8 turns back into 0.
                return (int) ((angle + 22.5) / 45) % 8;
        }
    }

    private int[] keysFor(int direction) {
        // The dead zone holds no keys.
        if (direction < 0) return new int[0];
        boolean arrows = shakerMode == ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE;
        int right = key(arrows ? R.integer.dl_keycode_arrow_right : R.integer.dl_keycode_d);
        int down = key(arrows ? R.integer.dl_keycode_arrow_down : R.integer.dl_keycode_s);
        int left = key(arrows ? R.integer.dl_keycode_arrow_left : R.integer.dl_keycode_a);
        int up = key(arrows ? R.integer.dl_keycode_arrow_up : R.integer.dl_keycode_w);
        // Diagonal sectors hold two keys, so down-right presses both the right and the down key;
        // the default branch serves sector 7, up and right.
        switch (direction) {
            case 0: return new int[]{right};
            case 1: return new int[]{right, down};
            case 2: return new int[]{down};
            case 3: return new int[]{down, left};
            case 4: return new int[]{left};
            case 5: return new int[]{left, up};
            case 6: return new int[]{up};
            default: return new int[]{up, right};
        }
    }

    private int key(int resId) {
        // the key codes are string-format integers, read as text like the other key views do
        return Integer.parseInt(getResources().getString(resId).trim());
    }
}
