/*
 * Keeps an ImageView's measured size at a fixed width-to-height ratio, read from the dl_img_ratio
 * attribute as "width:height" or set in code. After the normal measure pass, an exact height
 * decides the width; otherwise the measured width decides the height. A ratio of 0 or less leaves
 * the superclass measurement as it is.
 */
package com.lornelia.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lornelia.gamestream.core.R;

public class RatioImageView extends AppCompatImageView {

    /**
     * Stays 0 until set, which turns the ratio logic in onMeasure off.
     */
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DLRatioImageView, defStyleAttr, 0);
        // The string is copied out before recycle, because the TypedArray must not be used
        // afterwards.
        String ratioAttr = attributes.getString(R.styleable.DLRatioImageView_dl_img_ratio);
        attributes.recycle();

        if (!TextUtils.isEmpty(ratioAttr)) {
            String[] parts = ratioAttr.split(":");
            // isDigitsOnly rejects signs and decimal points, so "16:9" passes while "1.5:1" or
            // "-4:3" throws.
            if (parts.length != 2 || !TextUtils.isDigitsOnly(parts[0]) || !TextUtils.isDigitsOnly(parts[1])) {
                throw new IllegalArgumentException("app:ratio should be a string in the format \"<width>:<height>\": " + ratioAttr);
            }

            // The cast comes before the division, so "16:9" gives about 1.78 instead of integer 1.
            this.ratio = (float) Integer.parseInt(parts[0]) / Integer.parseInt(parts[1]);
        }
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Sets a new ratio.
     *
     * If the ratio is changed, this triggers a layout pass.
     */
    public void setRatio(float ratio) {
        // An unchanged value skips the relayout and redraw.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Alternative to setting a ratio directly. Calculates the ratio internally.
     *
     * @param width e.g. 16
     * @param height e.g. 9
     */
    public void setRatio(float width, float height) {
        // For example, 4 and 3 set a ratio of about 1.33.
        setRatio(width / height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (ratio > 0) {
            int width, height;

            // With an exact height of 300 and a ratio of 16/9, the width becomes round(533.3) =
            // 533. In the other branch, a measured width of 720 gives a height of 405.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                width = Math.round(getMeasuredHeight() * ratio);
                height = getMeasuredHeight();

                // if minimum height is used, constraint to minimum width
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    width = Math.max(width, getMinimumWidth());
                }
            } else {
                width = getMeasuredWidth();
                height = Math.round(getMeasuredWidth() / ratio);

                // if minimum width is used, constraint to minimum height
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    height = Math.max(height, getMinimumHeight());
                }
            }

            // Replaces the size stored by super.onMeasure, which had to run first so that
            // getMeasuredWidth and getMeasuredHeight hold its result.
            setMeasuredDimension(width, height);
        }
    }
}
