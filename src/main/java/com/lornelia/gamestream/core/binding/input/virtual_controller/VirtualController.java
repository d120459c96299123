package com.lornelia.gamestream.core.binding.input.virtual_controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lornelia.base.communication.nvstream.NvConnection;

/**
 * On-screen game controller over the stream: a left stick area on the left and the A/B/X/Y,
 * Back and Start buttons on the right, sent as controller input.
 */
public class VirtualController {
    private static final short A = 0x1000, B = 0x2000, X = 0x4000, Y = (short) 0x8000, START = 0x0010, BACK = 0x0020;

    private final NvConnection conn;
    private final FrameLayout layout;
    private final Context context;
    private final LinearLayout buttons;
    private final View stickArea;
    private short buttonFlags;
    private short stickX, stickY;

    public VirtualController(NvConnection conn, FrameLayout layout, Context context) {
        this.conn = conn;
        this.layout = layout;
        this.context = context;
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton("Back", BACK);
        addButton("X", X);
        addButton("Y", Y);
        addButton("A", A);
        addButton("B", B);
        addButton("Start", START);
        stickArea = new View(context);
        stickArea.setBackgroundColor(Color.argb(0x30, 0xFF, 0xFF, 0xFF));
        stickArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    stickX = stickY = 0;
                } else {
                    float r = Math.min(v.getWidth(), v.getHeight()) / 2f;
                    stickX = axis((e.getX() - v.getWidth() / 2f) / r);
                    stickY = axis(-(e.getY() - v.getHeight() / 2f) / r);
                }
                send();
                return true;
            }
        });
    }

    private static short axis(float v) {
        return (short) (Math.max(-1f, Math.min(1f, v)) * 0x7FFE);
    }

    private void addButton(String label, final short flag) {
        Button button = new Button(context);
        button.setText(label);
        button.setAlpha(0.6f);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) buttonFlags |= flag;
                else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) buttonFlags &= ~flag;
                else return true;
                send();
                return true;
            }
        });
        buttons.addView(button);
    }

    private void send() {
        conn.sendControllerInput(buttonFlags, (byte) 0, (byte) 0, stickX, stickY, (short) 0, (short) 0);
    }

    // (Re)places the controls in the stream's layout.
    public void refreshLayout() {
        layout.removeView(buttons);
        layout.removeView(stickArea);
        int size = Math.min(layout.getResources().getDisplayMetrics().widthPixels,
                layout.getResources().getDisplayMetrics().heightPixels) / 3;
        layout.addView(stickArea, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.START));
        layout.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }
}
