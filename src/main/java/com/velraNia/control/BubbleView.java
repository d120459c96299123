/*
 * A floating bubble built from two layers: a mini layer with a percentage mask, centred on the
 * view, and an expanded background layer that is shown only around the large state. handleTouch
 * switches between the large size (240 scaled) and the small size (45 scaled), moves the view to
 * keep its centre, and starts zoom and rotate animations. Those animations' listeners finish the
 * visibility changes and call relayout. setProgress picks one of three two-frame mask animations
 * from the percentage, and getSector turns a point relative to the centre into a sector number.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;

import java.util.Calendar;

public class BubbleView extends AbsoluteLayout {
	/**
	 * These touch coordinates are static, so every BubbleView instance reads and writes the same
	 * values.
	 */
	static int lastTouchY;
	static int lastTouchX;
	static int downY;
	static int downX;

	private Handler handler = new Handler();

	private Runnable hideRunnable = new PositionRunnable(this);

	/**
	 * Time of the last accepted toggle; starting at 0 lets the first touch through the 800 ms
	 * check.
	 */
	private long lastActionTime = 0L;
	Context context;

	private Animation zoomInAnim;
	private Animation zoomOutAnim;
	private Animation rotateInAnim;
	private Animation rotateOutAnim;
	private AbsoluteLayout.LayoutParams layoutParams;
	AbsoluteLayout expandedLayer;
	AbsoluteLayout miniLayer;
	private MyImageView bubbleBg;
	MyImageView clearBg;
	private MyImageView touchMask;
	private MyImageView maskImage;
	private AnimationDrawable frameAnimation;
	private TextView percentText;
	private MotionEvent lastEvent;
	/**
	 * -1 matches no level, so the first setProgress call always builds a frame animation.
	 */
	private int frameLevel = -1;

	public BubbleView(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);

		this.context = context;
		this.layoutParams = params;

		setLayoutParams(params);
		// If loading an animation throws, the exception is swallowed and any animation not yet
		// loaded stays null.
		try {
			this.zoomInAnim = AnimationUtils.loadAnimation(this.context, R.anim.to_large);
			this.zoomInAnim.setAnimationListener(new BubbleShowAnimListener(this));
			this.zoomOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.to_small);
			this.zoomOutAnim.setAnimationListener(new BubbleHideAnimListener(this));
			this.rotateInAnim = AnimationUtils.loadAnimation(this.context, R.anim.rotate_story_add_button_in);
			this.rotateOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.rotate_story_add_button_out);
		} catch (Exception ex) {
		}
		
		this.expandedLayer = new AbsoluteLayout(this.context);
		this.bubbleBg = Setting.addImageView(this.context, this.expandedLayer, R.drawable.bubble_bg, 0, 0, Setting.scaleSize(240), Setting.scaleSize(240));
		this.clearBg = Setting.addImageView(this.context, this.expandedLayer, R.drawable.clearbg, 0, 0, Setting.scaleSize(240), Setting.scaleSize(240));
		this.clearBg.setVisibility(View.INVISIBLE);

		// The expanded layer fills the given size and starts invisible, so only the mini layer
		// shows at first.
		addView(this.expandedLayer, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
		this.expandedLayer.setVisibility(View.INVISIBLE);
		this.miniLayer = new AbsoluteLayout(this.context);
		this.maskImage = Setting.addImageView(this.context, this.miniLayer, R.drawable.bubble_mask_50, 0, 0, Setting.maskSize, Setting.maskSize);
		this.frameAnimation = new AnimationDrawable();
		this.frameAnimation.setOneShot(false);
		this.percentText = Setting.addTextView(this.context, this.miniLayer, "50%", 0, 0, Setting.maskSize, Setting.maskSize);
		this.percentText.setGravity(Gravity.CENTER);
		this.percentText.setTextColor(Color.parseColor("#336600"));
		this.percentText.setTextSize(Setting.scaleFontSize(10));
		this.percentText.setPadding(0, 0, 0, Setting.percentPadBottom);
		this.percentText.setSingleLine();
		this.percentText.bringToFront();
		this.touchMask = Setting.addImageView(this.context, this.miniLayer, R.drawable.bubble_mask, 0, 0, Setting.maskSize, Setting.maskSize);
		this.touchMask.setClickable(true);
		// Centring offset: for example, a 240-wide bubble with a 48 mask puts the mini layer at x
		// = (240 - 48) / 2 = 96.
		addView(this.miniLayer, new AbsoluteLayout.LayoutParams(Setting.maskSize, Setting.maskSize, (params.width - Setting.maskSize) / 2, (params.height - Setting.maskSize) / 2));
		this.miniLayer.setClickable(true);
		setClickable(true);
		this.touchMask.setOnTouchListener(new DragTouchListener(this));
		setOnTouchListener(new BubbleTouchListener(this, params));
		// The runnable is first run one second after construction.
		this.handler.postDelayed(this.hideRunnable, 1000L);
	}

	/**
	 * Re-derives every child's layout from the current layoutParams after a size change. It is
	 * called at the end of handleTouch and by the shrink listener.
	 */
	final void relayout() {
		this.miniLayer.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.maskSize, Setting.maskSize, (this.layoutParams.width - Setting.maskSize) / 2, (this.layoutParams.height - Setting.maskSize) / 2));
		this.expandedLayer.setLayoutParams(new AbsoluteLayout.LayoutParams(this.layoutParams.width, this.layoutParams.height, 0, 0));

		this.miniLayer.setVisibility(View.VISIBLE);
		this.bubbleBg.setLayoutParams(Setting.createLayoutParams(0, 0, this.layoutParams.width, this.layoutParams.height));
		this.clearBg.setLayoutParams(Setting.createLayoutParams(0, 0, this.layoutParams.width, this.layoutParams.height));
		this.maskImage.setLayoutParams(Setting.createLayoutParams(0, 0, Setting.maskSize, Setting.maskSize));
		this.percentText.setLayoutParams(Setting.createLayoutParams(0, 0, Setting.maskSize, Setting.maskSize));
		this.touchMask.setLayoutParams(Setting.createLayoutParams(0, 0, Setting.maskSize, Setting.maskSize));
	}

	void handleTouch(MotionEvent event) {
		if (event == null) {
			return;
		}

		this.lastEvent = event;
		long eventTime = Calendar.getInstance().getTimeInMillis();

		// Touches within 800 ms of the last accepted one are ignored, but the event is still kept
		// for dispatchAction. abs() also rejects a clock that has moved back by less than 800 ms.
		if (Math.abs(eventTime - this.lastActionTime) <= 800L){
			return;
		}

		this.lastActionTime = eventTime;

		// True when the bubble is currently at the large size; this branch then shrinks it.
		boolean isSmall = this.layoutParams.width == Setting.scaleSize(240);

		if (isSmall) {
			if (this.expandedLayer != null)
				this.expandedLayer.startAnimation(this.zoomOutAnim);
			if (this.miniLayer != null) {
				this.miniLayer.startAnimation(this.rotateOutAnim);
			}
			this.layoutParams.width = Setting.scaleSize(45);
			this.layoutParams.height = this.layoutParams.width;

			// The view moves by the finger's travel since the last recorded raw position.
			int fingerOffsetX = (int) event.getRawX() - lastTouchX;
			int fingerOffsetY = (int) event.getRawY() - lastTouchY;

			// Adding half of 195 (240 minus 45, before scaling) keeps the centre in place when the
			// width shrinks; the expand branch subtracts the same amount.
			this.layoutParams.x = (getLeft() + fingerOffsetX + Setting.scaleSize(195) / 2);
			this.layoutParams.y = (getTop() + fingerOffsetY + Setting.scaleSize(195) / 2);

			setLayoutParams(this.layoutParams);

			lastTouchX = (int) event.getRawX();
			lastTouchY = (int) event.getRawY();

		} else {
			this.layoutParams.width = Setting.scaleSize(240);
			this.layoutParams.height = this.layoutParams.width;

			int fingerOffsetX = (int) event.getRawX() - lastTouchX;
			int fingerOffsetY = (int) event.getRawY() - lastTouchY;

			this.layoutParams.x = (getLeft() + fingerOffsetX - Setting.scaleSize(195) / 2);
			this.layoutParams.y = (getTop() + fingerOffsetY - Setting.scaleSize(195) / 2);

			setLayoutParams(this.layoutParams);

			lastTouchX = (int) event.getRawX();
			lastTouchY = (int) event.getRawY();

			if (this.expandedLayer != null) {
				this.expandedLayer.startAnimation(this.zoomInAnim);
			}
			
			if (this.miniLayer != null) {
				this.miniLayer.startAnimation(this.rotateInAnim);
			}
		}

		relayout();
	}

	/**
	 * Toggles the bubble using the last recorded event, so the 800 ms rule applies. The command
	 * runs half a second later. If no event has been recorded yet, handleTouch returns without
	 * doing anything.
	 */
	void dispatchAction(String cmd) {
		handleTouch(this.lastEvent);
		new Handler().postDelayed(new MenuActionRunnable(this, cmd), 500L);
	}

	// Maps a point relative to the bubble centre to a menu sector; 0 outside the radius, 999 if none matches.
	final int getSector(double x, double y, double itemSpace) {
		// atan2 gives the angle in radians, from -π to π, measured from the positive x axis.
		double distance = Math.sqrt(x * x + y * y);
		double angle = Math.atan2(y, x);

		if (distance > itemSpace)
			return 0;
		// There are five sectors, each 0.4π (72°) wide. Sector 1 spans -18° to 54°, 2 spans 54° to
		// 126°, 3 spans 126° to 198°, 4 spans -162° to -90°, and 5 spans -90° to -18°. For
		// example, (10, 10) is at 45° and gives 1 if the distance of about 14.1 is within
		// itemSpace. Points exactly on a boundary, such as angle 0, match no sector and give 999.
		if (((angle > 0.0D) && (angle < 0.94247778D)) || ((angle > -0.31415926D) && (angle < 0.0D)))
			return 1;
		if ((angle > 0.94247778D) && (angle < 2.19911482D))
			return 2;
		if (((angle > 2.19911482D) && (angle < 3.1415926D)) || ((angle > -3.1415926D) && (angle < -2.82743334D)))
			return 3;
		if ((angle < -1.5707963D) && (angle > -2.82743334D))
			return 4;
		if ((angle < -0.31415926D) && (angle > -1.5707963D)) {
			return 5;
		}
		return 999;
	}

	public void setProgress(int progressValue) {
		// Bands: up to 70 gives level 1, 71 to 90 gives level 2, and above 90 gives level 3. For
		// example, 85 gives level 2 and the 70 mask frames.
		int level = 1;
		if (progressValue <= 70)
			level = 1;
		else if ((progressValue <= 90) && (progressValue > 70))
			level = 2;
		else {
			level = 3;
		}

		this.percentText.setText(progressValue + "%");

		// The animation is rebuilt only when the level changes, so updates within one band change
		// only the text. The old animation is stopped and its callback cleared before it is
		// replaced.
		if (this.frameLevel != level) {
			this.frameLevel = level;
			this.frameAnimation.stop();
			this.frameAnimation.setCallback(null);
			this.frameAnimation = new AnimationDrawable();
			this.frameAnimation.setOneShot(false);
			if (progressValue <= 70) {
				this.frameAnimation.addFrame(new BitmapDrawable(Setting.loadBitmap(this.context, R.drawable.bubble_mask_50)), 300);
				this.frameAnimation.addFrame(new BitmapDrawable(Setting.loadBitmap(this.context, R.drawable.bubble_mask_50_1)), 300);
				this.maskImage.setImageDrawable(this.frameAnimation);
				this.frameAnimation.start();
			} else if ((progressValue <= 90) && (progressValue > 70)) {
				this.frameAnimation.addFrame(new BitmapDrawable(Setting.loadBitmap(this.context, R.drawable.bubble_mask_70)), 300);
				this.frameAnimation.addFrame(new BitmapDrawable(Setting.loadBitmap(this.context, R.drawable.bubble_mask_70_1)), 300);
				this.maskImage.setImageDrawable(this.frameAnimation);
				this.frameAnimation.start();
			} else {
				this.frameAnimation.addFrame(new BitmapDrawable(Setting.loadBitmap(this.context, R.drawable.bubble_mask_90)), 300);
				this.frameAnimation.addFrame(new BitmapDrawable(Setting.loadBitmap(this.context, R.drawable.bubble_mask_90_1)), 300);
				this.maskImage.setImageDrawable(this.frameAnimation);
				this.frameAnimation.start();
			}
		}
	}

	/**
	 * For example, 30 of 120 gives 25.0; a total of 0 gives infinity or NaN under double
	 * arithmetic.
	 */
	final double percentOf(double value, double total) {
		return value / total * 100.0D;
	}

}
