/*
 * A vertical LinearLayout holding one content view that fills it. On API 21 and above, the top is
 * padded by the status bar height, so content laid under the bar by
 * StatusBarUtil.setStatusBarColor starts below it. Below API 21 there is no padding, matching
 * setStatusBarColor doing nothing there.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view;

import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.cloudpcsdk.sunmoonlib.util.StatusBarUtil;

// Wraps a content view and pads its top by the status bar height, for a see-through status bar.
public class FitStatusBarLayout extends LinearLayout {
    public FitStatusBarLayout(Context context, View content) {
        super(context);
        setOrientation(VERTICAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
        }
        // The content view must not already have a parent, or addView throws
        // IllegalStateException.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
