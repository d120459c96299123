// Stand-in for the PullToRefresh library's pull indicator (the library is not served here): a small
// arrow at one end of the list that turns round once a release would refresh.
package com.miraria.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

public class LoadingLayout extends FrameLayout {
    private final TextView arrow;
    private final boolean atStart;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        atStart = mode == PullToRefreshBase.Mode.PULL_FROM_START;
        arrow = new TextView(context);
        arrow.setGravity(Gravity.CENTER);
        addView(arrow);
        pullToRefresh();
    }

    public boolean isIndicatorVisible() {
        return getVisibility() == VISIBLE;
    }

    public void hideIndicator() {
        setVisibility(GONE);
    }

    public void showIndicator() {
        setVisibility(VISIBLE);
    }

    public void pullToRefresh() {
        arrow.setText(atStart ? "\u2193" : "\u2191");
    }

    public void releaseToRefresh() {
        arrow.setText(atStart ? "\u2191" : "\u2193");
    }
}
