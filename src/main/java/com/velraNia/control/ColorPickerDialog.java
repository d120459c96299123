/*
 * Builds an AlertDialog that lets the user pick a color from a hue ring, from a bar running from a
 * fixed stop through the current color to another fixed stop, or from eight preset labels. Every
 * one of these changes the fill color of the wheel's center circle. onCreate places the wheel and
 * the inflated preset panel side by side, then sets the view, title and buttons, and only then
 * calls super.onCreate so AlertDialog installs them. The chosen color reaches the caller's
 * OnColorSelectedListener in two ways: the Confirm button reads getColor(), and releasing a finger
 * inside the center circle after pressing there forwards the color through ColorSelectedForwarder.
 * centerPaint is the one shared holder of the current color.
 */
package com.velraNia.control;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;

public class ColorPickerDialog extends AlertDialog {
	private Context context;
	/**
	 * Package-visible so ColorSelectedForwarder and ConfirmClickListener can reach it; both read
	 * it at the moment of each callback.
	 */
	OnColorSelectedListener listener;

	private LinearLayout colorPanel;
	private TextView whiteText;
	private TextView blackText;
	private TextView redText;
	private TextView blueText;
	private TextView yellowText;
	private TextView grayText;
	private TextView greenText;
	private TextView purpleText;

	public interface OnColorSelectedListener {

		void onColorChanged(int color);
	}

	/**
	 * Assigned in onCreate before any of the preset or Confirm handlers that dereference it are
	 * attached.
	 */
	ColorWheelView colorWheel;
	private int initialColor;

    public ColorPickerDialog(Context context,
			OnColorSelectedListener listener, int initialColor) {
		super(context);

		this.context = context;
		this.listener = listener;
		this.initialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Wheel callbacks go through the forwarder, which reads listener from the dialog on every
		// call instead of capturing it here.
		OnColorSelectedListener wrapperListener = new ColorSelectedForwarder( this );
		LinearLayout cLayout = new LinearLayout(this.context);

		cLayout.setPadding(Setting.dialogPadding, Setting.dialogPadding, Setting.dialogPadding, Setting.dialogPadding);
		cLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams wvlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Keeps the wheel at the left.
		wvlp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

		 colorWheel = new ColorWheelView(this.context,
				wrapperListener, initialColor);

		colorWheel.setLayoutParams(wvlp);

		cLayout.addView(colorWheel);

		// Inflated without a parent, so the LayoutParams set below are the ones the horizontal row
		// applies.
		colorPanel = (LinearLayout) View.inflate( context, R.layout.font_color_common, null);
		
		TextView tvCom    = (TextView)colorPanel.findViewById(R.id.tv_com);
		
        whiteText  = (TextView)colorPanel.findViewById(R.id.tv_white);
        blackText  = (TextView)colorPanel.findViewById(R.id.tv_black);
        redText    = (TextView)colorPanel.findViewById(R.id.tv_red);
        blueText   = (TextView)colorPanel.findViewById(R.id.tv_blue);
        yellowText = (TextView)colorPanel.findViewById(R.id.tv_yellow);
        greenText  = (TextView)colorPanel.findViewById(R.id.tv_green);
        purpleText = (TextView)colorPanel.findViewById(R.id.tv_purple);
        grayText   = (TextView)colorPanel.findViewById(R.id.tv_gray);
		
        // The heading label gets scaled size 16, and the eight preset labels below get 14.
        tvCom.setTextSize(Setting.scaleTextSize(16));
        
        whiteText.setTextSize(Setting.scaleTextSize(14));
        blackText.setTextSize(Setting.scaleTextSize(14));
        redText.setTextSize(Setting.scaleTextSize(14));
        blueText.setTextSize(Setting.scaleTextSize(14));
        yellowText.setTextSize(Setting.scaleTextSize(14));
        greenText.setTextSize(Setting.scaleTextSize(14));
        purpleText.setTextSize(Setting.scaleTextSize(14));
        grayText.setTextSize(Setting.scaleTextSize(14));
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Puts the presets at the right.
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

		this.colorPanel.setLayoutParams(lp);

		cLayout.addView(this.colorPanel);

		this.setView(cLayout);
		this.setTitle(this.context.getString(R.string.SelectColorTips));
		// setButton and setButton2 fill the positive and negative buttons: Confirm sends the
		// wheel's current color to the listener, and Cancel sends nothing.
		this.setButton(this.context.getString(R.string.Confirm), new ConfirmClickListener( this ));
		this.setButton2(this.context.getString(R.string.Cancel), new CancelClickListener( this ));

		this.whiteText.setOnClickListener(new WhiteColorClickListener( this ));

        this.blackText.setOnClickListener(new BlackColorClickListener( this ));


        this.redText.setOnClickListener(new RedColorClickListener( this ));

        this.blueText.setOnClickListener(new BlueColorClickListener( this ));


        this.yellowText.setOnClickListener(new YellowColorClickListener( this ));


        this.greenText.setOnClickListener(new GreenColorClickListener( this ));

        this.purpleText.setOnClickListener(new PurpleColorClickListener( this ));


        this.grayText.setOnClickListener(new GrayColorClickListener( this ));

		// Called last because AlertDialog builds its content from the view, title and buttons in
		// its own onCreate.
		super.onCreate(savedInstanceState);
	}

