/*
 * Acts as a mouse-wheel key: the hint in the layout sets a direction of 1 or -1. Holding the key
 * sends that direction to the KeyEventListener once on press, then every 30 ms until release or
 * cancel. The Handler and its self-reposting Runnable carry the repeat between touch events.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.KeyEventListener;

/**
 * 虚拟键盘 鼠标滚轮键
 */

public class CustomMouseScrollView extends android.support.v7.widget.AppCompatTextView {
	KeyEventListener keyViewListener;
	private Context context;
	private boolean scrolling = false;
	/**
	 * Stays 0 when the hint matches neither scroll label, and 0 is then what gets sent.
	 */
	byte scrollDirection = 0;

	/**
	 * Bound to the Looper of the thread that constructs the view, so the runnable runs on that
	 * thread.
	 */
	Handler handler = new Handler();
	// repeats the scroll every 30 ms while the key is held
	private Runnable scrollRunnable = new Runnable() {
		public void run() {
			if (keyViewListener != null) {
				keyViewListener.onMouseScroll(scrollDirection);
				// Reposts only while a listener is set, so clearing the listener also ends the
				// repeat.
				handler.postDelayed(this, 30);
			}
		}
	};

	public CustomMouseScrollView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupView();
	}

	private void setupView() {
		setClickable(true);
		if (context != null && getHint() != null) {
			String in = getHint().toString().trim();
			if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_scroll_up))) {
				scrollDirection = Byte.valueOf("1");
			} else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_scroll_down))) {
				scrollDirection = Byte.valueOf("-1");
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (keyViewListener != null && getHint() != null) {
				keyViewListener.onMouseScroll(scrollDirection);
				// Example: a 100 ms hold gives the immediate call plus calls near 30, 60 and 90
				// ms, four in all.
				handler.postDelayed(scrollRunnable, 30);
			}
		}

		// ACTION_UP or ACTION_CANCEL stops the repeating.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Removes the pending repeat; without this the runnable would keep reposting after
			// release.
			handler.removeCallbacks(scrollRunnable);
		}

		return super.onTouchEvent(event);
	}

	public void setOnKeyViewListener(KeyEventListener listener) {
		this.keyViewListener = listener;
	}

	private String getStringRes(int resid) {
		return context.getString(resid);
	}

}
