/*
 * Draws a pill-shaped status bar with a spinning indicator and a caption that collapses into a
 * circle and then shows a result icon. The constructor converts the dp sizes to pixels, derives
 * iconBounds from them, starts a long spin animator that only triggers redraws, and installs a
 * ProgressDrawable as the image. showSuccess starts a 600 ms animation whose listener drives the
 * shared progress field from 0 to 2: up to 1 the bar shrinks and the caption fades, above 1 the
 * icon bounces in. reset returns progress to 0; setText refits the caption, shrinking it or
 * enabling scrolling.
 */
package com.velraNia.download;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.velraNia.R;

public class StatusProgressView extends ImageView {
	private Paint textPaint;
	private Paint fillPaint;
	private Paint tintPaint;
	private Paint strokePaint;
	private Paint successPaint;
	private Paint errorPaint;
	private Rect textBounds;
	private RectF circleBounds;
	private AccelerateDecelerateInterpolator interpolator;
	private String text = "";
	/**
	 * These sizes start in dp and are replaced with pixels in the constructor; at density 1.5, 44
	 * dp becomes 66 px.
	 */
	private int textMaxWidth = 110;
	private int textSize = 12;
	private int iconSize = 40;
	private int barHeight = 44;
	private int strokeWidth = 2;
	/**
	 * Pixels the caption moves per 16 ms while scrolling; at 0 the clipped caption stays in place.
	 */
	private int scrollSpeed = 0;
	private boolean success = true;
	private boolean scrolling = false;
	private Drawable successIcon;
	private Drawable errorIcon;
	private long scrollStartTime = 0;
	private Rect iconBounds;
	/**
	 * Shared with FractionUpdateListener: 0 shows the full bar, 1 the fully collapsed circle, 2
	 * the fully shown result icon.
	 */
	float progress = 0f;

	private ProgressDrawable spinner ;
	private ValueAnimator spinAnimator;
	private ValueAnimator fadeAnimator;

	public StatusProgressView(Context context) {
		super(context);

		textPaint = new Paint();
		textPaint.setTextSize(10.0f);
		textPaint.setColor(Color.BLACK);

		textPaint.setAntiAlias(true);

		fillPaint = new Paint();
		fillPaint.setColor(context.getResources().getColor(R.color.bg_window_btn_color_tra));
		fillPaint.setAntiAlias(true);

		tintPaint = new Paint();
		tintPaint.setColor(0xFF0000FF);
		tintPaint.setAntiAlias(true);

		strokePaint = new Paint();
		strokePaint.setStrokeWidth(dpToPx(4));
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(getDefaultColor());
		strokePaint.setStyle(Paint.Style.STROKE);

		circleBounds = new RectF();

		successPaint = new Paint();
		errorPaint = new Paint();
		successPaint.setColor(getResources().getColor(R.color.bg_window_btn_color_tra));
		errorPaint.setColor(getResources().getColor(R.color.color_error));
		successPaint.setAntiAlias(true);
		errorPaint.setAntiAlias(true);
		textBounds = new Rect();
		interpolator = new AccelerateDecelerateInterpolator();

		// convert sizes from dp to px
		textMaxWidth = dpToPx(textMaxWidth);
		textSize = dpToPx(textSize);
		iconSize = dpToPx(iconSize);
		barHeight = dpToPx(barHeight);
		strokeWidth = dpToPx(strokeWidth);
		scrollSpeed = dpToPx(scrollSpeed);

		// Centres the icon vertically and puts its left edge at barHeight + textMaxWidth −
		// padding; at density 1 the padding is (44 − 40)/2 = 2, giving bounds from 152,2 to
		// 192,42.
		int iconPadding = (barHeight - iconSize) / 2;
		iconBounds = new Rect(barHeight + textMaxWidth - iconPadding, iconPadding, barHeight + textMaxWidth - iconPadding + iconSize, iconPadding + iconSize);

		Resources res = getResources();
		successIcon = res.getDrawable(R.drawable.ic_navigation_check);
		successIcon.setBounds(iconBounds);

		errorIcon = res.getDrawable(R.drawable.ic_error);
		errorIcon.setBounds(iconBounds);


		// This animator only invalidates; onDraw reads its fraction. It runs 6 s per cycle with
		// linear timing, is restarted on attach and cancelled on detach.
		spinAnimator = ValueAnimator.ofFloat(0f, 1f);
		spinAnimator.setDuration(6000);
		spinAnimator.addUpdateListener(new InvalidateUpdateListener(this));
		spinAnimator.setRepeatMode(-1);
		spinAnimator.setRepeatCount(9999999);
		spinAnimator.setInterpolator(new LinearInterpolator());
		spinAnimator.start();

		startSpinner();


		fitText();
	}

