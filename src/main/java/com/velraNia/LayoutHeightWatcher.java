/*
 * Watches a view's size through a global-layout listener registered in the constructor. When the
 * height or width differs from the last value seen, it asks the Launcher to reset its layout and
 * invalidate, re-lay out and refresh mainLayout. measureHeight and measureWidth copy the view's
 * measured size into the shared Setting.screenHeight and screenWidth.
 */
package com.velraNia;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.velraNia.launcher.Launcher;

// 监听视图尺寸变化（如键盘弹出/收起），并让主界面重新布局
public class LayoutHeightWatcher {
    private  int lastHeight;

    private  int lastWidth;

    private  View view;

    private Context context;

    /**
     * Static pass-through to updateLayout for the given watcher.
     */
    static void access$1700(LayoutHeightWatcher watcher, int viewHeight, int viewWidth) {
        watcher.updateLayout(viewHeight, viewWidth);
    }

    /**
     * The new watcher is not returned; it stays reachable only through the listener added to the
     * view's tree observer.
     */
    public static void attach(View view,Context context) {
        new LayoutHeightWatcher(view,context);
    }

    private  LayoutHeightWatcher(View view, Context context) {
        this.view = view;
        this.context = context;
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(
                new PanelLayoutListener(this));
        // The starting sizes are the measured ones, which are 0 if the view has not been measured
        // yet. In that case the first real layout counts as a change.
        lastHeight = this.view.getMeasuredHeight();
        lastWidth = this.view.getMeasuredWidth();
    }

    final void updateLayout(int viewHeight,int viewWidth) {
        // Height is checked first. If both sizes change, only height is stored on this call: last
        // 800x480 with new 500x600 stores height 500 and keeps width 480. The next identical call
        // then takes the width branch.
        if (viewHeight != this.lastHeight) {
            this.lastHeight = viewHeight;
            Launcher.getLauncher(context).resetLayout();
            if (Launcher.getLauncher(context).mainLayout != null) {
                Launcher.getLauncher(context).mainLayout.invalidate();
                Launcher.getLauncher(context).mainLayout.requestLayout();
                Launcher.getLauncher(context).mainLayout.refreshLayout();
            }
        } else if (viewWidth != this.lastWidth) {
            Log.e("LayoutHeightWatcher", "resetLayoutByUsableHeight");
            this.lastWidth = viewWidth;
            Launcher.getLauncher(context).resetLayout();
            if (Launcher.getLauncher(context).mainLayout != null) {
                Launcher.getLauncher(context).mainLayout.invalidate();
                Launcher.getLauncher(context).mainLayout.requestLayout();
                Launcher.getLauncher(context).mainLayout.refreshLayout();
            }
        }
    }

    final int measureHeight() {
        // This overwrites the shared Setting.screenHeight, which other code, such as
        // AddFriendsClickListener, reads for sizing.
        Setting.screenHeight = this.view.getMeasuredHeight();
        return Setting.screenHeight;
    }

    final int measureWidth() {
        Setting.screenWidth = this.view.getMeasuredWidth();
        return Setting.screenWidth;
    }
}
