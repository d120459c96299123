/*
 * Click listener that toggles the floating window of the toolbar's parent, which must be a
 * WindowsIE or the cast throws.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.WindowsIE;

/**
 * 点击时切换浏览器的浮动窗口
 */
class ParentRefreshListener implements View.OnClickListener {
    final ToolMenuLayout toolbar;

    ParentRefreshListener(ToolMenuLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        ((WindowsIE) toolbar.getParent()).toggleFloatingWindow();
    }
}
