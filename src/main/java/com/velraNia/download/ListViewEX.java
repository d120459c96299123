/*
 * ListView that records whether it is between a measure pass and the following layout: onMeasure
 * sets the flag before measuring and onLayout clears it before laying out, so code running during
 * those passes can call isMeasuring() to tell which one it is in.
 */
package com.velraNia.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewEX extends ListView {

	public ListViewEX(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewEX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewEX(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuring(true);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		setMeasuring(false);
		super.onLayout(changed, l, t, r, b);
	}

	private boolean measuring = false;

	public boolean isMeasuring() {
		return measuring;
	}

	public void setMeasuring(boolean measuring) {
		this.measuring = measuring;
	}
}
