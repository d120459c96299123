/*
 * An image view that paints a red circular badge holding a positive count over its top-right
 * corner. setCount() stores the text and sizes the circle, and draw() paints the badge after the
 * image so it sits on top.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;

// 在图片右上角绘制红色圆形数字角标的控件
public class CounterImageView extends MyImageView {
	private Paint circlePaint;
	private Paint textPaint;
	private Paint.FontMetrics fontMetrics;
	private String text = null;
	private int circleRadius = 0;
	private int padding = 0;
	private final Rect textBounds = new Rect();
	private Context context;

	public CounterImageView(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}

	public CounterImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}

	public CounterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	private void initPaints() {
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setARGB(255, 255, 0, 0);
		circlePaint.setShadowLayer(2f, 1f, 1f, 0x99FFFFFF);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setARGB(255, 255, 255, 255);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(Setting.getScaledSize(context.getResources()
				.getDimensionPixelSize(R.dimen.counter_font_size)));
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setShadowLayer(2.0f, 1.0f, 1.0f, 0xFF000000);
		// Metrics are read after the text size is set, because the baseline offset in draw()
		// depends on them.
		fontMetrics = textPaint.getFontMetrics();
		padding = context.getResources().getDimensionPixelSize(
				R.dimen.counter_circle_padding);
	}

	/**
	 * A count of zero or less removes the badge, and no redraw is requested here. The radius is
	 * half the larger text dimension plus padding, so bounds of 20 by 14 with padding 4 give 14.
	 */
	public void setCount(int count) {
		if (count > 0) {
			text = String.valueOf(count);
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			circleRadius = Math.max(textBounds.width(), textBounds.height()) / 2;
			circleRadius += padding;
		} else {
			text = null;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (text != null) {
			canvas.save();
			// The badge centre sits radius plus padding in from the right edge, shifted by the
			// scroll offset. The circle is raised half the text height above the baseline so it
			// centres on the digits.
			canvas.translate(getScrollX() + getWidth() - circleRadius - padding,
					getScrollY() + circleRadius - fontMetrics.top / 2);
			canvas.drawCircle(0, -textBounds.height() / 2, circleRadius,
					circlePaint);
			canvas.drawText(text, 0, 0, textPaint);
			canvas.restore();
		}
	}
}
