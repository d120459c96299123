/*
 * Tile view that hosts the mobile circle page: a category menu bar of Setting.topBarHeight at the
 * top and a filter panel placed below it, both positioned with absolute layout parameters sized
 * from the container. The constructor calls onShown, which creates each child only once.
 * updateLayout later resizes both children whenever the container's layout changes.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.topmenubar.CategoryMenuBar;
import com.ixrinix.Setting;

// 继承自BaseTileView，移动圈功能页面的容器，处理其在主布局中的位置变化
public class CircleContainerView extends BaseTileView {
    private CircleFilterPanel filterPanel;// 移动圈的内容区域
    private CategoryMenuBar topMenuBar;// 移动圈顶部标签区域
    private AbsoluteLayout.LayoutParams layoutParams;
    private Context context;

    public CircleContainerView(Context context,
                               AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        setLayoutParams(layoutParams);
        // Building the children here means topMenuBar already exists when updateLayout is first
        // called.
        onShown();
    }

    @Override
    public void onShown() {
        if (filterPanel == null) {
            // 为移动圈内容区域设置位置信息
            filterPanel = new CircleFilterPanel(context,
                    new AbsoluteLayout.LayoutParams(layoutParams.width,
                            layoutParams.height, 0, Setting.topBarHeight));
            // In CircleFilterPanel, hide is what loads the saved filter and builds the first
            // content page, so it must follow prepare.
            filterPanel.prepare();
            filterPanel.hide();
            // 将内容区域添加到 CircleContainerView 中显示
            addView(filterPanel.getView(), new AbsoluteLayout.LayoutParams(
                    layoutParams.width, layoutParams.height, 0, Setting.topBarHeight));
        }

        // The filter panel is created first because the menu bar receives it as a constructor
        // argument.
        if (topMenuBar == null) {
            // 为移动圈顶部标签区域设置位置信息
            topMenuBar = new CategoryMenuBar(
                    context,
                    new AbsoluteLayout.LayoutParams(layoutParams.width,
                            Setting.topBarHeight, 0, 0), filterPanel);
            // 将顶部标签区域添加到 CircleContainerView 中显示
            addView(topMenuBar, new AbsoluteLayout.LayoutParams(
                    layoutParams.width, Setting.topBarHeight, 0, 0));
        }
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        this.layoutParams = params;
        this.setLayoutParams(params);
        // topMenuBar is used without a null check, relying on onShown having run in the
        // constructor.
        topMenuBar.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, Setting.topBarHeight, 0, 0));
        if (filterPanel != null) {
            // Both the inflated view and the panel's stored params are updated, because the panel
            // hands its stored params to the pages it creates later.
            filterPanel.getView().setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, params.height, 0, Setting.topBarHeight));
            filterPanel.setLayoutParams2(new AbsoluteLayout.LayoutParams(params.width, params.height, 0, Setting.topBarHeight));
        }

    }


}
