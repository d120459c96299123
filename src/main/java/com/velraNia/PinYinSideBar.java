/*
 * Custom view that draws the 27 index letters in equal vertical cells and turns touches into
 * letter selections. A touch maps to a cell index; a new index notifies the listener once and
 * shows the letter in the optional dialog TextView, while UP or CANCEL clears the highlight and
 * hides the dialog. The list owner calls setVisibleLetters to mark the range on screen, which
 * onDraw colours blue and bold, with the touched letter red.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z bar beside the app list: touching a letter reports it and shows it in the letter dialog;
 * the letters of the rows on screen are highlighted.
 */
public class PinYinSideBar extends View {
    public interface OnLetterSelectedListener {
        void onLetterSelected(String s);
    }

    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectedListener listener;
    private TextView letterDialog;
    /**
     * -1 means no letter; touched is the cell under the finger, and the other two bound the
     * highlighted range inclusively.
     */
    private int touched = -1;
    private int firstVisible = -1;
    private int lastVisible = -1;

    public PinYinSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetterDialog(TextView letterDialog) {
        this.letterDialog = letterDialog;
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    // The letters from top to bottom are drawn as the ones on screen.
    public void setVisibleLetters(String top, String bottom) {
        firstVisible = indexOf(top);
        lastVisible = indexOf(bottom);
    }

    private static int indexOf(String letter) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equalsIgnoreCase(letter))
                return i;
        }
        // Unknown letters, null included, fall to the last index, "#"; an unknown top therefore
        // makes firstVisible 26, highlighting at most "#".
        return LETTERS.length - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: height 540 gives cell 20; text size is 16 unless the width is under 20, and
        // letter i's baseline sits at 20(i+1)-4, so A at 16 and # at 536.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            boolean visible = i >= firstVisible && i <= lastVisible;
            paint.setColor(i == touched ? Color.RED : visible ? Color.parseColor("#3399ff") : Color.GRAY);
            paint.setFakeBoldText(i == touched || visible);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y 250 on height 540 gives 250/540*27 = 12.5, truncated to 12, "M". Past the
        // bottom the index reaches 27 or more and is ignored; slightly above the top it truncates
        // to 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            if (letterDialog != null)
                letterDialog.setVisibility(INVISIBLE);
        } else if (index >= 0 && index < LETTERS.length && index != touched) {
            touched = index;
            if (listener != null)
                listener.onLetterSelected(LETTERS[index]);
            if (letterDialog != null) {
                letterDialog.setText(LETTERS[index]);
                letterDialog.setVisibility(VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }
}
