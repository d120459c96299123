/*
 * Handles a click on the toolbar's third button: it stores the layout state for that view, then
 * calls showWebMenu.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 网页菜单按钮点击监听器
 */
class ThirdButtonListener implements View.OnClickListener {
    final ToolMenuLayout toolbar;

    ThirdButtonListener(ToolMenuLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        toolbar.saveLayoutState(v);
        toolbar.showWebMenu();
    }
}
