/*
 * Shows an on-screen KeyboardView that slides in and out from the bottom and reports key presses
 * and releases to a SingleKeyCallback as numeric key codes instead of typing text. show restores
 * the height and starts the slide-in, whose end enables and focuses the view. hide tells the
 * callback and starts the slide-out, whose end disables the view, collapses its height to 0 and
 * clears the showing flag. Modifier keys latch across two taps, and Shift also relabels the keys.
 * With RuntimeFlags.debugMode set, latching and relabelling are skipped, presses are not reported
 * and releases carry the key's label.
 */
package com.lornelia.base.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.runtime.RuntimeFlags;

import java.util.List;

public class CustomKeyboard extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    /**
     * Pairs a Keyboard with the index passed to every callback; index is not assigned anywhere in
     * this class, so it stays 0.
     */
    private class KeyboardHolder {
        Keyboard keyboard;

        public KeyboardHolder(Keyboard keyboard) {
            this.keyboard = keyboard;
        }

        public int index;
    }

    /**
     * down is true for a press and false for a release. text is empty except on debug-mode
     * releases. keyCode is either a layout code (with -1 turned into 59) or an Android key code
     * from the hardware-key handlers. onHide fires at the start of hide, before the slide-out
     * runs.
     */
    public interface SingleKeyCallback {
        public void onKey(boolean down, String text, int keyCode, int index);

        public void onHide();
    }

    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here; the third argument is the keyboard mode id used to pick rows from the layout.
     */
    private final KeyboardHolder defaultHolder = new KeyboardHolder(new Keyboard(getContext(), R.xml.dl_keyboard, R.id.main_keyboard));

    /**
     * Only assigned here, so show always installs the default keyboard.
     */
    private KeyboardHolder currentHolder = defaultHolder;

    /**
     * Captured once from the default keyboard; show, toggleShift and getLabelForKeyCode all read
     * or edit this same list, so relabelled keys keep their labels between shows.
     */
    private List<Keyboard.Key> keys = currentHolder.keyboard.getKeys();

    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * Latch state for codes 113 and 57, flipped on each non-debug press; onPress and onRelease use
     * it to decide which edge reaches the callback.
     */
    private boolean ctrlLatched = false, altLatched = false;
    private SingleKeyCallback callback;
    /**
     * True from show until the slide-out animation ends, not merely until hide is called.
     */
    boolean showing = false;
    public CustomKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }
    public CustomKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomKeyboard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    /**
     * Called from every constructor. The view starts disabled and only becomes enabled, focusable
     * and focused once the slide-in finishes, so it takes focus only when fully in place.
     */
    private void setup(){
        setOnKeyboardActionListener(this);
        setPreviewEnabled(false);
        setHapticFeedbackEnabled(true);
        setSoundEffectsEnabled(true);
        setEnabled(false);

        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_slide_in_bottom);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setEnabled(true);
                setFocusable(true);
                setFocusableInTouchMode(true);
                requestFocus();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_slide_out_bottom);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setEnabled(false);
                setFocusable(false);
                setFocusableInTouchMode(false);
                clearFocus();
                // Collapsing to 0 frees the space in the parent layout; show sets WRAP_CONTENT
                // again before sliding back in.
                getLayoutParams().height = 0;
                requestLayout();
                showing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void show() {
        // Stops a slide in or out that is still running before the new one starts.
        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        if (getKeyboard() != currentHolder.keyboard) {
            setKeyboard(currentHolder.keyboard);
        }
        // The height must be restored before animating, because the last slide-out left it at 0
        // and onMeasure would then have no room to give.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
        showing = true;
        startAnimation(slideInAnimation);

        // Re-applied on each show. Modifier keys are found by comparing labels with the
        // dl_keylabel_shift, _ctrl and _alt strings, and null keys or labels are skipped. The keys
        // are made non-sticky in debug mode and sticky otherwise.
        for (Keyboard.Key key : keys) {
            if (key == null || key.label == null) continue;
            if (key.label.equals(getResources().getString(R.string.dl_keylabel_shift)) ||
                key.label.equals(getResources().getString(R.string.dl_keylabel_ctrl)) ||
                key.label.equals(getResources().getString(R.string.dl_keylabel_alt))) {
                if(RuntimeFlags.debugMode){
                    key.sticky = false;//设置在debug模式下不使用粘性
                }else {
                    key.sticky = true;
                }
            }
        }
    }

    /**
     * Maps a code back to display text for debug releases. 59 returns "Shift" directly, because
     * the layout's shift key carries -1, which onRelease has already turned into 59. The backspace
     * code resource gives "Back". Otherwise the label of the last key whose first code matches is
     * kept, and a code with no match gives an empty string.
     */
    public String getLabelForKeyCode(int keyCode) {
        String text = "";
        if (keyCode == 59) {
            return "Shift";
        }
        for (Keyboard.Key key : keys) {
            if (keyCode == key.codes[0]) {
                if (keyCode == getResources().getInteger(R.integer.dl_keycode_backspace)) {
                    return "Back";
                } else {
                    text = "" + key.label;
                }
            }
        }
        return text;
    }
    public void setSingleKeyCallback(SingleKeyCallback callback) {
        this.callback = callback;
    }

    /**
     * onHide is called at once while showing is still true; the view stays enabled and focused
     * until the slide-out ends.
     */
    public void hide() {
        if (getAnimation() != null) {
            getAnimation().cancel();
        }

        if (callback != null) {
            callback.onHide();
        }

        startAnimation(slideOutAnimation);
    }

    /**
     * Flips the shifted state and swaps each single-character label with its partner. Letters move
     * by 32 in the character table ('a' 97 becomes 'A' 65, and back). Digits and punctuation swap
     * with their shifted symbols in both directions, so two calls restore every label. Labels that
     * are not exactly one character switch on 0, which matches no case, and stay as they are.
     */
    private void toggleShift() {
        setShifted(!isShifted());
        for (Keyboard.Key key : keys) {
            if (key.label != null) {
                switch (key.label.length() != 1 ? 0 : key.label.charAt(0)) {
                    case 'a':
                    case 'b':
                    case 'c':
                    case 'd':
                    case 'e':
                    case 'f':
                    case 'g':
                    case 'h':
                    case 'i':
                    case 'j':
                    case 'k':
                    case 'l':
                    case 'm':
                    case 'n':
                    case 'o':
                    case 'p':
                    case 'q':
                    case 'r':
                    case 's':
                    case 't':
                    case 'u':
                    case 'v':
                    case 'w':
                    case 'x':
                    case 'y':
                    case 'z':
                        key.label = String.valueOf((char) (key.label.charAt(0) - 32));
                        break;
                    case 'A':
                    case 'B':
                    case 'C':
                    case 'D':
                    case 'E':
                    case 'F':
                    case 'G':
                    case 'H':
                    case 'I':
                    case 'J':
                    case 'K':
                    case 'L':
                    case 'M':
                    case 'N':
                    case 'O':
                    case 'P':
                    case 'Q':
                    case 'R':
                    case 'S':
                    case 'T':
                    case 'U':
                    case 'V':
                    case 'W':
                    case 'X':
                    case 'Y':
                    case 'Z':
                        key.label = String.valueOf((char) (key.label.charAt(0) + 32));
                        break;
                    case '<':
                        key.label = String.valueOf(',');
                        break;
                    case '>':
                        key.label = String.valueOf('.');
                        break;
                    case '/':
                        key.label = String.valueOf('?');
                        break;
                    case ';':
                        key.label = String.valueOf(':');
                        break;
                    case '\'':
                        key.label = String.valueOf('"');
                        break;
                    case '\\':
                        key.label = String.valueOf('|');
                        break;
                    case '[':
                        key.label = String.valueOf('{');
                        break;
                    case ']':
                        key.label = String.valueOf('}');
                        break;
                    case ',':
                        key.label = String.valueOf('<');
                        break;
                    case '.':
                        key.label = String.valueOf('>');
                        break;
                    case '?':
                        key.label = String.valueOf('/');
                        break;
                    case ':':
                        key.label = String.valueOf(';');
                        break;
                    case '"':
                        key.label = String.valueOf('\'');
                        break;
                    case '|':
                        key.label = String.valueOf('\\');
                        break;
                    case '{':
                        key.label = String.valueOf('[');
                        break;
                    case '}':
                        key.label = String.valueOf(']');
                        break;
                    case '`':
                        key.label = String.valueOf('~');
                        break;
                    case '1':
                        key.label = String.valueOf('!');
                        break;
                    case '2':
                        key.label = String.valueOf('@');
                        break;
                    case '3':
                        key.label = String.valueOf('#');
                        break;
                    case '4':
                        key.label = String.valueOf('$');
                        break;
                    case '5':
                        key.label = String.valueOf('%');
                        break;
                    case '6':
                        key.label = String.valueOf('^');
                        break;
                    case '7':
                        key.label = String.valueOf('&');
                        break;
                    case '8':
                        key.label = String.valueOf('*');
                        break;
                    case '9':
                        key.label = String.valueOf('(');
                        break;
                    case '0':
                        key.label = String.valueOf(')');
                        break;
                    case '-':
                        key.label = String.valueOf('_');
                        break;
                    case '=':
                        key.label = String.valueOf('+');
                        break;
                    case '~':
                        key.label = String.valueOf('`');
                        break;
                    case '!':
                        key.label = String.valueOf('1');
                        break;
                    case '@':
                        key.label = String.valueOf('2');
                        break;
                    case '#':
                        key.label = String.valueOf('3');
                        break;
                    case '$':
                        key.label = String.valueOf('4');
                        break;
                    case '%':
                        key.label = String.valueOf('5');
                        break;
                    case '^':
                        key.label = String.valueOf('6');
                        break;
                    case '&':
                        key.label = String.valueOf('7');
                        break;
                    case '*':
                        key.label = String.valueOf('8');
                        break;
                    case '(':
                        key.label = String.valueOf('9');
                        break;
                    case ')':
                        key.label = String.valueOf('0');
                        break;
                    case '_':
                        key.label = String.valueOf('-');
                        break;
                    case '+':
                        key.label = String.valueOf('=');
                        break;
                }
            }
        }

        // Labels were changed in place, so every key has to be redrawn.
        invalidateAllKeys();
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Takes the full offered width and at most the keyboard's own height; with no keyboard set,
     * the view measures 0 tall.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getKeyboard() != null) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.min(MeasureSpec.getSize(heightMeasureSpec), getKeyboard().getHeight()));
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        }
    }


    /**
     * Left empty: input is reported from onPress and onRelease instead, so no key code is turned
     * into text here.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void onPress(int primaryCode) {
        // Non-debug only. Codes 57 and 113 flip their latch first, and then the latch decides
        // whether the press is sent. For 113: the first tap sets ctrlLatched true, sends the press
        // and drops the release, so the host sees the key held. The second tap sets it false,
        // drops the press and sends the release.
        if(RuntimeFlags.debugMode) return;
        if (primaryCode == 57) {
            altLatched = !altLatched;
        }
        if (primaryCode == 113) {
            ctrlLatched = !ctrlLatched;
        }

        if (callback != null) {
            // The layout's shift key carries -1 and is reported to the callback as 59.
            if (primaryCode == -1) {
                primaryCode = 59;
            }
            // Shift follows the same two-tap pattern through isShifted, which only onRelease
            // flips: the first press is sent, and the second is dropped while still shifted.
            if (isShifted() && primaryCode == 59) {
                return;
            }
            if ((!ctrlLatched && primaryCode == 113) ||
                (!altLatched && primaryCode == 57)) {
                return;
            }

            callback.onKey(true, "", primaryCode, currentHolder.index);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
        // This code hides the keyboard and reports nothing.
        if (primaryCode == -1000) {
            hide();return;
        }
        // Releasing the -1 key flips shift and relabels keys before the checks below, so isShifted
        // already holds the new state. After the first tap it is true and the release is dropped;
        // after the second it is false and the release is sent.
        if ((primaryCode == 56 || primaryCode == 29 || primaryCode == -1) && primaryCode == -1) {
            if(!RuntimeFlags.debugMode)//在debug模式下不需要执行该动作
            toggleShift();
        }

        if (callback != null) {
            if (primaryCode == -1) {
                primaryCode = 59;
            }

            // In debug mode each release is sent with its label, bypassing the latch filters;
            // presses were never reported in onPress.
            if(RuntimeFlags.debugMode){//在debug模式下通知更新状态
                callback.onKey(false, getLabelForKeyCode(primaryCode), primaryCode, currentHolder.index);return;
            }
            if (isShifted() && primaryCode == 59) {
                return;
            }
            // Mirror of the press check: a release is dropped while its latch is still set.
            if ((ctrlLatched && primaryCode == 113) || (altLatched && primaryCode == 57)) {
                return;
            }

            callback.onKey(false, "", primaryCode, currentHolder.index);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // hide only starts the slide-out and showing stays true until it ends, so Back is consumed
        // whenever the keyboard was shown and otherwise goes to the superclass. Arrow keys, Space
        // and Enter are forwarded as presses with their Android key codes and still passed on to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hide();
            return isShowing()||super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (callback != null) {
                callback.onKey(true, "", keyCode, currentHolder.index);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releases of the same hardware keys are forwarded to match the presses sent from
        // onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (callback != null) {
                callback.onKey(false, "", keyCode, currentHolder.index);
            }
        }

        return super.onKeyUp(keyCode, event);
    }
}
