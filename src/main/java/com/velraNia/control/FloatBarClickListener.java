/*
 * Collapses or expands the floating bar by calling the layout's toggle() on each click of its
 * button.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 工具栏点击事件
 */
class FloatBarClickListener
		implements View.OnClickListener {
	final FloatStartMenuLayout layout;

	FloatBarClickListener(FloatStartMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		this.layout.toggle();
	}
}
