/*
 * Mouse-button key built on CustomDrawableView. Setup rewrites the hint from escaped literals in
 * the hint or the text. Touches send the hint, parsed as a Byte, to the KeyEventListener as mouse
 * down on press and mouse up on release. The text pass runs second, so it overrides the hint pass.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.KeyEventListener;

/**
 * 虚拟键盘 普通的鼠标按键
 */

public class CustomMousekeyView extends CustomDrawableView {
    private Context context;
    private KeyEventListener keyViewListener;


    public CustomMousekeyView(Context context, AttributeSet attrs) {
        // The superclass constructor has already read the icon attributes and placed the icon.
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setClickable(true);
        if(context!=null && getHint()!=null){
            String in = getHint().toString().trim();
            // The first two escaped literals map to "1" and "3", and the next two map to the words
            // "scrollUp" and "scrollDown".
            if (in.contains("\u5de6\u952e")) {
                setHint("1");
            } else if (in.contains("\u53f3\u952e")) {
                setHint("3");
            } else if (in.contains("\u6eda\u8f6e\u4e0a")) {
                setHint("scrollUp");
            } else if (in.contains("\u6eda\u8f6e\u4e0b")) {
                setHint("scrollDown");
            }
        }

        // Same mapping applied to the visible text; a match here replaces the hint set above.
        if(context!=null && getText()!=null) {
            String in = getText().toString().trim();
            if (in.contains("\u5de6\u952e")) {
                setHint("1");
            } else if (in.contains("\u53f3\u952e")) {
                setHint("3");
            } else if (in.contains("\u6eda\u8f6e\u4e0a")) {
                setHint("scrollUp");
            } else if (in.contains("\u6eda\u8f6e\u4e0b")) {
                setHint("scrollDown");
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Byte.valueOf needs the hint to be a decimal number from -128 to 127, such as "1" or "3";
        // anything else throws NumberFormatException.
        if (keyViewListener != null && getHint() != null) {
            String in = getHint().toString().trim();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                keyViewListener.onMouseUp(Byte.valueOf(in));
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                keyViewListener.onMouseDown(Byte.valueOf(in));
            }
        }
        // super handles clicks, and setClickable(true) in initView keeps ACTION_UP arriving after
        // ACTION_DOWN.
        return super.onTouchEvent(event);
    }

    public void setOnKeyViewListener(KeyEventListener listener) {
        this.keyViewListener = listener;
    }


}
