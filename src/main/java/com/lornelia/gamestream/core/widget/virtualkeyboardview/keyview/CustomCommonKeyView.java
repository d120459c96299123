/*
 * Turns a TextView into a momentary virtual-keyboard key. Setup rewrites the hint into a numeric
 * key code chosen from the hint or the visible text. On touch, that code goes to the registered
 * KeyEventListener as key down on press and key up on release. The hint carries the code from
 * setupView to onTouchEvent, so it must hold a decimal integer by the time the view is touched.
 * Text is checked after the hint, so a text match replaces a hint match, and labels matching no
 * case keep the hint the layout gave.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.KeyEventListener;

/**
 * 虚拟键盘 普通的键
 */

public class CustomCommonKeyView extends AppCompatTextView {
    /**
     * Needed by getStringRes to resolve label and key-code resources.
     */
    private Context context;
    /**
     * Null until setOnKeyViewListener is called; touches are then passed to super without
     * reporting.
     */
    private KeyEventListener keyViewListener;

    /**
     * Only the two-argument constructor is provided, so the view is built from a layout's
     * AttributeSet, which supplies the hint and text that setupView maps.
     */
    public CustomCommonKeyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs after super so the XML hint and text already exist when setupView reads them.
        setupView();
    }

    /**
     * Runs once during construction; later changes to text or hint are not remapped, and
     * onTouchEvent sends whatever the hint holds at that time.
     */
    private void setupView() {
        setGravity(Gravity.CENTER);
        // Clickable makes super.onTouchEvent consume ACTION_DOWN, so the view keeps receiving the
        // matching ACTION_UP and can send the key up.
        setClickable(true);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Hint pass: an escaped direction literal anywhere in the hint replaces the hint with the
        // matching arrow key code; any other hint is left as written.
        if (context != null && getHint() != null) {
            String in = getHint().toString().trim();
            // The four checks use contains, so extra characters around the literal still match,
            // and the first matching check wins.
            if (in.contains("\u5411\u4e0a")) {
                // Key-code resources are read through getStringRes and stored as hint text,
                // because the hint is the only place the code is kept.
                setHint(getStringRes(R.integer.dl_keycode_arrow_up));
            } else if (in.contains("\u5411\u4e0b")) {
                setHint(getStringRes(R.integer.dl_keycode_arrow_down));
            } else if (in.contains("\u5411\u5de6")) {
                setHint(getStringRes(R.integer.dl_keycode_arrow_left));
            } else if (in.contains("\u5411\u53f3")) {
                setHint(getStringRes(R.integer.dl_keycode_arrow_right));
            }
        }
        // Text pass: the trimmed label is compared with each label resource ignoring case, so "a"
        // and "A" map to the same code.
        if (context != null && getText() != null) {
            // Trimmed so padding spaces in the label do not stop a match.
            String in = getText().toString().trim();
            // Cases run in order: digits, F1 to F12, letters, then space, shift, ctrl, alt, tab
            // and escape, and the first equal label ends the chain. Only the space case uses
            // contains on an escaped literal, and only shift gets the literal "59" instead of a
            // resource.
            if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_0)))
                setHint(getStringRes(R.integer.dl_keycode_0));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_1)))
                setHint(getStringRes(R.integer.dl_keycode_1));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_2)))
                setHint(getStringRes(R.integer.dl_keycode_2));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_3)))
                setHint(getStringRes(R.integer.dl_keycode_3));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_4)))
                setHint(getStringRes(R.integer.dl_keycode_4));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_5)))
                setHint(getStringRes(R.integer.dl_keycode_5));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_6)))
                setHint(getStringRes(R.integer.dl_keycode_6));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_7)))
                setHint(getStringRes(R.integer.dl_keycode_7));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_8)))
                setHint(getStringRes(R.integer.dl_keycode_8));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_9)))
                setHint(getStringRes(R.integer.dl_keycode_9));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f1)))
                setHint(getStringRes(R.integer.dl_keycode_f1));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f2)))
                setHint(getStringRes(R.integer.dl_keycode_f2));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f3)))
                setHint(getStringRes(R.integer.dl_keycode_f3));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f4)))
                setHint(getStringRes(R.integer.dl_keycode_f4));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f5)))
                setHint(getStringRes(R.integer.dl_keycode_f5));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f6)))
                setHint(getStringRes(R.integer.dl_keycode_f6));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f7)))
                setHint(getStringRes(R.integer.dl_keycode_f7));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f8)))
                setHint(getStringRes(R.integer.dl_keycode_f8));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f9)))
                setHint(getStringRes(R.integer.dl_keycode_f9));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f10)))
                setHint(getStringRes(R.integer.dl_keycode_f10));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f11)))
                setHint(getStringRes(R.integer.dl_keycode_f11));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f12)))
                setHint(getStringRes(R.integer.dl_keycode_f12));

            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_a)))
                setHint(getStringRes(R.integer.dl_keycode_a));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_b)))
                setHint(getStringRes(R.integer.dl_keycode_b));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_c)))
                setHint(getStringRes(R.integer.dl_keycode_c));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_d)))
                setHint(getStringRes(R.integer.dl_keycode_d));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_e)))
                setHint(getStringRes(R.integer.dl_keycode_e));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_f)))
                setHint(getStringRes(R.integer.dl_keycode_f));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_g)))
                setHint(getStringRes(R.integer.dl_keycode_g));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_h)))
                setHint(getStringRes(R.integer.dl_keycode_h));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_i)))
                setHint(getStringRes(R.integer.dl_keycode_i));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_j)))
                setHint(getStringRes(R.integer.dl_keycode_j));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_k)))
                setHint(getStringRes(R.integer.dl_keycode_k));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_l)))
                setHint(getStringRes(R.integer.dl_keycode_l));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_m)))
                setHint(getStringRes(R.integer.dl_keycode_m));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_n)))
                setHint(getStringRes(R.integer.dl_keycode_n));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_o)))
                setHint(getStringRes(R.integer.dl_keycode_o));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_p)))
                setHint(getStringRes(R.integer.dl_keycode_p));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_q)))
                setHint(getStringRes(R.integer.dl_keycode_q));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_a)))
                setHint(getStringRes(R.integer.dl_keycode_a));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_r)))
                setHint(getStringRes(R.integer.dl_keycode_r));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_s)))
                setHint(getStringRes(R.integer.dl_keycode_s));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_t)))
                setHint(getStringRes(R.integer.dl_keycode_t));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_u)))
                setHint(getStringRes(R.integer.dl_keycode_u));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_v)))
                setHint(getStringRes(R.integer.dl_keycode_v));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_w)))
                setHint(getStringRes(R.integer.dl_keycode_w));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_x)))
                setHint(getStringRes(R.integer.dl_keycode_x));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_y)))
                setHint(getStringRes(R.integer.dl_keycode_y));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_z)))
                setHint(getStringRes(R.integer.dl_keycode_z));
            else if (in.contains("\u7a7a\u683c"))
                setHint(getStringRes(R.integer.dl_keycode_space));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_shift)))
                setHint("59");
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_ctrl)))
                setHint(getStringRes(R.integer.dl_keycode_control_left));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_alt)))
                setHint(getStringRes(R.integer.dl_keycode_alt));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_tab)))
                setHint(getStringRes(R.integer.dl_keycode_tab));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_esc))) {
                // Escape is the last case; text matching no case keeps the hint from the first
                // pass or from the layout.
                setHint(getStringRes(R.integer.dl_keycode_escape));
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops reporting.
     */
    public void setOnKeyViewListener(KeyEventListener listener) {
        this.keyViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checks the listener and hint on every event, so a key without a hint produces no key
        // events.
        if (keyViewListener != null && getHint() != null) {
            // Trimmed so spaces around the code in the layout do not break parsing.
            String in = getHint().toString().trim();
            // Only exact action values are compared, so ACTION_MOVE sends nothing.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Integer.valueOf parses the hint on each event; a hint that is not a decimal
                // integer throws NumberFormatException here.
                keyViewListener.onKeyUp(Integer.valueOf(in));
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Example: a key whose text equals the dl_keylabel_a label gets the dl_keycode_a
                // value as its hint, and pressing it calls onKeyDown with that integer.
                keyViewListener.onKeyDown(Integer.valueOf(in));
            }
        }
        // Listener calls happen before super, so click handling and pressed state still work as
        // for any clickable TextView.
        return super.onTouchEvent(event);
    }
    /**
     * Resolves a resource id through the context saved in the constructor.
     */
    private String getStringRes(int resid) {
        return context.getString(resid);
    }
}
