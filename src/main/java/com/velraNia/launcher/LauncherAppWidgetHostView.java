/*
 * Widget view with a custom error layout that also survives failures while restoring saved state.
 * It detects long presses without consuming ordinary touches. A down event posts a checker to run
 * 700 ms later, and an up, a cancel, or a vertical move of 5 px or more removes it. If the
 * checker's long click is handled, the flag it sets makes the next intercept call claim the
 * gesture.
 */
package com.velraNia.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.R;

class LauncherAppWidgetHostView extends AppWidgetHostView {

	private LayoutInflater inflater;

	LauncherAppWidgetHostView(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected View getErrorView() {
		return inflater.inflate(R.layout.appwidget_error, this, false);
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> array) {
		// Any exception from restoring saved view state is printed and dropped, so the widget is
		// shown without that state instead of crashing.
		try {
			super.dispatchRestoreInstanceState(array);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class LongPressChecker implements Runnable {

		private int windowAttachCount;

		@Override
		public void run() {
			// The checker fires only if the view is still attached and its window has focus, no
			// detach and reattach has happened since scheduling, and no long press has fired yet.
			if (getParent() != null && hasWindowFocus()
					&& windowAttachCount == getWindowAttachCount()
					&& !longPressTriggered) {
				if (performLongClick()) {
					longPressTriggered = true;
				}
			}
		}

		private void recordAttachCount() {
			windowAttachCount = getWindowAttachCount();
		}
	}

	private LongPressChecker pendingLongPress;
	private boolean longPressTriggered;
	private float downY;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// After a long press, this returns true once and clears the flag, which takes the rest of
		// the gesture away from the widget's children.
		if (longPressTriggered) {
			longPressTriggered = false;
			return true;
		}
		boolean intercept = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			scheduleLongPress();
			break;
		case MotionEvent.ACTION_MOVE:
			final float y = ev.getY();
			if (Math.abs(y - downY) < 5) {
				return false;
			}
			// moved too far: fall through and drop the pending long press
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			longPressTriggered = false;
			if (pendingLongPress != null) {
				removeCallbacks(pendingLongPress);
			}
			break;
		}
		return intercept;
	}

    private void scheduleLongPress() {
        longPressTriggered = false;

        if (pendingLongPress == null) {
            pendingLongPress = new LongPressChecker();
        }
        pendingLongPress.recordAttachCount();
        postDelayed(pendingLongPress, 700L);
    }
    
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressTriggered = false;
        if (pendingLongPress != null) {
            removeCallbacks(pendingLongPress);
        }
    }

}