	/**
	 * Custom view drawn around its own center: a hue ring, a filled center circle showing the
	 * current color, and a gradient bar below. Touches change centerPaint's color, and a press and
	 * release inside the center reports it to the listener.
	 */
	static class ColorWheelView extends View {
		/**
		 * Seven stops for the ring's sweep gradient and for interpolateColor; the first and last
		 * are equal, so the hue wraps with no seam at angle 0.
		 */
		private final int[] hueColors;

        /**
         * Holds the current color; package-visible so the dialog's preset handlers can set it
         * directly.
         */
        Paint centerPaint;

        private Paint gradientPaint;
        /**
         * True means the next onDraw rebuilds the bar's gradient with the current color in the
         * middle. A touch on the bar sets it false so that draw keeps the old gradient, and onDraw
         * resets it to true when it ends.
         */
        private boolean gradientDirty;
        /**
         * The bar's three stops; index 1 holds the current color and is updated only in onDraw
         * while gradientDirty is true.
         */
        private int[] swatchColors;

		private Paint ringPaint;
		/**
		 * Whether the finger is over the center circle right now; it means something only while
		 * pressedInCircle is set.
		 */
		private boolean insideCircle;
		/**
		 * Set when a gesture starts inside the center circle; that gesture then only toggles the
		 * highlight and may report on release, instead of picking colors.
		 */
		private boolean pressedInCircle;

		private OnColorSelectedListener selectionListener;

		/**
		 * halfSize and halfHeight read the same setting, so the wheel's center sits at (halfSize,
		 * halfSize) in view coordinates.
		 */
		private static final int halfSize = Setting.colorWheelHalfSize;
		private static final int halfHeight = Setting.colorWheelHalfSize;
		private static final int innerRadius = Setting.colorCenterRadius; // 中心圆半径

		ColorWheelView(Context context, OnColorSelectedListener listener,
				int initialColor) {
			super(context);
			this.selectionListener = listener;

			this.hueColors = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
					0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };

			Shader colorShader = new SweepGradient(0, 0, this.hueColors, null);

			this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.ringPaint.setShader(colorShader);
			this.ringPaint.setStyle(Paint.Style.STROKE);
			// innerRadius is the same setting as colorCenterRadius, so the width is halfSize minus
			// twice the center radius: halfSize 100 and radius 32 give 36.
			this.ringPaint.setStrokeWidth(halfSize
					- innerRadius - Setting.colorCenterRadius);

            this.centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.centerPaint.setColor(initialColor);
            this.centerPaint.setStrokeWidth(5);

            this.swatchColors = new int[] { 0xFF000000, initialColor,
                    0xFFFFFFFF };
            this.gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.gradientPaint.setStrokeWidth(10);
            this.gradientDirty = true;
        }

        public int getColor() {
            return this.centerPaint.getColor();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Radius of the middle of the stroke, so the ring's outer edge lands on halfSize: with
            // stroke 36 and halfSize 100, r is 82 and the ring covers 64 to 100.
            float r = halfSize - this.ringPaint.getStrokeWidth() * 0.5F;

            // Moves the origin to the wheel center; the SweepGradient built at (0,0) and every
            // later shape use these centered coordinates, matching the offsets in onTouchEvent.
            canvas.translate(halfSize, halfSize);

            int color = this.centerPaint.getColor();

            if (this.gradientDirty) {

                // Copies the current color into the middle stop before rebuilding, so the bar runs
                // from stop 0 through this color to stop 2.
                this.swatchColors[1] = color;

                this.gradientPaint
                        .setShader(new LinearGradient(-halfSize, 0, halfSize, 0,
                                this.swatchColors, null,
                                Shader.TileMode.CLAMP));
            }

            canvas.drawOval(new RectF(-r, -r, r, r), this.ringPaint);

            canvas.drawCircle(0, 0, innerRadius, this.centerPaint);

            // 黑 - 当前色 - 白 的渐变条
            canvas.drawRect(new RectF(-100.0F, 130.0F,
                    100.0F, 110.0F), this.gradientPaint);

            // While a press that began in the center is active, draws a ring just outside the
            // circle (radius innerRadius plus stroke 5) in the current color: opaque while the
            // finger is inside, half transparent once it has slid out.
            if (this.pressedInCircle) {
                this.centerPaint.setStyle(Paint.Style.STROKE);

                if (this.insideCircle)
                    this.centerPaint.setAlpha(255);
                else {
                    this.centerPaint.setAlpha(128);
                }
                canvas.drawCircle(0, 0, innerRadius
                        + this.centerPaint.getStrokeWidth(), this.centerPaint);

                this.centerPaint.setStyle(Paint.Style.FILL);
                // setColor also resets the alpha changed above, so the center fill keeps its full
                // color on the next draw.
                this.centerPaint.setColor(color);
            }

            this.gradientDirty = true;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width 2*halfSize; height 2*halfSize plus 50, leaving room below the ring for the
            // bar.
            setMeasuredDimension(halfSize * 2, (halfHeight + 25) * 2);
        }

