/*
 * Makes a FrameLayout keep a fixed width-to-height ratio. The ratio comes from the dl_ratio
 * attribute as "<width>:<height>", or from setRatio at runtime. onMeasure then recomputes this
 * view's size from it. When the height spec is exact, the width follows the height; otherwise the
 * height follows the measured width. A ratio of zero, which is the value before one is set, leaves
 * normal FrameLayout measuring in place.
 */
package com.lornelia.gamestream.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.gamestream.core.R;

/**
 * 按比例布局的FrameLayout
 */
public class RatioFrameLayout extends FrameLayout {

    /**
     * Width divided by height, for example 1.777 for "16:9"; any value not above zero turns ratio
     * sizing off.
     */
    private float mRatio;

    public RatioFrameLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public RatioFrameLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every constructor funnels here, so the XML ratio is read once whatever style arguments the
     * view was built with.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray arr =
                context.obtainStyledAttributes(attrs, R.styleable.DLRatioFrameLayout, defStyleAttr, defStyleRes);
        String ratioStr = arr.getString(R.styleable.DLRatioFrameLayout_dl_ratio);
        // The attribute string is copied out first, so the TypedArray can be recycled right away.
        arr.recycle();

        // Without the attribute mRatio stays 0, so the layout measures like a plain FrameLayout
        // until setRatio is called.
        if (!TextUtils.isEmpty(ratioStr)) {
            String[] split = ratioStr.split(":");
            // Only two parts of plain digits pass, so "16:9" is accepted while "1.5:1", "-4:3" and
            // "16" throw.
            if (split.length != 2 || !TextUtils.isDigitsOnly(split[0]) || !TextUtils.isDigitsOnly(split[1])) {
                throw new IllegalArgumentException("app:ratio should be a string in the format \"<width>:<height>\": "
                        + ratioStr);
            }
            // Float division keeps the fraction, so "4:3" gives 1.333 rather than the integer 1.
            mRatio = (float)Integer.parseInt(split[0]) / (float)Integer.parseInt(split[1]);
        }
    }

    public float getRatio() {
        return mRatio;
    }

    public void setRatio(float ratio) {
        // Skipping an unchanged ratio avoids a needless layout pass.
        if (mRatio != ratio) {
            mRatio = ratio;
            // A layout request is needed because the ratio only takes effect in onMeasure.
            requestLayout();
            invalidate();
        }
    }

    public void setRatio(float widthRatio, float heightRatio) {
        // Lets callers pass the two sides, for example (4, 3) becomes 1.333.
        setRatio(widthRatio / heightRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by super first, and are measured again with exact specs once this
        // view's size has been derived from the ratio.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0.0f) {
            int width;
            int height;
            // This variable holds the height spec's mode here and is reused for the measured
            // height inside the branch.
            int measuredHeight = MeasureSpec.getMode(heightMeasureSpec);
            if (measuredHeight == MeasureSpec.EXACTLY) {
                // 高度是精确值
                measuredHeight = getMeasuredHeight();
                // For example, an exact height of 300 at ratio 1.333 gives a width of 400.
                width = Math.round(measuredHeight * mRatio);
                // getMinimumWidth and getMinimumHeight are only called on API levels above
                // JELLY_BEAN, so older devices skip the minimum clamp.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
                    width = Math.max(width, getMinimumWidth());
                }
                height = measuredHeight;
            } else {
                // 当宽度或高度自适应时，默认以宽度为准
                width = getMeasuredWidth();
                // For example, a measured width of 320 at 16:9 gives round(180.0) = 180.
                height = Math.round(width / mRatio);
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
                    height = Math.max(height, getMinimumHeight());
                }
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

}
