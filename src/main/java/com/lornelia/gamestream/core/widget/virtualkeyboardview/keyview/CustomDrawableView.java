/*
 * Base TextView that shows one icon beside its text. The constructor reads size, source and side
 * from the DLCustomMousekeyView attributes. drawDrawable then resizes the bitmap through getBitmap
 * and places it on the chosen side. Subclasses therefore get the icon set up before their own
 * constructor code runs.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.lornelia.gamestream.core.R;

/**
 * 用于生产drawableleft,drawableright等形式的TextView的基类
 *
 */

public class CustomDrawableView extends android.support.v7.widget.AppCompatTextView {
	private Drawable drawable;
	private int drawableWidth;
	private int drawableHeight;
	private int drawableLocation;

	public CustomDrawableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must follow super so the TextView exists before compound drawables are set.
		parseAttributes(context, attrs);
	}

	private void parseAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DLCustomMousekeyView);
		drawableWidth = a.getDimensionPixelSize(R.styleable.DLCustomMousekeyView_drawable_width,0);
		drawableHeight = a.getDimensionPixelSize(R.styleable.DLCustomMousekeyView_drawable_height,0);
		drawable = a.getDrawable(R.styleable.DLCustomMousekeyView_drawable_src);
		// The side defaults to 2, the top, when the attribute is absent.
		drawableLocation = a.getInt(R.styleable.DLCustomMousekeyView_drawable_location, 2);
		// Recycled before drawDrawable, which uses only the values already copied into fields.
		a.recycle();
		drawDrawable();
	}

	public void drawDrawable() {
		if (null != drawable) {
			// 需要对drawable执行调整(否则显示的原始尺寸)
			Bitmap bmap = ((BitmapDrawable) drawable).getBitmap();
			BitmapDrawable cusDrawable;
			// Both sizes must be non-zero for resizing; otherwise the bitmap keeps its own width
			// and height.
			if (0 != drawableWidth && 0 != drawableHeight) {
				cusDrawable = new BitmapDrawable(getResources(), getBitmap(bmap, drawableWidth, drawableHeight));
			} else {
				cusDrawable = new BitmapDrawable(getResources(),
						Bitmap.createScaledBitmap(bmap, bmap.getWidth(), bmap.getHeight(), true));
			}
			// 1 left, 2 top, 3 right, 4 bottom; any other value leaves the view without an icon.
			switch (drawableLocation) {
			case 1: // left
				setCompoundDrawablesWithIntrinsicBounds(cusDrawable, null, null, null);
				break;
			case 2: // top
				setCompoundDrawablesWithIntrinsicBounds(null, cusDrawable, null, null);
				break;
			case 3: // right
				setCompoundDrawablesWithIntrinsicBounds(null, null, cusDrawable, null);
				break;
			case 4: // bottom
				setCompoundDrawablesWithIntrinsicBounds(null, null, null, cusDrawable);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Example: a 100x50 bitmap with newWidth 50 and newHeight 50 gives factors 0.5 and 1.0 and a
	 * 50x50 result.
	 */
	public Bitmap getBitmap(Bitmap bmpOriginal, int newWidth, int newHeight) {
		int width = bmpOriginal.getWidth();
		int height = bmpOriginal.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / width, (float) newHeight / height);
		return Bitmap.createBitmap(bmpOriginal, 0, 0, width, height, matrix, true);
	}

}
