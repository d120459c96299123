/*
 * GridLayout of twelve Buttons built in code, placed row by row with equal weights. Each key's
 * click goes through a small wrapper that reads the current number or alt listener at click time.
 * So listeners can be set or replaced after the pad is built, and a click with no listener set
 * does nothing.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import com.lornelia.gamestream.core.R;

/**
 * 3x4 number pad: digit keys 1-9, then OK (id gpv_text_9), 0 and an empty key. Digit keys are
 * Buttons and go to the number listener; OK goes to the alt listener.
 */
public class NumberPadView extends GridLayout {
    private final Button[] keys = new Button[12];
    private View.OnClickListener numberListener;
    private View.OnClickListener altListener;

    public NumberPadView(Context context) {
        this(context, null);
    }

    public NumberPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        setRowCount(4);
        for (int i = 0; i < keys.length; i++) {
            Button key = new Button(context);
            key.setGravity(Gravity.CENTER);
            // Index i sits at row i/3, column i%3. Indices 0-8 are keys 1-9; 9 is OK at row 3,
            // column 0; 10 is 0 at row 3, column 1; and 11 is a disabled blank key.
            if (i < 9) {
                key.setText(String.valueOf(i + 1));
            } else if (i == 10) {
                key.setText("0");
            } else if (i == 9) {
                key.setId(R.id.gpv_text_9);
                key.setText(android.R.string.ok);
            } else {
                key.setEnabled(false);
            }
            // Index 10 counts as a digit. Index 9 and the disabled index 11 go to altListener,
            // though a disabled button receives no clicks.
            final boolean digit = i < 9 || i == 10;
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View.OnClickListener l = digit ? numberListener : altListener;
                    if (l != null) l.onClick(v);
                }
            });
            LayoutParams lp = new LayoutParams(spec(i / 3, 1f), spec(i % 3, 1f));
            // Zero width and height, with weight 1 on each spec, let the grid split its space
            // evenly among the cells.
            lp.width = 0;
            lp.height = 0;
            addView(key, lp);
            keys[i] = key;
        }
    }

    public void setOnNumberKeyClickListener(View.OnClickListener listener) {
        numberListener = listener;
    }

    public void setOnAltKeyClickListener(View.OnClickListener listener) {
        altListener = listener;
    }
}
