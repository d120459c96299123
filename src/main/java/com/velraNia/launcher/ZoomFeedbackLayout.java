/*
 * Draws TextView children, each with a top icon, with a timed zoom. While the zoom runs, each icon
 * is scaled and displaced from or toward the layout's centre, labels can be drawn from a fading
 * drawing cache, and a listener hears state and fade changes. startAnimation arms a run and draw()
 * advances it from the uptime clock. drawChild posts invalidates so frames keep coming until the
 * duration ends. The layout consumes every touch event and positions no children itself.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class ZoomFeedbackLayout extends ViewGroup {
	private AnimationListener listener;
	// animation state; 4 animates toward 2, 3 animates toward 1
	private int state = 2;
	/**
	 * True while a zoom runs; draw() clears it once elapsed reaches duration.
	 */
	private boolean animating;
	/**
	 * Zero means the next draw() takes the current uptime as the start of the run.
	 */
	private long startTime;
	private long elapsed;
	/**
	 * Current icon scale: it goes from 3 down to 1 in state 4 and from 1 up to 3 in state 3.
	 */
	private float scale;
	private int offsetX;
	private int offsetY;
	private float left;
	private float top;
	/**
	 * Alpha for the cached labels, clamped below at 0. In state 4 it stays at 0 until the eased
	 * fraction reaches 0.5, about 21% of the duration, so labels appear late.
	 */
	private float alpha;
	private float scaledWidth;
	private float scaleFactor;
	private int drawableOffsetX;
	/**
	 * Measured on the first child drawn with a top drawable and reused for all children
	 * afterwards.
	 */
	private int iconHeight = 0;
	private float fadeAlpha;
	/**
	 * Paint alpha from 0 to 255, taken from the last animated frame and kept after the run ends.
	 */
	private int alphaValue = 255;

	private boolean useCache = false;
	private int duration = 800;
	private boolean showLabels = true;
	private boolean fadeLabels = false;

	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();

	private Rect bounds = new Rect();
	private Paint paint = new Paint();
	private Paint cachePaint = new Paint();

	ZoomFeedbackLayout(Context context) {
		super(context);

		paint.setDither(false);
		cachePaint.setDither(false);
		// Makes the ViewGroup call draw() itself each frame instead of skipping straight to
		// dispatchDraw.
		this.setWillNotDraw(false);

		loadSettings(context);
	}

	/**
	 * Can be called again to pick up changed label and fade preferences.
	 */
	void loadSettings(Context context) {
		showLabels = GestureSettings.isLabelShown(context);
		fadeLabels = GestureSettings.isLabelFadeEnabled(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void setChildrenDrawingCacheEnabled(boolean enabled) {

		// Builds each child's cache at once, at auto-scale quality, instead of waiting for the
		// first draw.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.setDrawingCacheEnabled(enabled);
			child.buildDrawingCache(true);
		}
	}

	@Override
	protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
		super.setChildrenDrawnWithCacheEnabled(enabled);
	}

	@Override
	protected boolean addViewInLayout(View child, int index, LayoutParams params, boolean preventRequestLayout) {
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}

	@Override
	protected void attachViewToParent(View child, int index, LayoutParams params) {
		super.attachViewToParent(child, index, params);
	}

	@Override
	public void dispatchSetSelected(boolean selected) {

		super.dispatchSetSelected(selected);
	}

	/**
	 * Pressed state is not passed on to children.
	 */
	@Override
	protected void dispatchSetPressed(boolean pressed) {
	}

	/**
	 * Focus changes are ignored, and super is not called.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
	}

	/**
	 * Ignored while state is 4. With enabled false it jumps straight to state 2 and reports 1 at
	 * once. Resetting startTime to 0 makes the next draw() start the clock.
	 */
	void startAnimation(boolean enabled, int duration) {

		if (state == 4)
			return;
		this.duration = duration;

		if (enabled) {
			animating = true;
			state = 4;
		} else {
			animating = false;
			state = 2;
			notifyStateChanged(1);
		}

		startTime = 0;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {

		if (animating) {
			if (startTime == 0) {
				startTime = SystemClock.uptimeMillis();
				elapsed = 0;
			} else {
				elapsed = SystemClock.uptimeMillis() - startTime;
			}

			// With duration 800 and elapsed 400, the eased fraction is 1 + (-0.5)^3 = 0.875. That
			// gives scale = 3 - 2*0.875 = 1.25 and alpha = -1 + 2*0.875 = 0.75.
			if (state == 4) {
				scale = easeOutCubic(elapsed, 3, 1, duration);
				alpha = easeOutCubic(elapsed, -1, 1, duration);
			} else if (state == 3) {
				scale = easeInCubic(elapsed, 1, 3, duration);
				alpha = easeInCubic(elapsed, 1, -1, duration);
			}

			if (alpha < 0)
				alpha = 0;

			// When the run ends, the layout settles in its resting state and reports the other
			// number: 4 ends at 2 and reports 1, while 3 ends at 1 and reports 2.
			if (elapsed >= duration) {
				animating = false;
				if (state == 4) {
					state = 2;
					notifyStateChanged(1);
				} else if (state == 3) {
					state = 1;
					notifyStateChanged(2);
				}
			}
		}

		// State 1 draws nothing, not even the background.
		if (state != 1)
		{
			// Cached labels are used only during a zoom, and only with both label options on.
			useCache = fadeLabels && showLabels && (state == 4 || state == 3);

			fadeAlpha = 1f;

			if (animating) {
				// The fade follows the scale. Scale 1.25 gives 1 - 0.25/3 ≈ 0.917, which is above
				// 0.9 and snaps to 1. Scale 2.5 gives 0.5, and alphaValue becomes 127.
				fadeAlpha = 1 - (scale - 1) / 3;
				if (fadeAlpha > 0.9f) {
					fadeAlpha = 1;
				}
				if (fadeAlpha < 0)
					fadeAlpha = 0;
				notifyAlphaChanged(fadeAlpha);
				alphaValue = (int) (fadeAlpha * 255);
			}

			paint.setAlpha(alphaValue);

			super.draw(canvas);
		}
	}

	/**
	 * Cubic ease-out from begin at elapsed 0 to end at elapsed = duration: it moves fast at first
	 * and slows at the end.
	 */
	private static float easeOutCubic(float elapsed, float begin, float end, float duration) {
		elapsed = elapsed / duration - 1;
		return (end - begin) * (elapsed * elapsed * elapsed + 1) + begin;
	}

	/**
	 * Cubic ease-in from begin to end: it starts slow and speeds up toward the end.
	 */
	private static float easeInCubic(float elapsed, float begin, float end, float duration) {
		elapsed /= duration;
		return (end - begin) * elapsed * elapsed * elapsed + begin;
	}

	/**
	 * Every child is cast to TextView, and children without a top compound drawable are not drawn
	 * at all.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

		int saveCount = canvas.save();

		Drawable[] dr = ((TextView) child).getCompoundDrawables();
		if (dr.length > 1 && dr[1] != null) {
			if (iconHeight == 0)
				iconHeight = dr[1].getIntrinsicHeight() + child.getPaddingTop();

			if (animating) {
				// Requests another frame so the animation keeps advancing while children are
				// drawn.
				postInvalidate();

				// The offset is the child's centre relative to the layout's centre. The icon moves
				// by offset*(scale-1)*scale, so it sits in place at scale 1 and moves six offsets
				// outward at scale 3.
				offsetX = child.getLeft() + child.getWidth() / 2 - getWidth() / 2;
				offsetY = child.getTop() + child.getHeight() / 2 - getHeight() / 2;

				left = child.getLeft() + offsetX * (scale - 1) * scale;
				top = child.getTop() + offsetY * (scale - 1) * scale;

				scaledWidth = child.getWidth() * scale;

				// cache
				if (useCache)
					child.setDrawingCacheEnabled(true);

				// Only the label part of the cache, below iconHeight, is copied, unscaled, at the
				// child's own position and with the clamped label alpha.
				if (useCache && child.getDrawingCache() != null) {

					srcRect.set(0, iconHeight, child.getDrawingCache().getWidth(), child.getDrawingCache().getHeight());
					dstRect.set(child.getLeft(), child.getTop() + iconHeight, child.getLeft() + child.getDrawingCache().getWidth(),
							child.getTop() + child.getDrawingCache().getHeight());

					cachePaint.setAlpha((int) (alpha * 255));
					canvas.drawBitmap(child.getDrawingCache(), srcRect, dstRect, cachePaint);
				}

				// draw icon
				scaleFactor = scaledWidth / child.getWidth();

				bounds = dr[1].getBounds();
				// Centres the icon horizontally within the child's width.
				drawableOffsetX = child.getWidth() / 2 - bounds.width() / 2;

				canvas.save();
				// The translation comes before the scale, so the icon grows from its top-left
				// corner.
				canvas.translate(left + drawableOffsetX, top + child.getPaddingTop());
				canvas.scale(scaleFactor, scaleFactor);
				dr[1].draw(canvas);
				canvas.restore();
			} else if (showLabels) {
				child.setDrawingCacheEnabled(true);

				if (child.getDrawingCache() != null) {
					paint.setAlpha(255);
					canvas.drawBitmap(child.getDrawingCache(), child.getLeft(), child.getTop(), paint);
				} else {
					canvas.save();
					canvas.translate(child.getLeft(), child.getTop());
					child.draw(canvas);
					canvas.restore();
				}
			}

			else {
				bounds = dr[1].getBounds();
				int drawableOffsetX = child.getWidth() / 2 - bounds.width() / 2;
				canvas.save();
				canvas.translate(child.getLeft() + drawableOffsetX, child.getTop() + child.getPaddingTop());
				dr[1].draw(canvas);
				canvas.restore();
			}

			canvas.restoreToCount(saveCount);
		}
		return true;
	}

	public void setAnimationListener(AnimationListener listener) {
		this.listener = listener;
	}

	private void notifyStateChanged(int state) {
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}

	private void notifyAlphaChanged(float fadeAlpha) {
		if (listener != null) {
			listener.onAlphaChanged(fadeAlpha);
		}
	}

	/**
	 * onStateChanged gets 1 when a zoom-in finishes or is skipped and 2 when a zoom-out finishes.
	 * onAlphaChanged gets the label fade, from 0 to 1, on each animated frame.
	 */
	interface AnimationListener {
		void onStateChanged(int newState);

		void onAlphaChanged(float alpha);
	}

	/**
	 * Together with the intercept below, this consumes every touch, so children never receive
	 * touch events.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
