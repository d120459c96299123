/*
 * Hides whichever view was clicked; it is set on the start menu window, so a tap on the window
 * closes the menu.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 开始菜单窗口点击监听器
 * 点击时隐藏被点击的开始菜单窗口
 */
class StartMenuHideListener
		implements View.OnClickListener {
	/**
	 * 开始菜单窗口
	 */
	final StartMenuLayout layout;

	StartMenuHideListener(StartMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		view.setVisibility(View.INVISIBLE);
	}
}
