/*
 * An ImageView that always measures square, using the width it is offered as the side length.
 */
package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareCenterImageView extends ImageView{
	public SquareCenterImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareCenterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareCenterImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass only learns the width: getDefaultSize gives the offered size, or 0 when
        // the spec is unspecified.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        
        int w = getMeasuredWidth();
        getMeasuredHeight();
        
        // 以宽度为边长测量成正方形
        widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        
        // Both specs are now EXACTLY w, so with a width of 300 the view measures 300 by 300
        // whatever height was offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
