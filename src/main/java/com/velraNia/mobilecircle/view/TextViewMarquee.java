/*
 * A FontedTextView that always reports itself focused; TextView marquee scrolling runs only while
 * focused, so such text keeps scrolling without real focus.
 */
package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.util.AttributeSet;

import com.miraria.control.FontedTextView;

/**
 * 滚动
 */
public class TextViewMarquee  extends FontedTextView {

	public TextViewMarquee(Context context) {
		super(context);
	}

	public TextViewMarquee(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public TextViewMarquee(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public boolean isFocused() {
		return true;
	}
}
