/*
 * Draws a list of strings as a vertical wheel of 5 visible rows. The state is selected, the index
 * drawn at the centre, and offset, the pixel drag since that item was centred. Dragging moves
 * offset, and each time it passes half a row, selected moves one item and offset is corrected by a
 * row. Release sets offset to 0 and reports the item.
 */
package com.lornelia.base.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. Dragging scrolls it; on release it settles on the nearest item and
 * reports it through endSelect (selecting reports the item passing the centre while dragging).
 */
public class ScrollerNumberPicker extends View {
    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private static final int SHOWN_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    /**
     * Index into data of the centred item; it stays within range for non-empty data.
     */
    private int selected;
    /**
     * Pixel shift of the whole wheel; positive moves items down.
     */
    private float offset;
    private float lastY;
    private OnSelectListener listener;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        // Keeps selected within the new list; an empty list gives 0.
        selected = Math.min(selected, Math.max(0, this.data.size() - 1));
        invalidate();
    }

    public void setDefault(int index) {
        if (index < 0 || index >= data.size()) return;
        selected = index;
        offset = 0;
        invalidate();
    }

    public String getSelectedText() {
        // Returns an empty string rather than failing when there is no data.
        return data.isEmpty() ? "" : data.get(selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Before layout, height is 0, so twice the text size is used as the row height.
        return getHeight() > 0 ? getHeight() / (float) SHOWN_ITEMS : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 5 rows of twice the text size tall and three text sizes wide, within the parent's
        // limits.
        int h = resolveSize((int) (paint.getTextSize() * 2 * SHOWN_ITEMS), heightMeasureSpec);
        int w = resolveSize((int) (paint.getTextSize() * 3), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight();
        float cy = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = cy + (i - selected) * ih + offset;
            // Skips items more than one row outside the view.
            if (y < -ih || y > getHeight() + ih) continue;
            // Fade by distance from the centre: at 0 the alpha is 255, and at 2.5 rows or more,
            // 255 × 0.3 gives 76.
            float d = Math.min(1f, Math.abs(y - cy) / (ih * 2.5f));
            // The centre item is black only while it is less than half a row off centre.
            paint.setColor(i == selected && Math.abs(offset) < ih / 2 ? Color.BLACK : Color.GRAY);
            paint.setAlpha((int) (255 * (1f - 0.7f * d)));
            // Subtracting the average of ascent and descent centres the text vertically on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        float ih = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Returning true on DOWN is what delivers the later MOVE and UP events to this
                // view.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Example with 40 px rows: dragging up 30 px gives offset -30, steps 1 and target
                // selected+1, and offset becomes 10, so the drawing stays continuous.
                int steps = Math.round(-offset / ih);
                if (steps != 0) {
                    // The target is clamped to the first and last item.
                    int target = Math.max(0, Math.min(data.size() - 1, selected + steps));
                    offset += (target - selected) * ih;
                    selected = target;
                    if (listener != null) listener.selecting(getId(), data.get(selected));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles instantly on the current item; there is no snap animation.
                offset = 0;
                invalidate();
                if (listener != null) listener.endSelect(getId(), data.get(selected));
                return true;
        }
        return super.onTouchEvent(event);
    }
}