	private void startSpinner() {
		spinner = new ProgressDrawable(getContext(), this);
		spinner.setStartEndTrim(0, 0.5f);
		spinner.setProgressRotation(0.5f);
		int min = barHeight;
		int borderWidth = strokeWidth;
		// The spinner is sized to a barHeight square; the fourth argument is (min − 2·border)/3,
		// e.g. (44 − 4)/3 = 13 at density 1.
		spinner.setSizeParameters(min, min, (min - borderWidth * 2) / 3, borderWidth, borderWidth * 4, borderWidth * 2);
		spinner.setBackgroundColor(0);
		spinner.setColors(new int[]{strokePaint.getColor()});
		spinner.setVisible(true, false);
		spinner.setAlpha(255);
		this.setImageDrawable(null);
		this.setImageDrawable(spinner);
		spinner.start();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!spinAnimator.isStarted()) {
			spinAnimator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		spinAnimator.cancel();
		super.onDetachedFromWindow();
	}

	@Override
	public void setBackgroundColor(int color) {
		fillPaint.setColor(color);
		tintPaint.setColor(color);
	}

	public void setSpinnerColor(int color) {
		strokePaint.setColor(color);
		spinner.setColors(new int[]{color});
	}

	/**
	 * Removing the fade listeners stops the fade from pushing progress further without cancelling
	 * the animator itself.
	 */
	public void reset() {
		progress = 0f;
		spinner.setAlpha(255);
		if (fadeAnimator != null) {
			fadeAnimator.removeAllUpdateListeners();
		}
	}

	/**
	 * The spinner disappears at once while the fade carries progress toward 2; when the animated
	 * fraction reaches 0.5, progress is 1 and the bar is fully collapsed.
	 */
	public void showSuccess() {
		success = true;
		startFadeAnimation();
		spinner.setAlpha(0);
	}

	private void startFadeAnimation() {
		fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
		fadeAnimator.setDuration(600);
		fadeAnimator.addUpdateListener(new FractionUpdateListener(this));
		fadeAnimator.setInterpolator(new DecelerateInterpolator());
		fadeAnimator.start();
	}

	private int getDefaultColor() {
		return Color.rgb(155, 155, 155);
	}

