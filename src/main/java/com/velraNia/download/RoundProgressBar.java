/*
 * Draws a circular progress indicator: a white disc, a ring in the track colour, an optional
 * centred label, and a gradient arc swept clockwise from the top by progress out of max. Colours
 * come from resources and text size and ring width from Setting; progress starts at 50 of 100. One
 * Paint is reused for every layer, so each layer resets its style, shader and stroke and the
 * setter order matters.
 */
package com.velraNia.download;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;

public class RoundProgressBar extends View {
	/**
	 * 画笔对象
	 */
	private Paint paint;

	/**
	 * 圆环的颜色
	 */
	private int trackColor;

	/**
	 * 圆环进度的颜色
	 */
	private int arcColor;

	/**
	 * 中间进度百分比的字符串的颜色
	 */
	private int textColor;

	/**
	 * 中间进度百分比的字符串的字体大小
	 */
	private float textSize;

	/**
	 * 进度圆弧的宽度
	 */
	private float arcWidth;

	/**
	 * 圆环的宽度
	 */
	private float ringWidth;

	/**
	 * 最大进度
	 */
	private int max;

	/**
	 * 当前进度
	 */
	private int progress;

	private TextView label = null;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();
		progress = 50;
		Resources resources = context.getResources();

		trackColor = resources.getColor( R.color.bg_line);
		arcColor = resources.getColor( R.color.bg_window_btn_color);
		textColor = resources.getColor( R.color.bg_window_btn_color);
		textSize = Setting.progressTextSize;
		arcWidth =Setting.progressRingWidth;
		ringWidth=Setting.progressRingWidth;
		max = 100;
	}

	private String text = "";

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centreX = getWidth() / 2; // 获取圆心的x坐标
		int centreY = getHeight() / 2; // 获取圆心的y坐标

		// Radius comes from the width only and subtracts half the stroke so the ring fits inside:
		// 200 px wide with a 10 px ring gives 100 − 5 = 95.
		int radius = (int) (centreX - ringWidth / 2); // 圆形的半径

		paint.setColor(0xffffffff);
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(null);

		paint.setAntiAlias(true);
		canvas.drawCircle(centreX, centreY, radius, paint);

		paint.setColor(trackColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(ringWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centreX, centreY, radius, paint); // 画出圆环

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0

		float textWidth = paint.measureText(this.text);// 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

		// The label is drawn only when the integer percent is non-zero, so progress below 1% of
		// max hides it.
		if (percent != 0) {
			canvas.drawText(text, //
					centreX - textWidth / 2, // 中间的进行百分比的字符串的绘制起始位置
					centreY + textSize / 2 - 2, //
					paint);
		}

		paint.setStrokeWidth(arcWidth); // 设置圆弧的宽度
		paint.setColor(arcColor); // 设置进度的颜色

		RectF oval = new RectF(centreX - radius, centreY - radius, centreX
				+ radius, centreY + radius); // 用于定义的圆弧的形状和大小的界限

		// The gradient spans a fixed 100 by 100 box from the view origin and clamps outside it, so
		// on larger views most of the arc takes the end colour.
		arcGradient = new LinearGradient(0, 0, 100, 100,//
				new int[] {0xff99c0d2,textColor},//
				new float[] {0,1},
				Shader.TileMode.CLAMP);
		paint.setShader(arcGradient);
		paint.setStyle(Paint.Style.STROKE);
		// Integer sweep 360 * progress / max; the initial 50 of 100 gives 180 degrees, a half
		// circle starting at the top.
		canvas.drawArc(oval, -90, 360 * progress / max, false, paint); // 根据进度画圆弧

	}

	private LinearGradient arcGradient;


}
