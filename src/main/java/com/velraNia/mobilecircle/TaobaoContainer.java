/*
 * Wraps a TaobaoTabView in an AbsoluteLayout that the host places, sized to the given width and to
 * the height less Setting.heightOffset. The tab view, built without the search box, is created on
 * the first hide() call and reused after that. remove() forwards onHidden, and refresh() tears
 * both views down.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.miraria.mobiletool.Setting;

/**
 * 淘宝wnd的容器
 */

public class TaobaoContainer implements CircleItemView {
    private Context context;
    private AbsoluteLayout.LayoutParams layoutParams;
    private AbsoluteLayout container;
    //主界面
    private TaobaoTabView tabView;

    public TaobaoContainer(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        this.context = context;
        this.layoutParams = layoutParams;
        container = new AbsoluteLayout(context);
        // A 720 by 1200 request with heightOffset 100 yields a 720 by 1100 container.
        container.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height - Setting.heightOffset, 0, 0));
    }

    @Override
    public void show2() {

    }

    @Override
    public void hide() {
        if (tabView == null) {
            tabView = new TaobaoTabView(context, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height - Setting.heightOffset, 0, 0), false);
            container.addView(tabView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height - Setting.heightOffset, 0, 0));
        }

    }

    @Override
    public void remove() {
        if (tabView != null) {
            tabView.onHidden();
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void refresh() {
        // Both references are set to null, so getView5 returns null afterwards.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (tabView != null) {
            tabView.destroy();
            tabView = null;
        }
    }

    @Override
    public View getView5() {
        return container;
    }

    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        // The container takes the full new height, while the tab view keeps the heightOffset
        // deduction.
        container.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
        if (tabView != null) {
            tabView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height - Setting.heightOffset, 0, 0));
            // resize is needed besides setLayoutParams because it also stores the params and lays
            // out the inner content.
            tabView.resize(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height - Setting.heightOffset, 0, 0));
        }
    }

}
