/*
 * A text-label view that acts as one key of an on-screen keyboard and turns touches into keyboard,
 * mouse-button and mouse-wheel calls on a VirtualKeyboardListener. The hint carries the encoded
 * action: setTextAndHint stores the label and hint, can rewrite the hint from the label through
 * resolveKeyCode, and picks a mouse or key background. On each touch, onTouchEvent reads the hint
 * and, depending on respondMode, either sends a press and release around the touch or latches the
 * key on alternate presses. Wheel keys share one Handler and Runnable created by initScroll, which
 * repeat the scroll every 30 ms until a release or detach removes them. Reattaching restarts the
 * repeat for a latched wheel key.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.runtime.RuntimeFlags;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.VirtualKeyboardListener;

public class CustomKeyView extends AppCompatTextView implements View.OnClickListener {
	/**
	 * Kept to look up label and keycode resources in getLabel and to load the background
	 * drawables.
	 */
	private Context context;
	/**
	 * Latch state for respondMode 2. It flips on every ACTION_DOWN and is read on release and
	 * reattach to decide whether the key stays held.
	 */
	private boolean toggled = false;
	/**
	 * With 1, a press is sent on touch down and a release on up or cancel. With 2, each touch down
	 * alternates between holding and releasing. Any other value still consumes touches but sends
	 * nothing to the listener.
	 */
	private int respondMode = 1;
	/**
	 * Receives every key, mouse and scroll event. While it is null, onTouchEvent returns false and
	 * the repeating scroll stops rescheduling itself.
	 */
	public VirtualKeyboardListener virtualKeyboardCall;
	/**
	 * Created lazily by initScroll, so only wheel keys have one. The scroll branches of
	 * onTouchEvent post to it and rely on that setup having run first.
	 */
	Handler handler;
	private Runnable scrollRunnable;
	/**
	 * Signed wheel step parsed from the hint on touch down and resent by scrollRunnable on every
	 * repeat, e.g. 1 for hint "10b" and -1 for "-10b".
	 */
	byte scrollValue=0;

	public CustomKeyView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setGravity(Gravity.CENTER);
	}

	/**
	 * Sets the label and the encoded hint. With resolveKeyCode true, the hint is rewritten from
	 * the label. Otherwise it must already be encoded, and only a hint containing "0b" needs
	 * initScroll so the wheel repeat can be posted.
	 */
	public void setTextAndHint(String text, String hint, boolean resolveKeyCode) {
        setText(text);
        setHint(hint);
        if (resolveKeyCode) {
            resolveKeyCode();
        }else{
			if(hint.contains("0b")){
				initScroll();
			}
		}

        // Uses the hint as passed in, not the rewritten one, so label hints such as the arrow
        // hints still match here after resolveKeyCode has replaced the hint with a number.
        updateBackground(text, hint);


	}

	/**
	 * Chooses the round mouse-style background for mouse-button and wheel labels and the key
	 * background otherwise. A matching text wins and returns early. A non-mouse text sets the key
	 * background, which a matching hint can still override. An empty text leaves the choice to the
	 * hint, and with both empty the background is left unchanged.
	 */
	private void updateBackground(String text, String hint) {
		if (!TextUtils.isEmpty(text)) {
			if (text.contains(getLabel(R.string.dl_keylabel_leftkey)) || text.contains(getLabel(R.string.dl_keylabel_rightkey)) || text.contains(getLabel(R.string.dl_keylabel_middlekey)) || text.contains(getLabel(R.string.dl_keylabel_scroll_down_show)) || text.contains(getLabel(R.string.dl_keylabel_scroll_up_show))) {
				setBackground(context.getResources().getDrawable(R.drawable.dl_selector_mouse_bg_circular));
				return;
			} else {
				setBackground(context.getResources().getDrawable(R.drawable.dl_selector_key_bg_circular));
			}
		}

		if (!TextUtils.isEmpty(hint)) {
			if (hint.contains(getLabel(R.string.dl_keylabel_arrow_up_hint)) || hint.contains(getLabel(R.string.dl_keylabel_arrow_down_hint)) || hint.contains(getLabel(R.string.dl_keylabel_arrow_left_hint)) || hint.contains(getLabel(R.string.dl_keylabel_arrow_right_hint)) || hint.contains(getLabel(R.string.dl_keylabel_scroll_up)) || hint.contains(getLabel(R.string.dl_keylabel_scroll_down))) {
				setBackground(context.getResources().getDrawable(R.drawable.dl_selector_mouse_bg_circular));

			} else {
				setBackground(context.getResources().getDrawable(R.drawable.dl_selector_key_bg_circular));
			}

		}

	}

	/**
	 * Turns the label into an encoded hint in two passes: the current hint is checked for arrow
	 * and scroll labels, then the text is compared with each key label, so a text match overrides
	 * the hint pass. Mouse buttons become "10x", "30x" and "20x", which onTouchEvent strips to
	 * button bytes 1, 3 and 2. Scroll labels become "10b" or "-10b" and set up the repeat. A text
	 * matching no label leaves the hint as it was.
	 */
	private void resolveKeyCode() {
		String hint = "";
		if (context != null && getHint() != null) {
			hint = getHint().toString().trim();

			//虚拟键keycode键值和标识用的字符 入口
			if (hint.contains(getLabel(R.string.dl_keylabel_arrow_up_hint))) {
				setHint(getLabel(R.integer.dl_keycode_arrow_up));
			} else if (hint.contains(getLabel(R.string.dl_keylabel_arrow_down_hint))) {
				setHint(getLabel(R.integer.dl_keycode_arrow_down));
			} else if (hint.contains(getLabel(R.string.dl_keylabel_arrow_left_hint))) {
				setHint(getLabel(R.integer.dl_keycode_arrow_left));
			} else if (hint.contains(getLabel(R.string.dl_keylabel_arrow_right_hint))) {
				setHint(getLabel(R.integer.dl_keycode_arrow_right));
			}else if(hint.contains(getLabel(R.string.dl_keylabel_scroll_up))){
				setHint("10b");
				initScroll();
			}else if(hint.contains(getLabel(R.string.dl_keylabel_scroll_down))){
				setHint("-10b");
				initScroll();
			}
		}

		String text = "";

		if (context != null && getText() != null) {
			text = getText().toString().trim();

			// Most labels must equal the whole trimmed text, ignoring case. Keycodes come from
			// integer resources read through getLabel, so the hint holds decimal text that
			// onTouchEvent parses with Integer.valueOf.
			if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_0))) {
				setHint(getLabel(R.integer.dl_keycode_0));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_1))) {
				setHint(getLabel(R.integer.dl_keycode_1));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_2))) {
				setHint(getLabel(R.integer.dl_keycode_2));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_3))) {
				setHint(getLabel(R.integer.dl_keycode_3));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_4))) {
				setHint(getLabel(R.integer.dl_keycode_4));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_5))) {
				setHint(getLabel(R.integer.dl_keycode_5));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_6))) {
				setHint(getLabel(R.integer.dl_keycode_6));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_7))) {
				setHint(getLabel(R.integer.dl_keycode_7));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_8))) {
				setHint(getLabel(R.integer.dl_keycode_8));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_9))) {
				setHint(getLabel(R.integer.dl_keycode_9));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f1))) {
				setHint(getLabel(R.integer.dl_keycode_f1));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f2))) {
				setHint(getLabel(R.integer.dl_keycode_f2));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f3))) {
				setHint(getLabel(R.integer.dl_keycode_f3));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f4))) {
				setHint(getLabel(R.integer.dl_keycode_f4));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f5))) {
				setHint(getLabel(R.integer.dl_keycode_f5));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f6))) {
				setHint(getLabel(R.integer.dl_keycode_f6));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f7))) {
				setHint(getLabel(R.integer.dl_keycode_f7));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f8))) {
				setHint(getLabel(R.integer.dl_keycode_f8));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f9))) {
				setHint(getLabel(R.integer.dl_keycode_f9));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f10))) {
				setHint(getLabel(R.integer.dl_keycode_f10));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f11))) {
				setHint(getLabel(R.integer.dl_keycode_f11));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f12))) {
				setHint(getLabel(R.integer.dl_keycode_f12));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_a))) {
				setHint(getLabel(R.integer.dl_keycode_a));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_b))) {
				setHint(getLabel(R.integer.dl_keycode_b));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_c))) {
				setHint(getLabel(R.integer.dl_keycode_c));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_d))) {
				setHint(getLabel(R.integer.dl_keycode_d));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_e))) {
				setHint(getLabel(R.integer.dl_keycode_e));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_f))) {
				setHint(getLabel(R.integer.dl_keycode_f));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_g))) {
				setHint(getLabel(R.integer.dl_keycode_g));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_h))) {
				setHint(getLabel(R.integer.dl_keycode_h));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_i))) {
				setHint(getLabel(R.integer.dl_keycode_i));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_j))) {
				setHint(getLabel(R.integer.dl_keycode_j));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_k))) {
				setHint(getLabel(R.integer.dl_keycode_k));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_l))) {
				setHint(getLabel(R.integer.dl_keycode_l));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_m))) {
				setHint(getLabel(R.integer.dl_keycode_m));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_n))) {
				setHint(getLabel(R.integer.dl_keycode_n));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_o))) {
				setHint(getLabel(R.integer.dl_keycode_o));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_p))) {
				setHint(getLabel(R.integer.dl_keycode_p));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_q))) {
				setHint(getLabel(R.integer.dl_keycode_q));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_a))) {
				setHint(getLabel(R.integer.dl_keycode_a));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_r))) {
				setHint(getLabel(R.integer.dl_keycode_r));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_s))) {
				setHint(getLabel(R.integer.dl_keycode_s));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_t))) {
				setHint(getLabel(R.integer.dl_keycode_t));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_u))) {
				setHint(getLabel(R.integer.dl_keycode_u));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_v))) {
				setHint(getLabel(R.integer.dl_keycode_v));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_w))) {
				setHint(getLabel(R.integer.dl_keycode_w));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_x))) {
				setHint(getLabel(R.integer.dl_keycode_x));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_y))) {
				setHint(getLabel(R.integer.dl_keycode_y));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_z))) {
				setHint(getLabel(R.integer.dl_keycode_z));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_space))) {
				setHint(getLabel(R.integer.dl_keycode_space));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_shift))) {
				// The shift keycode is written as a literal instead of being read from a resource.
				setHint("59");
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_ctrl))) {
				setHint(getLabel(R.integer.dl_keycode_control_left));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_alt))) {
				setHint(getLabel(R.integer.dl_keycode_alt));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_tab))) {
				setHint(getLabel(R.integer.dl_keycode_tab));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_esc))) {
				setHint(getLabel(R.integer.dl_keycode_escape));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_insert))) {
				setHint(getLabel(R.integer.dl_keycode_insert));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_delete))) {
				setHint(getLabel(R.integer.dl_keycode_delete));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_page_up))) {
				setHint(getLabel(R.integer.dl_keycode_page_up));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_page_down))) {
				setHint(getLabel(R.integer.dl_keycode_page_down));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_home))) {
				setHint(getLabel(R.integer.dl_keycode_home));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_end))) {
				setHint(getLabel(R.integer.dl_keycode_end));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_enter))) {
				setHint(getLabel(R.integer.dl_keycode_enter));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_arrow_down))) {
				setHint(getLabel(R.integer.dl_keycode_arrow_down));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_arrow_up))) {
				setHint(getLabel(R.integer.dl_keycode_arrow_up));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_arrow_left))) {
				setHint(getLabel(R.integer.dl_keycode_arrow_left));
			} else if (text.equalsIgnoreCase(getLabel(R.string.dl_keylabel_arrow_right))) {
				setHint(getLabel(R.integer.dl_keycode_arrow_right));
			} else if (text.contains(getLabel(R.string.dl_keylabel_leftkey))) {
				setHint("10x");
			} else if (text.contains(getLabel(R.string.dl_keylabel_rightkey))) {
				setHint("30x");
			} else if (text.contains(getLabel(R.string.dl_keylabel_middlekey))) {
				setHint("20x");
			}
		}
		// Passes the trimmed hint saved before any rewrite, together with the trimmed text.
		// setTextAndHint calls updateBackground again right after with its own arguments, and that
		// later call sets the final background.
		updateBackground(text, hint);
	}
	/**
	 * Creates the shared Handler and the repeat Runnable once, and later calls reuse both. The
	 * no-argument Handler binds to the calling thread's looper, so this must run on the UI thread
	 * for the repeats to run there.
	 */
	private void initScroll() {
		if(handler==null){
			handler=new Handler();
		}

		if(scrollRunnable==null) {
			// repeats the scroll step every 30 ms until removed
			scrollRunnable = new Runnable() {
				@Override
				public void run() {
					// Reschedules only while a listener is set, so the repeat ends on its own if
					// the listener is cleared.
					if (virtualKeyboardCall != null) {
						virtualKeyboardCall.onMouseScroll(scrollValue);
						handler.postDelayed(this,30);

					}
				}
			};
		}
	}

	/**
	 * Takes effect on the next touch. toggled is not reset here, so a latched key keeps its state
	 * across a mode change.
	 */
	public void setRespondMode(int respMode) {
        this.respondMode = respMode;
    }

	public int getRespondMode() {
        return respondMode;
    }

	public void setVirtualKeyboardCall(VirtualKeyboardListener keyboardCall) {
        virtualKeyboardCall = keyboardCall;
    }

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // In debug mode, touches go to the plain TextView handling and nothing reaches the
        // listener.
        if (RuntimeFlags.debugMode) return super.onTouchEvent(event);
        // Without a listener or a hint, the touch is not consumed and false is returned.
        if (virtualKeyboardCall != null && getHint() != null) {
            byte mData;
            int keycode;

            // hint "...0x" is a mouse button, "...0b" a scroll step, anything else a keycode
            String hint = getHint().toString().trim();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (RuntimeFlags.debugMode) {
                    setPressed(false);
                } else {
                    setPressed(true);
                }
                // Momentary mode: the press is sent now, and the matching release is sent on up or
                // cancel.
                if (respondMode == 1) {
                    if (hint.contains("0x")) {
                        // For example, hint "30x" becomes "3" once "0x" is removed and parses as
                        // byte 3. A remainder that is not a byte, or a keycode hint that is not an
                        // integer, throws NumberFormatException.
                        mData = Byte.valueOf(hint.replace("0x", ""));
                        virtualKeyboardCall.onMouse(true, mData, false);
                    }else if(hint.contains("0b")){
						scrollValue=Byte.valueOf(hint.replace("0b", ""));
						virtualKeyboardCall.onMouseScroll(scrollValue);
						// Sends one step immediately, then scrollRunnable repeats it every 30 ms
						// until the release removes it.
						handler.postDelayed(scrollRunnable,30);

					} else {
                        keycode = Integer.valueOf(hint);
                        virtualKeyboardCall.onKey(true,keycode, false);
                    }
                } else if (respondMode == 2) {
                    // Toggle mode: one touch down latches the key and the next unlatches it. The
                    // unlatching release is sent on the up that follows.
                    toggled = !toggled;
                    if (toggled) {

                        if (hint.contains("0x")) {
                            mData = Byte.valueOf(hint.replace("0x", ""));
                            // The latched press is sent with the flags false and true instead of
                            // the momentary true and false.
                            virtualKeyboardCall.onMouse(false, mData, true);
                        } else if(hint.contains("0b")){
							scrollValue=Byte.valueOf(hint.replace("0b", ""));
							virtualKeyboardCall.onMouseScroll(scrollValue);
							handler.postDelayed(scrollRunnable,30);


						}else {
                            keycode = Integer.valueOf(hint);
                            virtualKeyboardCall.onKey(false, keycode, true);
                        }
                    }
                }
            }
            // Checked separately from ACTION_DOWN. A cancel is handled like an up, and moves fall
            // through to return true.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Clears the pressed look and sends the release that matches the press sent on
                // touch down. For a wheel key, it removes the pending repeat instead.
                if (respondMode == 1) {
					setPressed(false);
                    if (hint.contains("0x")) {
                        mData = Byte.valueOf(hint.replace("0x", ""));
                        virtualKeyboardCall.onMouse(false, mData, false);
                    }else if (hint.contains("0b")){
						handler.removeCallbacks(scrollRunnable);
					} else {
                        keycode = Integer.valueOf(hint);
                        virtualKeyboardCall.onKey(false,keycode, false);
                    }
                } else if (respondMode == 2) {
                    // While latched, the key keeps its pressed look and sends nothing. The release
                    // goes out only on the up after the unlatching touch down.
                    if (toggled && !RuntimeFlags.debugMode) {
                        setPressed(true);
                    } else {
                        setPressed(false);
                        if (hint.contains("0x")) {
                            mData = Byte.valueOf(hint.replace("0x", ""));
                            virtualKeyboardCall.onMouse(false, mData, false);
                        }else if(hint.contains("0b")){
							handler.removeCallbacks(scrollRunnable);
						} else {
                            keycode = Integer.valueOf(hint);
                            virtualKeyboardCall.onKey(false,keycode, false);
                        }
                    }
                }
            }
            // Consuming every action keeps the rest of the gesture, including up and cancel,
            // coming to this view.
            return true;
        }
        return false;
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the wheel repeat of a latched scroll key, because onDetachedFromWindow removed
		// it.
		if (respondMode == 2 && toggled && handler != null && scrollRunnable != null
				&& getHint() != null && getHint().toString().contains("0b")) {
			handler.postDelayed(scrollRunnable, 30);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending repeat so scroll events stop while the view is detached. toggled is
		// kept, so reattaching can resume the repeat.
		if (handler != null && scrollRunnable != null) {
			handler.removeCallbacks(scrollRunnable);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
        // Only logs. Key and mouse events are sent from onTouchEvent, not from here.
        if (RuntimeFlags.debugMode) {
            Log.d("BY", "[CustomTextView] onClick0");
        } else {
            Log.d("BY", "[CustomTextView] onClick1");
        }
	}

	/**
	 * Reads a resource as text from the stored context. It is used for both string labels and
	 * integer keycodes.
	 */
	private String getLabel(int id) {
        return context.getString(id);
    }
}
