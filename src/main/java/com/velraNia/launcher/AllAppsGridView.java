/*
 * Shows ShortcutInfo items in a grid: a click starts the shortcut through the Launcher, and a long
 * press drags a copy through the DragController found at R.id.drag_layer. While animating is set,
 * draw() turns the time since the first animated frame into a cubic-eased scale and alpha, then
 * fades the background and the grid with that scale. At the end of an exit, draw() hides the view.
 * drawChild() draws each cell's top icon scaled and pushed away from the grid's centre, with the
 * label taken from the drawing cache.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velraNia.R;

public class AllAppsGridView extends GridView implements DragHost,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * These are resolved during field initialisation, before any constructor body runs;
	 * dragController stays null when no Launcher is found.
	 */
	private Launcher launcher = Launcher.getLauncher(getContext());
	private DragController dragController = launcher == null ? null : (DragController) launcher.findViewById(R.id.drag_layer);
	/**
	 * 动画状态： 1 无动画 2 进入完成 3 退出动画 4 进入动画
	 */
	private int animState = 1;
	/**
	 * Enter (state 4) runs animScale from 3 to 1 and animAlpha from -1 to 1, and exit (state 3)
	 * runs them the other way. Negative alpha is clamped to 0, so labels stay hidden early in an
	 * enter.
	 */
	private float animScale;
	private float animAlpha;
	private int iconOffsetTop = 0;
	private int alpha = 255;
	private int backgroundAlpha = 255;
	private boolean animating;
	private boolean useCache = false;
	private long animStartTime;
	private int animDuration = 800;
	private int backgroundColor = Color.BLACK;
	private boolean drawCached = true;
	private boolean cacheEnabled = false;
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();
	private Paint paint;
	private Paint cachePaint;
	private Rect iconBounds = new Rect();
	private int iconOffsetX;
	private int dragOffsetX;
	private int dragOffsetY;
	private float scaledLeft;
	private float scaledTop;
	private float scaledWidth;
	private float scaleFactor;

	public AllAppsGridView(Context context) {
		super(context);
	}

	public AllAppsGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setDither(false);
		cachePaint = new Paint();
		cachePaint.setDither(false);
	}

	public AllAppsGridView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.gridViewStyle);
	}

	public boolean isOpaque() {
		return alpha >= 255;
	}

	/**
	 * Called from the XML inflation mechanisms.
	 */
	@Override
	protected void onFinishInflate() {
		this.setOnItemClickListener(this);
		this.setOnItemLongClickListener(this);
	}

	// 在AllAppsGridView的Item上点击，通过Launcher启动其绑定的具体的ShortcutInfo
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ShortcutInfo info = (ShortcutInfo) parent.getItemAtPosition(position);
		launcher.startShortcut(info.intent, view);
	}

	// 在AllAppsGridView的Item上长按，通过DragController启动其绑定的ShortcutInfo的副本的拖动
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Outside touch mode the long press is not consumed, and no drag starts.
		if (view.isInTouchMode() == false) {
			return false;
		}

		ShortcutInfo info = (ShortcutInfo) parent.getItemAtPosition(position);
		// 构造一个要拖到桌面上程序
		info = new ShortcutInfo(info);
		// 开始拖动
		dragController.startDrag(view, this, info, 1);

		if (!launcher.isDesktopVisible()) {
			launcher.showDesktop();
		}

		return true;
	}

	@Override
	public void onDropCompleted(View v, boolean check) {

	}

	// 在draw的时候，根据动画状态（4 进入、3 退出）来实现动画效果
	@Override
	public void draw(Canvas canvas) {
		if (animating) {
			long start = 0L;
			// A zero start time marks the first animated frame, which records the clock and draws
			// with an elapsed time of 0.
			if (animStartTime == 0L) {
				animStartTime = SystemClock.uptimeMillis();
			} else {
				start = SystemClock.uptimeMillis() - animStartTime;
			}

			if (animState == 4) {
				animScale = easeOutCubic((float) start, 3F, 1.0F,
						animDuration);
				animAlpha = easeOutCubic((float) start, -1F, 1.0F,
						animDuration);
			} else if (animState == 3) {
				animScale = easeInCubic((float) start, 1.0F, 3F,
						animDuration);
				animAlpha = easeInCubic((float) start, 1.0F, -1F,
						animDuration);
			}

			if (animAlpha < 0.0F)
				animAlpha = 0.0F;

			// Once the elapsed time reaches animDuration (800 ms), an enter settles in state 2. An
			// exit returns to state 1, tells the desktop the drawer is hidden and sets the view
			// GONE.
			if (start >= animDuration) {
				animating = false;

				if (animState == 4)
					animState = 2;
				else if (animState == 3) {
					animState = 1;
					launcher.getDesktop().onAllAppsHidden();
					setVisibility(View.GONE);
				}
			}
		}

		useCache = cacheEnabled
				&& drawCached
				&& (animState == 4 || animState == 3);

		float fadeFraction = 1.0F;
		if (animating) {
			// Maps scale to a fade: scale 1 gives 1, 2.5 gives 0.5 (alpha 127) and 4 gives 0.
			// Anything above 0.9 (scale below 1.3) snaps to full. The resulting alpha is what
			// isOpaque() checks.
			fadeFraction = 1.0F - (animScale - 1.0F) / 3F;
			if (fadeFraction > 0.9F)
				fadeFraction = 1.0F;
			if (fadeFraction < 0.0F)
				fadeFraction = 0.0F;
			alpha = (int) (255F * fadeFraction);
		}

		paint.setAlpha(alpha);
		if (getVisibility() == View.VISIBLE) {
			// The fill is drawn before super.draw(), so it sits behind the cells.
			canvas.drawARGB((int) (fadeFraction * backgroundAlpha),
					Color.red(backgroundColor), Color.green(backgroundColor),
					Color.blue(backgroundColor));
			super.draw(canvas);
		}
	}

	// 三次缓出插值：从base过渡到delta_y
	static float easeOutCubic(float time, float base, float delta_y,
			float duration) {
		// delta_y is the end value, not a difference. At time 0, x is -1 and the result is base;
		// at time = duration, x is 0 and the result is delta_y. Halfway through, the value is
		// 0.875 of the way.
		float x = time / duration - 1;
		float y = x * x * x + 1;
		y = base + (delta_y - base) * y;
		return y;
	}

	// 三次缓入插值：从base过渡到delta_y
	static float easeInCubic(float time, float base, float delta_y,
			float duration) {
		// Slow start: halfway through, the value is only 0.125 of the way.
		float x = time / duration;
		float y = x * x * x;
		y = base + (delta_y - base) * y;
		return y;
	}

	// 动画过程中单独缩放绘制子对象的icon，并以半透明的绘制缓存画出其余部分；无动画时直接使用绘制缓存
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		int saveCount = canvas.save();

		// Each child must be a TextView. Index 1 of getCompoundDrawables() is the top drawable,
		// which is used as the icon.
		TextView tv = (TextView) child;
		Drawable[] drawables = tv.getCompoundDrawables();
		if (drawables.length > 1 && drawables[1] != null) {
			// This is computed once, from the first child with an icon, so every cell is assumed
			// to share that icon height and top padding.
			if (iconOffsetTop == 0)
				iconOffsetTop = drawables[1].getIntrinsicHeight()
						+ child.getPaddingTop();

			if (animating) {
				postInvalidate();
				// These are the child centre's offsets from the grid centre, scaled by (animScale
				// - 1) * animScale. A centre 100 px right of the grid centre at scale 3 shifts 600
				// px further right; at scale 1 it does not shift.
				dragOffsetX = child.getLeft() + child.getWidth() / 2
						- getWidth() / 2;
				dragOffsetY = child.getTop() + child.getHeight() / 2
						- getHeight() / 2;
				scaledLeft = child.getLeft() + dragOffsetX * (animScale - 1.0F)
						* animScale;
				scaledTop = child.getTop() + dragOffsetY * (animScale - 1.0F)
						* animScale;
				scaledWidth = child.getWidth() * animScale;

				if (useCache) {
					child.setDrawingCacheEnabled(true);
				}

				if (useCache && child.getDrawingCache() != null) {
					// The cache is copied only below iconOffsetTop, so the label fades at
					// animAlpha while the icon is drawn scaled on its own.
					srcRect.set(0, iconOffsetTop, child.getDrawingCache()
							.getWidth(), child.getDrawingCache().getHeight());
					dstRect.set(child.getLeft(), child.getTop() + iconOffsetTop,
							child.getLeft() + child.getDrawingCache().getWidth(),
							child.getTop() + child.getDrawingCache().getHeight());

					cachePaint.setAlpha((int) (animAlpha * 255F));
					canvas.drawBitmap(child.getDrawingCache(), srcRect, dstRect,
							cachePaint);
				}

				scaleFactor = scaledWidth / child.getWidth();
				iconBounds = drawables[1].getBounds();
				iconOffsetX = child.getWidth() / 2 - iconBounds.width() / 2;
				canvas.save();
				canvas.translate(scaledLeft + iconOffsetX, scaledTop
						+ child.getPaddingTop());
				canvas.scale(scaleFactor, scaleFactor);
				drawables[1].draw(canvas);
				canvas.restore();
			} else {
				// Without animation, the cache bitmap is drawn at full alpha, falling back to a
				// direct child draw when no cache exists. With drawCached off, only the icon is
				// drawn.
				if (drawCached) {
					child.setDrawingCacheEnabled(true);
					if (child.getDrawingCache() != null) {
						paint.setAlpha(255);
						canvas.drawBitmap(child.getDrawingCache(),
								child.getLeft(), child.getTop(), paint);
					} else {
						canvas.save();
						canvas.translate(child.getLeft(), child.getTop());
						child.draw(canvas);
						canvas.restore();
					}
				} else {
					iconBounds = drawables[1].getBounds();
					iconOffsetX = child.getWidth() / 2 - iconBounds.width() / 2;
					canvas.save();
					canvas.translate(child.getLeft() + iconOffsetX,
							child.getTop() + child.getPaddingTop());
					drawables[1].draw(canvas);
					canvas.restore();
				}
			}

			canvas.restoreToCount(saveCount);
		}

		return true;
	}
}
