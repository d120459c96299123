/*
 * Rotates the loading icon in step with the pull distance and spins it continuously while
 * refreshing. The pull rotation goes through an image matrix turned about the drawable's centre.
 * The refresh spin is a separate view animation. resetImpl stops the spin and returns the matrix
 * to identity, so the next pull starts upright.
 */
package com.miraria.pulltorefresh.library.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.velraNia.R;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

public class RotateLoadingLayout extends LoadingLayout {

    private final Animation rotateAnimation;
    private final Matrix matrix;

    private float pivotX;
    private float pivotY;

    private final boolean halfRotation;

    public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // Reads the boolean at index 15 of the styled attributes, defaulting to true when it is
        // not set; it picks which pull-to-angle formula onPullImpl uses.
        halfRotation = attrs.getBoolean(15, true);

        // The image matrix only takes effect with the MATRIX scale type, so this must be set
        // before onPullImpl rotates the matrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        matrix = new Matrix();
        imageView.setImageMatrix(matrix);

        // Two full turns about the view centre every 1200 ms cycle, restarting at 0 degrees on
        // each repeat until the animation is cleared.
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        rotateAnimation.setDuration(1200L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void setDrawable(Drawable imageDrawable) {
        if (null != imageDrawable) {
            // Math.round gives the nearest whole pixel, so a 37 px wide drawable gives pivotX 19.
            // Only the pivots are updated here, and a null drawable keeps the previous pivots.
            pivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            pivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        // In half mode the angle is scale * 90 with no bound, so scale 1 gives 90 degrees.
        // Otherwise the first half of the pull stays at 0 and then turns to 180: scale 0.5 gives
        // 0, 0.75 gives 90, and 1 or more gives 180.
        float angle = halfRotation ? (scaleOfLayout * 90f) : Math.max(0f, Math.min(180f, (scaleOfLayout * 360f) - 180f));
        matrix.setRotate(angle, pivotX, pivotY);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void refreshingImpl() {
        imageView.startAnimation(rotateAnimation);
    }

    @Override
    protected void resetImpl() {
        imageView.clearAnimation();
        resetImageRotation();
    }

    private void resetImageRotation() {
        // matrix is null only until the constructor assigns it, so this check only matters for
        // calls made before that point.
        if (null != matrix) {
            matrix.reset();
            imageView.setImageMatrix(matrix);
        }
    }

    @Override
    protected void pullToRefreshImpl() {
        // NO-OP
    }

    @Override
    protected void releaseToRefreshImpl() {
        // NO-OP
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

}