	/**
	 * The cast truncates, so 13 dp at density 1.75 gives 22 px rather than 23.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	public void setText(String text) {
		this.text = text;

		fitText();
	}

	/**
	 * Resets scroll state, then lowers the size 1 px at a time while it stays above 13 dp and the
	 * text is wider than textMaxWidth; text still too wide is marked for scrolling. With the
	 * default 12 dp size the loop never runs, since 12 dp is not above 13 dp.
	 */
	private void fitText() {
		scrolling = false;
		scrollStartTime = 0;

		textPaint.setTextSize(textSize);
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		if (textBounds.width() > textMaxWidth) {
			int textSize = this.textSize;

			while (textSize > dpToPx(13) && textBounds.width() > textMaxWidth) {
				textPaint.setTextSize(--textSize);
				textPaint.getTextBounds(text, 0, text.length(), textBounds);
			}

			if (textBounds.width() > textMaxWidth) {
				scrolling = true;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// percent is the remaining bar fraction, e.g. progress 0.25 gives 0.75; an empty caption
		// forces 0 so the shape is drawn as a bare circle.
		float percent = Math.max(1 - progress, 0);
		if (text.length() == 0) {
			percent = 0;
		}

		// sidePadding, half the width lost so far, shifts the shape right to keep it centred; at
		// density 1 with percent 0.5, xOffset = 0.5 · 150 = 75 and sidePadding = 37.5.
		float xOffset = (1 - percent) * (iconSize + textMaxWidth);
		float sidePadding = xOffset / 2.0f;
		// The caption fades out over the first tenth of the collapse: percent 0.95 gives 0.5,
		// about alpha 127, and percent 0.9 or below gives 0.
		float textAlpha = Math.max(0, (percent * 10) - 9);
		textPaint.setAlpha(((int) (textAlpha * 255)));

		circleBounds.set(iconBounds.left + dpToPx(4) - sidePadding,
				iconBounds.top + dpToPx(4),
				iconBounds.right - dpToPx(4) - sidePadding,
				iconBounds.bottom - dpToPx(4));

		// Cubic Bézier circle constant 4(√2 − 1)/3 ≈ 0.552 applied to radius/2, written as
		// 2·barHeight·(√2 − 1)/3; 44 px gives 12.
		int controlOffset = (int) (2 * barHeight * (Math.sqrt(2.0d) - 1.0d) / 3.0d);
		int radius = barHeight;
		int spikeWidth = (barHeight - iconSize) / 2;

		int innerControlOffset = (int) (2 * iconSize * (Math.sqrt(2.0d) - 1.0d) / 3.0d);
		int innerRadius = iconSize;

		// Since 2·sidePadding equals xOffset, this reduces to barHeight + (iconSize +
		// textMaxWidth)·percent, the current bar length.
		float whiteWidth = barHeight + (iconSize + textMaxWidth) * percent + (2 * sidePadding) - xOffset;

		// rounded bar outline with a circular cut-out around the icon
		path.reset();
		// Starts on the top edge just after the left cap, runs right, curves down the right cap,
		// loops round a circle concentric with that cap, then returns along the bottom and up
		// through the left cap to the start.
		path.moveTo(sidePadding + radius / 2, 0);
		path.rLineTo((textMaxWidth + iconSize) * percent, 0);
		path.rCubicTo(controlOffset, 0, radius / 2, radius / 2 - controlOffset, radius / 2, radius / 2);
		path.rLineTo(-spikeWidth, 0);
		path.rCubicTo(0, -innerControlOffset, -innerRadius / 2 + innerControlOffset, -innerRadius / 2, -innerRadius / 2, -innerRadius / 2);
		path.rCubicTo(-innerControlOffset, 0, -innerRadius / 2, innerRadius / 2 - innerControlOffset, -innerRadius / 2, innerRadius / 2);
		path.rCubicTo(0, innerControlOffset, innerRadius / 2 - innerControlOffset, innerRadius / 2, innerRadius / 2, innerRadius / 2);
		path.rCubicTo(innerControlOffset, 0, innerRadius / 2, -innerRadius / 2 + innerControlOffset, innerRadius / 2, -innerRadius / 2);
		path.rLineTo(spikeWidth, 0);
		path.rCubicTo(0, controlOffset, -radius / 2 + controlOffset, radius / 2, -radius / 2, radius / 2);
		path.rLineTo((-textMaxWidth - iconSize) * percent, 0);
		path.rCubicTo(-controlOffset, 0, -radius / 2, -radius / 2 + controlOffset, -radius / 2, -radius / 2);
		path.rCubicTo(0, -controlOffset, radius / 2 - controlOffset, -radius / 2, radius / 2, -radius / 2);

		// The disc radius is slightly more than half the icon height, 40/1.9 ≈ 21 px against 20,
		// so it fills round the icon position.
		canvas.drawCircle(circleBounds.centerX(), circleBounds.centerY(), iconBounds.height() / 1.9f, fillPaint);

		canvas.drawPath(path, fillPaint);

		path.reset();

		float t = 6 * spinAnimator.getAnimatedFraction();
		float progress = interpolator.getInterpolation(t % 3 / 3.0f) * 3.0f - 0.75f;

		if (text.length() == 0) {
			percent = Math.max(1 - this.progress, 0);
		}

		canvas.save();
		// The image content, the spinner, is shifted right by half the bar's extra length; with
		// the full bar at density 1 that is 150/2 = 75 px.
		canvas.translate((whiteWidth - barHeight) / 2.0f, 0);

		super.onDraw(canvas);

		canvas.restore();

		// successProgress runs 0 to 1: the icon grows from a quarter of the bar to full size,
		// rises from barHeight/8 below into place and rotates 90 degrees. At progress 1.5 with 44
		// px, stateProgress = 0.625, inset = (int)(44 · 0.375 / 2) = 8 and offset = (int)(44 · 0.5
		// / 8) = 2.
		if (this.progress > 1.0f) {
			float successProgress = this.progress - 1.0f;
			Drawable drawable = success ? successIcon : errorIcon;
			textPaint.setAlpha((int) (127 + 128 * successProgress));
			float stateProgress = 0.25f + 0.75f * successProgress;
			int bounceInset = (int) (barHeight * (1 - stateProgress) / 2.0f);
			int bounceOffset = (int) (barHeight * (1 - successProgress) / 8.0f);
			drawable.setBounds((int) circleBounds.left + bounceInset,
					(int) circleBounds.top + bounceInset + bounceOffset,
					(int) circleBounds.right - bounceInset,
					(int) circleBounds.bottom - bounceInset + bounceOffset);

			float bgRadius = stateProgress * barHeight / 2.0f;
			float bounceChange = barHeight * (1 - successProgress) / 8.0f + barHeight / 2.0f;
			canvas.drawCircle((sidePadding + barHeight / 2), bounceChange, bgRadius, success ? successPaint : errorPaint);
			canvas.save();
			canvas.rotate(successProgress * 90.0f, sidePadding + barHeight / 2, barHeight / 2);

			drawable.draw(canvas);

			canvas.restore();
			// Cleared so scrolling restarts from the beginning if the caption is shown again.
			scrollStartTime = 0;
		} else {
			int textCenterX = barHeight / 2;
			// Subtracting half of descent + ascent, where ascent is negative, puts the text's
			// vertical middle on the bar's centre line.
			int textCenterY = (int) (barHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2.0f);
			// The first frame records the start time; afterwards the offset grows with elapsed
			// time and wraps once the caption has moved textMaxWidth past its own width. New
			// frames come from the spin animator's invalidations.
			if (scrolling) {
				float offset;
				if (scrollStartTime == 0) {
					scrollStartTime = System.currentTimeMillis();
					offset = 0;
				} else {
					offset = (System.currentTimeMillis() - scrollStartTime) / 16.0f * scrollSpeed;
					if (offset - textMaxWidth > textBounds.width()) {
						scrollStartTime = 0;
					}
				}
				// Limits the scrolling caption to the text area, from the left cap's centre to
				// textMaxWidth beyond it.
				canvas.clipRect(barHeight / 2, 0, barHeight / 2 + textMaxWidth, barHeight);
				canvas.drawText(text, textCenterX - offset, textCenterY, textPaint);
			} else {
				// A fitting caption is centred in the text area: 80 px wide at density 1 starts at
				// 22 + (110 − 80)/2 = 37.
				canvas.drawText(text, 0, text.length(), textCenterX + (textMaxWidth - textBounds.width()) / 2, textCenterY, textPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	/**
	 * EXACTLY uses the given size; otherwise the natural width iconSize + textMaxWidth +
	 * barHeight, 194 px at density 1, capped by an AT_MOST limit.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {

			result = iconSize + textMaxWidth + barHeight;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	/**
	 * Natural height is barHeight, 44 px at density 1, capped by an AT_MOST limit.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {

			result = barHeight;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	/**
	 * Reused by every onDraw call and reset before each shape is built.
	 */
	private Path path = new Path();
}
