/*
 * Handles a click on the toolbar's first button: it stores the layout state for that view, then
 * refreshes the favorites.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 收藏按钮点击监听器：记录位置后刷新收藏菜单
 */
class FirstButtonListener implements View.OnClickListener {
    final ToolMenuLayout toolbar;

    FirstButtonListener(ToolMenuLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        toolbar.saveLayoutState(v);
        toolbar.refreshFavorate();
    }
}
