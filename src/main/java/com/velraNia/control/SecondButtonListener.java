/*
 * Handles a click on the toolbar's second button: it stores the layout state for that view, then
 * calls showReadMenu.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 阅读按钮点击监听器
 */
class SecondButtonListener implements View.OnClickListener {
    final ToolMenuLayout toolbar;

    SecondButtonListener(ToolMenuLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        toolbar.saveLayoutState(v);
        toolbar.showReadMenu();
    }
}