        /**
         * Linear step from option toward option2: unit 0.5 from 255 to 0 gives 255 + round(-127.5)
         * = 128.
         */
        private int interpolateChannel(int option, int option2, float unit) {
            return option + Math.round(unit * (option2 - option));
        }

        /**
         * Maps unit to a color along the stops, clamping below 0 and above 1. With seven stops,
         * unit 0.25 gives p = 1.5, so i = 1 and each channel lies halfway between colors[1] and
         * colors[2].
         */
        private int interpolateColor(int[] colors, float unit) {

            if (unit <= 0)
                return colors[0];
            if (unit >= 1) {
                return colors[(colors.length - 1)];
            }

            float p = unit * (colors.length - 1);
            int i = (int) p;
            p -= i;

            int c0 = colors[i];
            int c1 = colors[(i + 1)];

            int a = interpolateChannel(Color.alpha(c0), Color.alpha(c1), p);
            int r = interpolateChannel(Color.red(c0), Color.red(c1), p);
            int g = interpolateChannel(Color.green(c0), Color.green(c1), p);
            int b = interpolateChannel(Color.blue(c0), Color.blue(c1), p);

            return Color.argb(a, r, g, b);
        }

        public boolean onTouchEvent(MotionEvent event) {
            // Shifts the touch point into the centered coordinates that onDraw uses.
            float x = event.getX() - (float) halfSize;
            float y = event.getY() - (float) halfHeight;

            boolean inCircle;

            // The test includes the edge, so a point exactly innerRadius away counts as inside.
            inCircle = Math.sqrt(x * x + y * y) <= (double) innerRadius;

            // ACTION_DOWN outside the circle falls through to ACTION_MOVE, so a tap on the ring or
            // bar picks a color at once.
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressedInCircle = inCircle;

                if (this.pressedInCircle) {
                    this.insideCircle = true;
                    invalidate();
                    break;
                }
                // 按下点不在中心圆内时按移动处理
            case MotionEvent.ACTION_MOVE:

                // A gesture that began in the center only updates the highlight, and redraws only
                // when the finger crosses the circle edge.
                if (this.pressedInCircle) {

                    if (this.insideCircle != inCircle) {
                        this.insideCircle = inCircle;

                        invalidate();
                    }
                } else {

                    // The hit box matches the drawn bar, x from -100 to 100 and y from 110 to 130;
                    // the non-short-circuit & evaluates every test, with the same result.
                    if ((x >= -100.0F) & (x <= 100.0F)
                            & (y <= 130.0F)
                            & (y >= 110.0F)) {

                        int c0;
                        int c1;
                        float p;
                        int c;

                        // The left half blends stop 0 toward the middle, and the right half blends
                        // the middle toward stop 2. x = -50 gives p 0.5 between swatchColors[0]
                        // and [1]; x = 0 takes the right branch with p 0 and returns
                        // swatchColors[1] unchanged.
                        if (x < 0) {
                            c0 = this.swatchColors[0];
                            c1 = this.swatchColors[1];
                            p = (x + 100.0F) / 100.0F;
                        } else {
                            c0 = this.swatchColors[1];
                            c1 = this.swatchColors[2];
                            p = x / 100.0F;
                        }
                        int a = interpolateChannel(Color.alpha(c0),
                                Color.alpha(c1), p);
                        int r = interpolateChannel(Color.red(c0),
                                Color.red(c1), p);
                        int g = interpolateChannel(Color.green(c0),
                                Color.green(c1), p);
                        int b = interpolateChannel(Color.blue(c0),
                                Color.blue(c1), p);

                        c = Color.argb(a, r, g, b);

                        this.centerPaint.setColor(c);

                        // Keeps the bar's middle from moving to the color just picked, so dragging
                        // along the bar samples a gradient that stays fixed.
                        this.gradientDirty = false;

                        invalidate();

                    } else {
                        // Anywhere else picks by angle: atan2 gives -π to π, and dividing by 2π
                        // and adding 1 to negatives maps it into 0 to 1. A touch straight left
                        // gives π, so unit is 0.5, p is 3.0 and the result is exactly
                        // hueColors[3]; straight up gives -π/2 and unit 0.75.
                        float angle = (float) Math.atan2(y, x);

                        float unit = angle / 6.283185F;
                        if (unit < 0) {
                            unit += 1.0f;
                        }

                        int color = interpolateColor(this.hueColors, unit);

                        this.centerPaint.setColor(color);

                        invalidate();
                    }
                }

                break;
            // Reports only when the gesture both began and ended inside the circle; releasing
            // outside just clears the highlight. Releases of other gestures fall through to
            // default.
            case MotionEvent.ACTION_UP:
                if (this.pressedInCircle) {
                    if (inCircle) {
                        this.selectionListener.onColorChanged(this.centerPaint
                                .getColor());
                    }
                    this.pressedInCircle = false;
                    invalidate();
                    break;
                }
            default:
                break;
            }

            // Consumes every event so the view keeps getting MOVE and UP for the gesture.
            return true;
        }
    }
}
