/*
 * Runs a drag-and-drop session over the launcher's views. It draws a floating copy of the dragged
 * view, routes enter, over, exit and drop calls to the drop target under the finger, and schedules
 * page scrolls when the finger rests near a side edge. A drag starts when startDrag is called,
 * which relies on the down position already recorded by onInterceptTouchEvent. From then on,
 * touches go to onTouchEvent, which moves the copy and tracks targets until ACTION_UP or
 * ACTION_CANCEL. Those events drop the item and call endDrag, which shows the view again and
 * notifies the listeners.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.velraNia.R;

import java.util.ArrayList;

public class DragLayer extends GestureOverlayView implements DragController {
	/**
	 * Length of the grow animation in milliseconds; every drag path sets it to 110.
	 */
	private int animDuration;
	/**
	 * Animation phase: startDrag sets 1, the next dispatchDraw stamps the start time and moves it
	 * to 2, and it becomes 3 once the animation has run its full length.
	 */
	private int animState;

	private int dragStyle;

	/**
	 * Scale at which the grow animation begins, the inverse of the enlargement; a 96 px wide view
	 * gives (96 + 24) / 96 = 1.25, so this is 0.8.
	 */
	private float startScale;

	private float endScale;

	private long animStartTime;

	private Bitmap dragBitmap = null;

	private Context context;
	
	private Paint bitmapPaint;

	private boolean active = false;

	private View dragView;

	/**
	 * Half of the extra width added by the enlargement, so the larger image stays centred over the
	 * original; 120 - 96 gives 12.
	 */
	private int offsetX;

	private int offsetY;

	private int scaledWidth;

	private int scaledHeight;

	/**
	 * Scratch rectangle reused by startDrag and the target search.
	 */
	private Rect tmpRect = new Rect();

	private final Rect unionRect = new Rect();

	private Object dragInfo;

	private DragHost dragSource;

	private float downX;

	private float downY;

	private final int[] tmpLocation = new int[2];

	private DropTarget currentTarget;

	private ArrayList<DragController.DragListener> dragListeners = new ArrayList<DragController.DragListener>();

	/**
	 * Distance from the dragged view's top-left corner to the finger in this layer's coordinates,
	 * fixed for the whole drag.
	 */
	private float touchOffsetX;

	private float touchOffsetY;

	/**
	 * 0 while no edge scroll is pending, 1 while scrollTask is posted.
	 */
	private int scrollState = 0;

	private ScrollTask scrollTask = new ScrollTask();

	private EdgeScrollListener scrollListener;
	
	private final Paint filterPaint = new Paint();
	
	private Paint roundRectPaint;
	
	/**
	 * False when no bitmap could be made, so a translucent rounded rectangle is drawn in its
	 * place.
	 */
	private boolean useBitmap = true;
	
	private RectF dropZone;
	
	/**
	 * True while the raw touch point is inside dropZone; it switches the paints used for the
	 * floating copy.
	 */
	private boolean hovering;

	private View ignoreView;

	private InputMethodManager inputMethodManager;

	private boolean dragging;

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		int color = context.getResources().getColor(R.color.delete_color_filter);
		filterPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		// Starts settled so no animation runs before the first drag.
		animState = 3;
		int calloutColor = context.getResources().getColor(R.color.snag_callout_color);
		Paint calloutPaint = new Paint();
		calloutPaint.setColor(calloutColor);
		calloutPaint.setStrokeWidth(3f);
		calloutPaint.setAntiAlias(true);
		roundRectPaint = new Paint();
		roundRectPaint.setColor(0x66FF0000);
	}

	@Override
	public void startDrag(View v, DragHost source, Object info, int dragAction) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Hides the soft keyboard so it does not cover the drag.
		inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
		for (DragController.DragListener listener : dragListeners) {
			listener.onDragStart(v, source, info, dragAction);
		}
		Rect r = tmpRect;
		// Starting from the view's scroll origin and mapping it into this layer gives the view's
		// corner here, so touchOffset is the down point minus that corner.
		r.set(v.getScrollX(), v.getScrollY(), 0, 0);
		offsetDescendantRectToMyCoords(v, r);
		touchOffsetX = downX - r.left;
		touchOffsetY = downY - r.top;

		v.clearFocus();
		v.setPressed(false);

		// Caching is forced on with a transparent background for the snapshot, and the old
		// settings are put back after the bitmap is built.
		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);
		int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(0);
		// A cache built with a non-zero background colour would keep that colour, so it is thrown
		// away first.
		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		Bitmap cache = v.getDrawingCache();
		if (cache != null) {
			useBitmap = true;
			int w = cache.getWidth();
			int h = cache.getHeight();
			Matrix scale = new Matrix();
			float w2 = v.getWidth();
			// Enlarges the copy by 24 px in width, with the same factor applied to the height.
			float scaleXY = (w2 + 24f) / w2;
			scale.setScale(scaleXY, scaleXY);
			endScale = 1f;
			startScale = 1f / scaleXY;
			animDuration = 110;
			animState = 1;
			dragStyle = 1;
			try {
				dragBitmap = Bitmap.createBitmap(cache, 0, 0, w, h, scale, true);
			} catch (OutOfMemoryError e) {
				// Fall back to drawing a rounded rectangle in place of the bitmap
				useBitmap = false;
				// Without a bitmap, the rectangle's size and centring offsets are worked out from
				// the view's own size.
				w = v.getWidth();
				h = v.getHeight();
				float w3 = v.getWidth();
				float scaleXY2 = (w3 + 24f) / w3;
				scaledWidth = (int) (v.getWidth() * scaleXY2);
				scaledHeight = (int) (v.getHeight() * scaleXY2);
				endScale = 1f;
				startScale = 1f / scaleXY2;
				animDuration = 110;
				animState = 1;
				dragStyle = 1;
				offsetX = (scaledWidth - w) / 2;
				offsetY = (scaledHeight - h) / 2;
			}
			v.destroyDrawingCache();
			v.setWillNotCacheDrawing(willNotCache);
			v.setDrawingCacheBackgroundColor(color);
			if (dragBitmap != null) {
				// Centring offsets come from the real bitmap size, which already includes the
				// enlargement.
				offsetX = (dragBitmap.getWidth() - w) / 2;
				offsetY = (dragBitmap.getHeight() - h) / 2;
			}
		} else {
			useBitmap = false;
			if (v != null) {
				int w = v.getWidth();
				int h = v.getHeight();

				float w2 = v.getWidth();
				float scaleXY = (w2 + 24f) / w2;
				scaledWidth = (int) (v.getWidth() * scaleXY);
				scaledHeight = (int) (v.getHeight() * scaleXY);
				endScale = 1f;
				startScale = 1f / scaleXY;
				animDuration = 110;
				animState = 1;
				dragStyle = 1;
				offsetX = (scaledWidth - w) / 2;
				offsetY = (scaledHeight - h) / 2;
			}
		}
		// Action 0 hides the source view during the drag; endDrag makes it visible again.
		if (dragAction == 0) {
			v.setVisibility(View.GONE);
		}
		// No filter until the finger enters the drop zone.
		bitmapPaint = null;
		active = true;
		dragging = true;
		dragView = v;
		this.dragSource = source;
		this.dragInfo = info;
		// Flag value 1 is HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING, so the buzz happens
		// even if the view has haptics turned off.
		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, 1);
		hovering = false;
		invalidate();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Swallow key events while dragging
		return active || super.dispatchKeyEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
			if (active) {
				if (animState == 1) {
					animStartTime = SystemClock.uptimeMillis();
					animState = 2;
				}

				if (animState == 2) {
					// We are in the middle of animating
					long way = SystemClock.uptimeMillis() - animStartTime;
					// Fraction of the animation elapsed; at 55 ms of 110 this is 0.5, giving a
					// scale of 0.8 + 0.2 × 0.5 = 0.9.
					float rate = (float) way / animDuration;
					if (rate >= 1f) {
						animState = 3;
					}
					rate = Math.min(rate, 1f);
					float rateDiff = endScale - startScale;
					float scale = startScale + rateDiff * rate;
					if (dragStyle == 1) {
						if (useBitmap && dragBitmap != null) {
							final Bitmap b = dragBitmap;
							canvas.save();
							canvas.translate(getScrollX() + downX - touchOffsetX - offsetX, getScrollY()
									+ downY - touchOffsetY - offsetY);
							// Moves the origin by half the shrink so the scaled bitmap stays
							// centred; a 120 px bitmap at 0.9 moves by 6 px.
							canvas.translate(b.getWidth() * (1f - scale) / 2f, b.getHeight() * (1f - scale)
									/ 2f);
							canvas.scale(scale, scale);
							canvas.drawBitmap(b, 0.0f, 0.0f, bitmapPaint);
							canvas.restore();
						} else {
							canvas.save();
							canvas.translate(getScrollX() + downX - touchOffsetX - offsetX, getScrollY()
									+ downY - touchOffsetY - offsetY);
							// The rectangle is moved but not scaled, so it is always drawn at full
							// size.
							canvas.translate(scaledWidth * (1f - scale) / 2f, scaledHeight * (1f - scale)
									/ 2f);
							
							canvas.drawRoundRect(new RectF(0, 0, scaledWidth, scaledHeight),
									8, 8, roundRectPaint);
							canvas.restore();
						}
					}
				} else {
					// Once settled, the copy is drawn so the finger keeps the same offset from its
					// corner as at the start.
					if (useBitmap && dragBitmap != null) {
						canvas.drawBitmap(dragBitmap, getScrollX() + downX - touchOffsetX - offsetX, getScrollY()
								+ downY - touchOffsetY - offsetY, bitmapPaint);
					} else {
						canvas.save();
						canvas.translate(getScrollX() + downX - touchOffsetX - offsetX, getScrollY()
								+ downY - touchOffsetY - offsetY);
						canvas.drawRoundRect(new RectF(0, 0, scaledWidth, scaledHeight),
								8, 8, roundRectPaint);
						canvas.restore();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	private void endDrag() {
		// Runs only once per drag because active is cleared first.
		if (active) {
			active = false;
			if (dragBitmap != null) {
				dragBitmap.recycle();
			}
			if (dragView != null) {
				dragView.setVisibility(View.VISIBLE);
			}
			for (DragController.DragListener listener : dragListeners) {
				listener.onDragEnd();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Remember where the motion event started
				downX = x;
				downY = y;
				currentTarget = null;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Up or cancel seen here still runs the drop and ends the drag.
				if (dragging && drop(x, y)) {
					dragging = false;
				}
				endDrag();
				break;
		}
		// Returning active takes the rest of the gesture away from the children while a drag is
		// on.
		return active;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!active)
			return false;
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				// Touching near the left or right edge schedules a page scroll
				if (x < 20 || x > (getWidth() - 20)) {
					scrollState = 1;

					postDelayed(scrollTask, 600);
				} else {
					scrollState = 0;
				}
				break;
			case MotionEvent.ACTION_MOVE:

				final int scrollX = getScrollX();
				final int scrollY = getScrollY();
				float scroll = touchOffsetX;
				float touchY = touchOffsetY;
				int offsetX2 = offsetX;
				int offsetY2 = offsetY;
				// Where the copy was drawn last, from the previous finger position; it is grown by
				// 1 px so anti-aliased edges are repainted.
				int left = (int) (downX + scrollX - scroll - offsetX2);
				int top = (int) (downY + scrollY - touchY - offsetY2);
				// Invalidate the old position of the dragged item on the
				// current layer
				int width;
				int height;
				if (useBitmap && dragBitmap != null) {
					final Bitmap bitmap = dragBitmap;
					width = bitmap.getWidth();
					height = bitmap.getHeight();
				} else {
					width = scaledWidth;
					height = scaledHeight;
				}
				Rect union = unionRect;
				union.set(left - 1, top - 1, left + width + 1, top + height + 1);

				downX = x;
				downY = y;
				// Invalidate the new position of the dragged item on the
				// current layer
				left = (int) (scrollX + x - touchOffsetX - offsetX);
				top = (int) (scrollY + y - touchOffsetY - offsetY);
				union.union(left - 1, top - 1, left + width + 1, top + height + 1);
				final int[] loc = tmpLocation;
				final DropTarget target = findDropTarget((int) x, (int) y, loc);
				if (target != null) {
					// The same target gets onDragOver; a change of target sends onDragExit to the
					// old one before onDragEnter on the new one.
					if (currentTarget == target) {
						target.onDragOver(dragSource, loc[0], loc[1], (int) touchOffsetX,
								(int) touchOffsetY, dragInfo);
					} else {
						// Moved from an old target
						if (currentTarget != null) {
							currentTarget.onDragExit(dragSource, loc[0], loc[1],
									(int) touchOffsetX, (int) touchOffsetY, dragInfo);
						}
						// Moved onto a new target
						target.onDragEnter(dragSource, loc[0], loc[1], (int) touchOffsetX,
								(int) touchOffsetY, dragInfo);
					}
				} else {
					if (currentTarget != null) {
						currentTarget.onDragExit(dragSource, loc[0], loc[1], (int) touchOffsetX,
								(int) touchOffsetY, dragInfo);
					}
				}
				invalidate(union);
				currentTarget = target;
				// Only true on the move that enters the drop zone
				boolean inDropZone = false;
				if (dropZone != null) {
					boolean contains = dropZone.contains(ev.getRawX(), ev.getRawY());
					if (!hovering && contains) {
						bitmapPaint = filterPaint;
						roundRectPaint.setColor(0xAAFF0000);
						hovering = true;
						inDropZone = true;
					} else if (hovering && !contains) {
						bitmapPaint = null;
						roundRectPaint.setColor(0x66FF0000);
						hovering = false;
						inDropZone = false;
					}
				}
				// Near the left edge a scroll is posted once; later moves inside the edge band
				// just wait for it.
				if (!inDropZone && x < 20) {
					if (scrollState == 0) {
						scrollState = 1;
						scrollTask.setDirection(0);
						postDelayed(scrollTask, 600);
					}
					break;
				}
				if (!inDropZone && x > getWidth() - 20) {
					if (scrollState == 0) {
						scrollState = 1;
						scrollTask.setDirection(1);
						postDelayed(scrollTask, 600);
					}
					break;
				}
				// Leaving the edge band cancels a pending scroll.
				if (scrollState == 1) {
					scrollState = 0;
					scrollTask.setDirection(1);
					removeCallbacks(scrollTask);
				}
				break;
			// Falls through to ACTION_CANCEL so endDrag runs after the drop.
			case MotionEvent.ACTION_UP:
				removeCallbacks(scrollTask);
				if (dragging) {
					drop(x, y);
					dragging = false;
				}
			case MotionEvent.ACTION_CANCEL:
				endDrag();
		}
		return true;
	}

	private boolean drop(float x, float y) {
		invalidate();
		final int[] loc = tmpLocation;
		final DropTarget target = findDropTarget((int) x, (int) y, loc);
		if (target != null) {
			// The target first gets onDragExit, then acceptDrop decides between onDrop with
			// success and failure.
			target.onDragExit(dragSource, loc[0], loc[1], (int) touchOffsetX, (int) touchOffsetY,
					dragInfo);
			if (target.acceptDrop(dragSource, loc[0], loc[1], (int) touchOffsetX,
					(int) touchOffsetY, dragInfo)) {
				target.onDrop(dragSource, loc[0], loc[1], (int) touchOffsetX,
						(int) touchOffsetY, dragInfo);
				dragSource.onDropCompleted((View) target, true);
				return true;
			}
			dragSource.onDropCompleted((View) target, false);
			// Returns true whenever a target was found, accepted or not, and false only when
			// nothing is under the point.
			return true;
		}
		return false;
	}

	private DropTarget findDropTarget(final int x, final int y, final int[] dropCoords) {
		return findDropTarget(this, x, y, dropCoords);
	}

	/**
	 * Searches the children from the last one down, so views drawn on top are tried first;
	 * invisible children and ignoreView are skipped.
	 */
	private DropTarget findDropTarget(final ViewGroup group, int x, int y, final int[] dropCoords) {
		final Rect r = tmpRect;
		final int count = group.getChildCount();
		final int scrolledX = x + group.getScrollX();
		final int scrolledY = y + group.getScrollY();
		final View ignore = ignoreView;
		for (int i = count - 1; i >= 0; i--) {
			View v = group.getChildAt(i);
			if (v.getVisibility() == View.VISIBLE && v != ignore) {
				v.getHitRect(r);
				if (r.contains(scrolledX, scrolledY)) {
					DropTarget delegate;
					if (v instanceof ViewGroup) {
						// Coordinates become relative to the child view group
						x = scrolledX - v.getLeft();
						y = scrolledY - v.getTop();
						delegate = findDropTarget((ViewGroup) v, x, y, dropCoords);
					} else {
						delegate = null;
					}
					if (delegate != null) {
						return delegate;
					} else if (v instanceof DropTarget) {
						final DropTarget target = (DropTarget) v;
						// A hit target that refuses the drop stops the search: null is returned
						// and the siblings below it are not tried.
						if (target.acceptDrop(dragSource, x, y, 0, 0, dragInfo)) {
							dropCoords[0] = x;
							dropCoords[1] = y;
							return target;
						}
						return null;
					}
				}
			}
		}
		return null;
	}

	public void setDragListener(EdgeScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * The workspace acts as the edge-scroll listener.
	 */
	void setWorkspace(Workspace workspace) {
		setDragListener(workspace);
	}

	/** The delete zone shows itself while a drag is on. */
	void setDeleteZone(DeleteZoneView deleteZone) {
		if (deleteZone != null) {
			addDragListener(deleteZone);
		}
	}

	/**
	 * Listeners get onDragStart from startDrag and onDragEnd from endDrag, in the order they were
	 * added.
	 */
	void addDragListener(DragController.DragListener listener) {
		dragListeners.add(listener);
	}

	void setDropZone(RectF dropZone) {
		this.dropZone = dropZone;
	}

	private class ScrollTask implements Runnable {
		private int direction;

		ScrollTask() {
		}

		@Override
		public void run() {
			if (scrollListener != null) {
				if (direction == 0) {
					scrollListener.scrollLeft();
				} else {
					scrollListener.scrollRight();
				}
				scrollState = 0;
			}
		}

		void setDirection(final int direction) {
			this.direction = direction;
		}
	}

}
