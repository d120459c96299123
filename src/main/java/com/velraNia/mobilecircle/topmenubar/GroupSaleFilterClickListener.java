/*
 * Opens the group-sale filter popup when the menu button is tapped, but only while the parent
 * NewGroupSaleWindow reports tab 1 as current.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

import com.velraNia.mobilecircle.NewGroupSaleWindow;

/**
 * 点击筛选菜单按钮时的事件监听器
 */
class GroupSaleFilterClickListener implements View.OnClickListener {
	final GroupSaleTopMenuBar menuBar;

	GroupSaleFilterClickListener(GroupSaleTopMenuBar groupSaleTopMenuBar) {
		this.menuBar = groupSaleTopMenuBar;
	}

	@Override
	public void onClick(View view) {
		// The bar must sit directly inside a NewGroupSaleWindow, or this cast throws.
		NewGroupSaleWindow window = (NewGroupSaleWindow) menuBar.getParent();
		if (window.getCurrentTab() == 1) {
			menuBar.showFilterPanel(menuBar.context);
		}
	}
}
