/*
 * Handles a click on the toolbar's fourth button: it stores the layout state for that view, then
 * calls showToQQMenu.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 转发按钮点击监听器
 */
class FourthButtonListener implements View.OnClickListener {
    final ToolMenuLayout toolbar;

    FourthButtonListener(ToolMenuLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        toolbar.saveLayoutState(v);
        toolbar.showToQQMenu();
    }
}
