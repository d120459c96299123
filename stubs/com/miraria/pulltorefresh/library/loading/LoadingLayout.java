// Stand-in for the PullToRefresh library's loading layout base (the library is not served here): the
// header or footer that a pull reveals, with an image, a state label and a last-updated label.
package com.miraria.pulltorefresh.library.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

public abstract class LoadingLayout extends FrameLayout {
    protected static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    protected final ImageView imageView;
    private final TextView headerText, subHeaderText;

    /**
     * This stub ignores scrollDirection and attrs; the library picks a horizontal or vertical
     * layout by scrollDirection and takes background, text styles and drawable from attrs, using
     * getDefaultDrawableResId only when attrs name no drawable.
     */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
            TypedArray attrs) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        row.addView(imageView);
        LinearLayout labels = new LinearLayout(context);
        labels.setOrientation(LinearLayout.VERTICAL);
        headerText = new TextView(context);
        subHeaderText = new TextView(context);
        subHeaderText.setVisibility(GONE);
        labels.addView(headerText);
        labels.addView(subHeaderText);
        row.addView(labels);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
        imageView.setImageDrawable(drawable);
        setDrawable(drawable);
        reset();
    }

    public void setLastUpdatedLabel(CharSequence label) {
        subHeaderText.setText(label);
        subHeaderText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        // Labels here are fixed English text; the library reads them from its string resources, by
        // mode.
        headerText.setText("Pull to refresh");
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        headerText.setText("Release to refresh");
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        headerText.setText("Loading\u2026");
        refreshingImpl();
    }

    public final void reset() {
        headerText.setText("Pull to refresh");
        resetImpl();
    }

    public abstract void setDrawable(Drawable imageDrawable);

    protected abstract int getDefaultDrawableResId();

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
